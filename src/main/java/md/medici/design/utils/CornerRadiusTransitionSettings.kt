/*
 * Holds the start and end corner radius in pixels and which corners to round.
 * CornersRadiusTransition reads it from a view tag, and it is Serializable.
 */
package md.medici.design.utils

import android.view.Gravity
import androidx.annotation.Px
import java.io.Serializable

/**
 * Settings for [CornersRadiusTransition]
 *
 * you can use one of helper methods to initialize settings [topCorners], [bottomCorners], [allCorners]
 */
class CornerRadiusTransitionSettings(
    @Px val startValue: Int, @Px val endValue: Int, val gravity: Int
) : Serializable {

    companion object {

        fun topCorners(@Px fromRadius: Int, @Px toRadius: Int = 0): CornerRadiusTransitionSettings {
            return CornerRadiusTransitionSettings(fromRadius, toRadius, Gravity.TOP)
        }

        fun bottomCorners(@Px fromRadius: Int, @Px toRadius: Int = 0): CornerRadiusTransitionSettings {
            return CornerRadiusTransitionSettings(fromRadius, toRadius, Gravity.BOTTOM)
        }

        /**
         * Gravity 0 matches neither TOP nor BOTTOM in setCornerRadius, so all four corners are
         * rounded.
         */
        fun allCorners(@Px fromRadius: Int, @Px toRadius: Int = 0): CornerRadiusTransitionSettings {
            return CornerRadiusTransitionSettings(fromRadius, toRadius, 0)
        }
    }
}
