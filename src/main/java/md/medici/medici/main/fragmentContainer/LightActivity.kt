/*
 * Base activity for light screens, which use a collapsing toolbar above a scroll view that wraps
 * the fragment container. After every layout change of the container, it checks whether the
 * content is taller than the visible area. It then switches the toolbar between collapsing and
 * pinned, and toggles fillViewport to match.
 */
package md.medici.medici.main.fragmentContainer

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel

import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding3.view.layoutChanges

import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciActivity
import md.medici.medici.databinding.ActivityLightBinding
import md.medici.medici.utils.HasAdaptiveStatusBarColor
import md.medici.medici.utils.extensions.hideKeyboard

abstract class LightActivity<VM : ViewModel>(
    classType: Class<VM>
) : MediciActivity<ActivityLightBinding, VM>(
    classType,
    ActivityLightBinding::inflate
),
    HasAdaptiveStatusBarColor {

    /**
     * distinctUntilChanged lets flags be written only when the fits-or-overflows answer flips.
     * Setting layoutParams asks for a new layout, which emits layoutChanges again, so without it
     * the same flags would be reapplied again and again.
     */
    override fun initView() {
        this.configureToolbar(binding.toolbar)

        // Toolbar scroll fix
        binding.fragmentContainer
            .layoutChanges()
            .map { canScrollVertically() }
            .distinctUntilChanged()
            .subscribe {
                applyScrollFlags(it)
                // When the content fits, fillViewport stretches the child to the full visible
                // height; when it overflows, the child keeps its own height.
                binding.scrollView.setFillViewport(!it)
            }
            .addTo(disposables)
    }

    /**
     * The collapsing toolbar layout draws its own title, so the title is set there as well as on
     * the toolbar.
     */
    override fun updateTitle(toolbar: Toolbar, title: CharSequence) {
        super.updateTitle(toolbar, title)
        binding.toolbarLayout.title = title
    }

    private fun canScrollVertically(): Boolean {
        val toolbarParams = binding.toolbarLayout.layoutParams as AppBarLayout.LayoutParams
        val scrollView = binding.scrollView

        // With flags 0 the app bar does not scroll away, so the whole extent is visible. Otherwise
        // the app bar's height and offset are removed. Example: extent 1000, height 200, y 0 gives
        // 800, so a range of 900 counts as scrollable. When collapsed with y −200, the result is
        // 1000 − (−200) − 200 = 1000.
        val scrollViewHeight =
            if (toolbarParams.scrollFlags == 0) {
                scrollView.computeVerticalScrollExtent()
            } else {
                scrollView.computeVerticalScrollExtent() - binding.appBarLayout.y.toInt() - binding.appBarLayout.height
            }

        return scrollView.computeVerticalScrollRange() > scrollViewHeight
    }

    /**
     * SCROLL with EXIT_UNTIL_COLLAPSED lets the toolbar collapse while content scrolls. 0 keeps it
     * fixed.
     */
    private fun applyScrollFlags(canScrollVertically: Boolean) {
        val toolbarParams = binding.toolbarLayout.layoutParams as AppBarLayout.LayoutParams
        toolbarParams.scrollFlags =
            if (canScrollVertically) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            } else {
                0
            }

        // Reassigning the same params object is what makes the view request a layout, so the new
        // flags take effect.
        binding.toolbarLayout.layoutParams = toolbarParams
    }

    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
    }
}
