/*
 * Hosts the main tabbed screen, a ViewPager whose page follows the bottom navigation through the
 * view model's positionSubject. Menu selections are pushed into positionSubject, and each tab
 * emitted there moves the pager. Page changes update the toolbar icon. On start it subscribes the
 * progress indicator, opens chat websockets and runs a chain of interrupts that may end in an
 * activity launch. That chain is an interstitial dialog, then a custom rate check, then a Stripe
 * check. Choosing the interstitial's main action also starts fingerprint credential saving.
 */
package md.medici.medici.main

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlin.collections.first
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.Interstitial
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.databinding.ActivityMainBinding
import md.medici.medici.main.interstitial.InterstitialDialogAction
import md.medici.medici.main.interstitial.InterstitialDialogViewModel
import md.medici.medici.resultDialog.ResultDialog
import md.medici.medici.utils.HasMediciIcon
import md.medici.medici.utils.HasProgressView
import md.medici.medici.utils.HasToolbarContainer
import md.medici.medici.utils.biometric.FingerprintRequiredDialog
import md.medici.medici.utils.extensions.addBadges
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.extensions.getViewPagerFragmentAt
import md.medici.medici.utils.extensions.getViewPagerFragmentTagAt
import md.medici.medici.utils.extensions.itemSelected
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.removeExtraPaddings

