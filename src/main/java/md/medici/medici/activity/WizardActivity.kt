/*
 * Runs a multi-step flow of fragments under one toolbar. After creation, and again whenever the
 * back stack changes, the top fragment becomes the current one. Its menu then replaces the
 * toolbar's, and a progress bar is shown or hidden based on the step numbers the subclass returns.
 * Back pops the previous fragment while the back stack has entries, and otherwise goes to the
 * subclass's first-screen hook.
 */
package md.medici.medici.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import md.medici.medici.MediciActivity
import md.medici.medici.databinding.ActivityWizardBinding
import md.medici.medici.utils.FragmentMenu
import md.medici.medici.utils.FragmentWithMenu
import md.medici.medici.utils.isProvider

abstract class WizardActivity<VM : ViewModel> constructor(
    classType: Class<VM>,
) : MediciActivity<ActivityWizardBinding, VM>(classType = classType, ActivityWizardBinding::inflate) {

    /**
     * Subscription to the current fragment's menu stream; it is replaced on each fragment change
     * and disposed on destroy.
     */
    private var menuDisposable: Disposable = Disposables.empty()

    companion object {
        // Flows with fewer total steps than this hide the progress bar entirely.
        private const val PROGRESS_BAR_MIN_STEPS = 5
    }

    override fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        addIdToBackButton(binding.toolbar)

        if (!isProvider()) {
            configureToolbar(toolbar = binding.toolbar)
        }

        // Without this listener the menu and progress would stay on whatever fragment was shown
        // first.
        supportFragmentManager.addOnBackStackChangedListener {
            onCurrentFragment(supportFragmentManager.fragments.lastOrNull())
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The fragment shown at start is never reported by a back-stack change, so it is handled
        // here once.
        onCurrentFragment(supportFragmentManager.fragments.lastOrNull())
    }

    protected fun updateToolbarProgress() {
        val stepInfo = getStepInfo(supportFragmentManager.fragments.lastOrNull())
        if (stepInfo.second < PROGRESS_BAR_MIN_STEPS) {
            binding.progressIndicator.visibility = View.GONE
        } else {
            binding.progressIndicator.visibility = View.VISIBLE

            val currentStep = stepInfo.first
            // Dividing by total plus one keeps progress below 100: step 2 of 5 gives 2/6*100 =
            // 33.3, shown as 33.
            val totalSteps = stepInfo.second + 1
            val progress = currentStep.toFloat() / totalSteps * 100

            // The animated setProgress overload needs API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.progressIndicator.setProgress(progress.toInt(), true)
            } else {
                binding.progressIndicator.progress = progress.toInt()
            }
        }
    }

    /**
     * Returns (current step, total steps) for the given fragment, which is null when none is
     * attached.
     */
    abstract fun getStepInfo(fragment: Fragment?): Pair<Int, Int>

    protected open fun onCurrentFragment(fragment: Fragment?) {
        // Clearing and disposing first stops the previous fragment's items and emissions from
        // lingering, so a fragment without a menu leaves the toolbar empty.
        binding.toolbar.menu.clear()
        menuDisposable.dispose()
        if (fragment is FragmentWithMenu) {
            menuDisposable = fragment.menuObservable.subscribe { menu ->
                inflateFragmentMenu(menu)
            }
        }
        updateToolbarProgress()
    }

    private fun inflateFragmentMenu(menu: FragmentMenu) {
        binding.toolbar.inflateMenu(menu.menuResourceId)
        // Runs every action whose id matches the clicked item, and reports every click as handled,
        // even when no id matches.
        binding.toolbar.setOnMenuItemClickListener {
            menu.actionsMap.forEach { (id, action) ->
                if (it.itemId == id) {
                    action.invoke()
                }
            }
            return@setOnMenuItemClickListener true
        }
    }

    override fun onBackPressed() {
        // Back-stack entries exist only past the first screen, so an empty stack means the user is
        // on the first screen.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            onFirstScreenBackPressed()
        }
    }

    /**
     * Called on back from the first screen, where no fragment is left to pop.
     */
    abstract fun onFirstScreenBackPressed()

    override fun onDestroy() {
        super.onDestroy()
        // Ends any menu subscription still open so it stops inflating into a destroyed toolbar.
        menuDisposable.dispose()
    }
}
