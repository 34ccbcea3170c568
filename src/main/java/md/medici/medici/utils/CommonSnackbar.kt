/*
 * Builds a custom bottom bar from a SnackbarViewModel. The make method finds a parent view and
 * inflates the layout for it. It then applies the duration, background, icon, message and optional
 * action from the view model, and finally hands the binding to an optional modifier. The string
 * and resource overloads only wrap their argument in a fresh view model. The parent search prefers
 * a CoordinatorLayout and otherwise falls back to a FrameLayout among the view's ancestors.
 */
package md.medici.medici.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import md.medici.medici.R
import md.medici.medici.databinding.SnackbarCommonBinding
import md.medici.medici.utils.extensions.context

class CommonSnackbar private constructor(
    parent: ViewGroup,
    binding: SnackbarCommonBinding,
    contentViewCallback: com.google.android.material.snackbar.ContentViewCallback
) : BaseTransientBottomBar<CommonSnackbar>(parent, binding.root, contentViewCallback) {
    companion object {
        fun make(view: View?, message: String): CommonSnackbar {
            return make(view, SnackbarViewModel().messageText(message))
        }

        fun make(view: View?, messageRes: Int): CommonSnackbar {
            return make(view, SnackbarViewModel().messageRes(messageRes))
        }

        fun make(
            view: View?,
            viewModel: SnackbarViewModel,
            modifier: ((SnackbarCommonBinding) -> Unit)? = null
        ): CommonSnackbar {
            // A null view, or one with no CoordinatorLayout or FrameLayout around it, yields null
            // here and makes make throw.
            val suitableParent = findSuitableParent(view) ?: throw IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view."
            )

            // Inflated without attaching, since the bar adds its own view to the parent when it is
            // shown.
            val binding = SnackbarCommonBinding.inflate(
                LayoutInflater.from(suitableParent.context),
                suitableParent,
                false
            )

            val snackbar = CommonSnackbar(
                suitableParent,
                binding,
                EmptyContentViewCallback()
            )

            snackbar.duration = viewModel.duration

            snackbar.view.setBackgroundTintColor(
                ContextCompat.getColor(binding.context, viewModel.bgColor)
            )

            BindingUtils.setVisible(binding.iconView, viewModel.iconVisible)
            // Icon and tint are only applied while the icon is shown; a null icon or tint keeps
            // whatever the layout declares.
            if (viewModel.iconVisible) {
                viewModel.icon?.let { binding.iconView.setImageResource(it) }
                viewModel.iconTint?.let {
                    binding.iconView.setImageTintColorRes(it)
                }
            }

            binding.snackbarText.setTextColorRes(viewModel.messageColor)
            binding.snackbarText.setTitle(viewModel.message)

            BindingUtils.setVisible(binding.actionText, viewModel.action != null)
            if (viewModel.action != null) {
                // The listener hands the snackbar itself to the action, so the action can dismiss
                // it.
                binding.actionText.setOnClickListener { viewModel.action!!.invoke(snackbar) }
                binding.actionText.setTitle(viewModel.actionTitle)
                binding.actionText.setTextColorRes(viewModel.actionColor)
            }

            // Runs last, so it can override anything set above.
            modifier?.invoke(binding)

            return snackbar
        }

        /**
         * Checks the view itself, then a descendant with the coordinator_layout id, then walks up
         * the parents. The first CoordinatorLayout met wins, and reaching the content FrameLayout
         * stops the walk and uses that view. Otherwise each FrameLayout passed replaces the
         * fallback, so the highest one seen is returned.
         */
        private fun findSuitableParent(view: View?): ViewGroup? {
            if (view is CoordinatorLayout) return view
            view?.findViewById<CoordinatorLayout?>(R.id.coordinator_layout)?.let { return it }
            var finalParent: ViewGroup? = null
            var currentParent = view
            do {
                if (currentParent is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    finalParent = currentParent
                    break
                }
                if (currentParent is FrameLayout) {
                    if (currentParent.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        finalParent = currentParent
                        break
                    }
                    // It's not the content view but we'll use it as our fallback
                    finalParent = currentParent
                }
                // The walk stops once the parent is no longer a View, as at the top of the
                // hierarchy.
                if (currentParent?.parent is View)
                    currentParent = currentParent.parent as View?
                else
                    currentParent = null
            } while (currentParent != null)
            return finalParent
        }
    }
}
