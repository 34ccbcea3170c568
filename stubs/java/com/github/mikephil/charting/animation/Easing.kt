// Stand-in for the MPAndroidChart library v3.0.3 (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.animation

import android.animation.TimeInterpolator

object Easing {
    enum class EasingOption(val interpolator: TimeInterpolator) {
        EaseInOutQuad(TimeInterpolator { t -> if (t < 0.5f) 2 * t * t else 1 - (2 - 2 * t) * (2 - 2 * t) / 2 })
    }
}