class MainActivity : MediciActivity<ActivityMainBinding, MainViewModel>(
        MainViewModel::class.java, ActivityMainBinding::inflate
), HasToolbarContainer, HasProgressView {

    override val toolbarContainer: ViewGroup get() = binding.toolbarContainer
    override val progressView: View get() = binding.progressBarContainer.root

    /**
     * Lazy because it needs both the view model and this activity, so it is built on first use
     * rather than at construction.
     */
    private val biometrics by lazy { viewModel.biometricProvider.create(this) }

    override fun initView() {

        // Subscribed first so blocking work started by the following setup steps is already
        // reflected in the progress view.
        viewModel.blockingActivityIndicator.subscribe(progressIndicator)

        configureToolbar(binding.toolbar, false)
        configureViewPager()
        setupBindings()
        loadWebSockets()
        checkInterrupts()

        // POST_NOTIFICATIONS is a runtime permission only from API 33. Only granted results pass
        // the filter, and nothing further is done with them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(Manifest.permission.POST_NOTIFICATIONS)
                    .filter { it }
                    .subscribe()
                    .addTo(foregroundDisposables)
        }
    }

    override fun handleDeepLinkWithMainTab(linkedContent: LinkedContent, mainViewTab: MainViewTab) = linkedContent.use {
        binding.navigation.selectedItemId = ViewTypeToMenuIdConverter().convert(mainViewTab)
        // Posted to the root view so the content opens after the navigation selection above has
        // been handled.
        binding.root.post { linkedContent.openMainTab(this) }
    }

    override fun isTopFragment(fragment: Fragment): Boolean {
        // A fragment without a tag is never treated as top, even when the current page tag is also
        // null.
        return fragment.tag != null && fragment.tag == getCurrentFragmentTag()
    }

    override fun onTopFragment(toolbar: Toolbar, fragment: Fragment) {
        super.onTopFragment(toolbar, fragment)
        // Fragments implementing HasMediciIcon get the heart navigation icon. Every other fragment
        // has the icon cleared, so it does not carry over from the previous page.
        if (fragment is HasMediciIcon) {
            toolbar.setNavigationIcon(R.drawable.ic_healing_heart_header)
        } else {
            toolbar.navigationIcon = null
        }
    }

    fun selectTab(tab: MainViewTab) {
        binding.navigation.selectedItemId = ViewTypeToMenuIdConverter().convert(tab)
        // Pushes the tab into positionSubject directly as well as selecting the menu item, so the
        // pager moves and positionSubject.value stays current for onBackPressed.
        viewModel.positionSubject.onNext(tab)
    }

    private fun configureViewPager() {
        binding.mainViewPager.adapter = MainTabsFragmentAdapter(supportFragmentManager)
        binding.mainViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                getCurrentFragment(position)?.let {
                    onTopFragment(binding.toolbar, it)
                }
            }
        })
    }

    private fun setupBindings() {
        // distinctUntilChanged drops repeated taps on the same menu item before they reach
        // positionSubject.
        binding.navigation.itemSelected()
                .distinctUntilChanged()
                .map(MenuItemToViewTypeConverter())
                .bindTo(viewModel.positionSubject)
                .addTo(disposables)

        // Each tab emitted on positionSubject is turned into its position and set as the pager's
        // current page.
        viewModel.positionSubject
                .map { it.position }
                .subscribe { binding.mainViewPager.currentItem = it }
                .addTo(disposables)

        binding.navigation.addBadges()
        binding.navigation.removeExtraPaddings()
    }

    private fun loadWebSockets() {
        viewModel.loadChatWebsocketsServers(errorHandler)
                .addTo(disposables)
    }

    private fun checkInterrupts() {
        // If checkInterstitial completes empty, a Unit is substituted so the rate check still
        // runs. Rate-check errors complete silently. If the whole upstream is empty, the Stripe
        // check runs instead. Each emitted item is passed to startActivity.
        checkInterstitial()
                .switchIfEmpty(Observable.just(Unit))
                .flatMap { viewModel.checkCustomRateFeatureShown().catchErrorJustComplete(errorHandler) }
                .switchIfEmpty(viewModel.checkStripe().catchErrorJustComplete(errorHandler))
                .subscribe(::startActivity)
                .addTo(disposables)
    }

    private fun checkInterstitial() = viewModel
            .checkInterstitial()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { ResultDialog(this, InterstitialDialogViewModel(it)) }
            .flatMap {
                // The dialog result decides the follow-up. Both actions read the interstitial, but
                // only the main action triggers the fingerprint flow. Errors anywhere here become
                // Unit so the later interrupt checks are not cut off.
                when (it) {
                    is InterstitialDialogAction.Main -> onInterstitialMainAction(it.interstitial)
                    is InterstitialDialogAction.Secondary -> onInterstitialSecondaryAction(it.interstitial)
                }
            }
            .onErrorReturnItem(Unit)

    private fun onInterstitialMainAction(interstitial: Interstitial) = viewModel
            .readInterstitial(interstitial)
            .doOnSubscribe {
                // Runs when the read is subscribed. If fingerprint is unavailable, a dialog asking
                // for it is shown first, and authentication proceeds only on a true result.
                if (viewModel.isFingerprintAvailable()) {
                    authenticateFingerprint()
                } else {
                    FingerprintRequiredDialog(this, activityResult, viewModel.biometricProvider)
                            .toObservable()
                            .filter { it }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { authenticateFingerprint() }
                            .addTo(disposables)
                }
            }

    private fun onInterstitialSecondaryAction(interstitial: Interstitial) = viewModel
            .readInterstitial(interstitial)

    private fun authenticateFingerprint() {
        // Fetched credentials are saved through the biometric provider with an empty completion
        // callback. Errors go to errorHandler and end the stream without crashing.
        viewModel.getCredentials()
                .flatMap { biometrics.saveCredentialsAuthenticated(this, it.value,
                        activityResult) {
                } }
                .catchErrorJustComplete(errorHandler)
                .subscribe()
                .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // Badge listening is added to foregroundDisposables and is set up again on every resume.
        binding.navigation.listenToBadges(viewModel).addTo(foregroundDisposables)
    }

    override fun onBackPressed() {
        val firstTabPosition = MainViewTab.values().first()
        // Back leaves the screen only from the first tab. From any other tab it returns to the
        // first tab. For example, back on the second tab selects the first tab instead of closing
        // the activity.
        if (viewModel.positionSubject.value == firstTabPosition) {
            super.onBackPressed()
        } else {
            selectTab(firstTabPosition)
        }
        // Moves focus to the container after either branch.
        binding.container.requestFocus()
    }


    //region View pager related
    private fun getCurrentFragment(position: Int): Fragment? {
        return supportFragmentManager.getViewPagerFragmentAt(R.id.main_view_pager, position)
    }

    private fun getCurrentFragmentTag(): String? {
        return supportFragmentManager.getViewPagerFragmentTagAt(R.id.main_view_pager, binding.mainViewPager.currentItem)
    }

    /**
     * Looks up the fragment at the pager's current page by its position.
     */
    fun getTopFragment(): Fragment? = getCurrentFragment(binding.mainViewPager.currentItem)
    //endregion
}
