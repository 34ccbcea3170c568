/*
 * Animates a view's outline corner radius as a framework Transition, driven by a settings tag and
 * a tag holding the last animated radius. Each capture reads the settings. If the view's last
 * radius already equals endValue, start and end are swapped, so running the transition again
 * animates back. createAnimator runs an ObjectAnimator on OutlineRadiusProperty, whose setter
 * saves each value in the tag and reapplies the outline through setCornerRadius. Views without a
 * settings tag get no animator.
 */
package md.medici.design.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.transition.Transition
import android.transition.TransitionValues
import android.util.AttributeSet
import android.util.Property
import android.view.View
import android.view.ViewGroup
import md.medici.design.R

class CornersRadiusTransition(context: Context, attrs: AttributeSet) : Transition(context, attrs) {

    override fun getTransitionProperties(): Array<String> = PROPERTIES

    override fun captureStartValues(transitionValues: TransitionValues) {
        val view = transitionValues.view
        val transitionSettings = view.getSettings()

        if (transitionSettings != null) {
            val animatedValue = view.getAnimatedValue()
            transitionValues.values[RADIUS] =
                if (animatedValue == null || animatedValue != transitionSettings.endValue) {
                    transitionSettings.startValue
                } else {
                    transitionSettings.endValue
                }
        } else {
            transitionValues.values[RADIUS] = null
        }

    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        val view = transitionValues.view
        val transitionSettings = view.getSettings()

        if (transitionSettings != null) {
            val animatedValue = view.getAnimatedValue()
            transitionValues.values[RADIUS] =
                if (animatedValue == null || animatedValue != transitionSettings.endValue) {
                    transitionSettings.endValue
                } else {
                    transitionSettings.startValue
                }

        } else {
            transitionValues.values[RADIUS] = null
        }
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {

        if (startValues != null && endValues != null) {
            val view = endValues.view
            val startValue = startValues.values[RADIUS] as? Int
            val endValue = endValues.values[RADIUS] as? Int
            // A null radius, stored when the view has no settings, fails the Int cast and yields
            // no animator.
            return if (startValue != null && endValue != null) {
                ObjectAnimator.ofInt(view, OutlineRadiusProperty, startValue, endValue)
            } else {
                null
            }
        }

        return null
    }

    private companion object {
        private const val RADIUS = "CornersRadiusTransition:radius"
        private val PROPERTIES = arrayOf(RADIUS)

        private fun View.getAnimatedValue(): Int? = getTag(R.id.corner_radius_animated_value_tag) as? Int

        private fun View.getSettings(): CornerRadiusTransitionSettings? = getTag(R.id.corner_radius_transition_settings_tag) as? CornerRadiusTransitionSettings

        private object OutlineRadiusProperty : Property<View, Int>(Int::class.java, "outlineRadius") {
            override fun get(target: View): Int {
                // Returns 0 before any value has been set on this view.
                return target.getAnimatedValue() ?: 0
            }

            override fun set(target: View, value: Int) {

                // Without a settings tag, the setter does nothing, so the tag and outline stay
                // unchanged.
                target.getSettings()?.let { settings ->
                    target.setTag(R.id.corner_radius_animated_value_tag, value)
                    target.setCornerRadius(value, settings.gravity)
                }
            }

        }
    }

}
