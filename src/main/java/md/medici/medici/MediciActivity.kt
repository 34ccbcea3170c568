/*
 * Base activity that builds a screen from a view binding and obtains two view models, one specific
 * to the screen and one shared `MediciActivityViewModel`, from an injected factory. `onCreate`
 * injects first, then fetches the view models, then sets the content view, and only then calls
 * `initView` and starts the top banners, because each step reads what the one before it set. The
 * fragment in `R.id.fragment_container` drives the toolbar's title, menu, progress view and
 * visibility, while offline and ongoing-call banners in the top container also tint the status
 * bar. Subscriptions that live as long as the activity go into `disposables`. The checks run from
 * `onResume` (deep links, version, rating, payments, notifications) go into
 * `foregroundDisposables`, which is cleared on each pause.
 */
package md.medici.medici

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewbinding.ViewBinding
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.model.AppUpdateType
import com.jakewharton.rxbinding3.view.clicks
import com.evnovia.rxactivityresult.RxActivityResult
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import md.medici.medici.call.converters.DurationToStringConverter
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.databinding.ViewCallInProgressBinding
import md.medici.medici.databinding.ViewReconnectingBinding
import md.medici.medici.linking.isChatIntent
import md.medici.medici.linking.isPatientUpload
import md.medici.medici.linking.toActivationCode
import md.medici.medici.linking.toActivityIntent
import md.medici.medici.linking.toContactRole
import md.medici.medici.linking.toFragmentActivityIntent
import md.medici.medici.linking.toLightFragmentActivityIntent
import md.medici.medici.linking.toPremiumIntent
import md.medici.medici.linking.toResetPasswordParams
import md.medici.medici.main.MainActivity
import md.medici.medici.main.MainViewTab
import md.medici.medici.main.toMainTabView
import md.medici.medici.main.contacts.invite.InviteActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startActivity
import md.medici.medici.ratings.createConsultationRatingIntent
import md.medici.medici.utils.CommonSnackbar
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.HasAdaptiveStatusBarColor
import md.medici.medici.utils.HasProgressView
import md.medici.medici.utils.HasToolbarChildView
import md.medici.medici.utils.HasToolbarContainer
import md.medici.medici.utils.NoToolbar
import md.medici.medici.utils.ProgressIndicator
import md.medici.medici.utils.SnackbarViewModels
import md.medici.medici.utils.Snackbars
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.ToolbarMenuHandler
import md.medici.medici.utils.UpdateRequiredDialog
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.errorHandling.SnackbarErrorHandler
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.extensions.playStoreIntent
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.rx.TextComposer

/**
 * `classType` picks the screen's view model from the factory, and `binder` inflates the layout
 * once in `onCreate`; subclasses supply both and implement `initView`.
 */
abstract class MediciActivity<B : ViewBinding, VM : ViewModel>(
    private val classType: Class<VM>,
    private val binder: (LayoutInflater) -> B
) : AppCompatActivity() {


    //region Properties

    open val supportedDeepLinkTypes: Array<LinkedContentType> = LinkedContentType.values()

    /**
     * Assigned in `onCreate` before `initView`, so reading it earlier throws an
     * `UninitializedPropertyAccessException`.
     */
    lateinit var viewModel: VM
    private lateinit var commonViewModel: MediciActivityViewModel
    /**
     * Set after both view models exist; `errorHandler` and the snackbars read `binding.root`, so
     * they must not be used before `onCreate` reaches this assignment.
     */
    lateinit var binding: B

    /**
     * True only between `onResume` and `onPause`; the private setter leaves those two callbacks as
     * the only writers.
     */
    var resumed: Boolean = false
        private set
    /**
     * Disposed, not cleared, in `onDestroy`, so by RxJava's rules anything added after that is
     * disposed at once.
     */
    val disposables = CompositeDisposable()
    // Cleared in onPause, so these subscriptions only live while the activity is in the foreground
    protected val foregroundDisposables = CompositeDisposable()

    /**
     * Holds the combined progress subscription; `updateActivityIndicators` disposes it before
     * replacing it, so only one combination drives `progressView` at a time.
     */
    private var progressDisposable: Disposable = Disposables.empty()

    /**
     * Receives the injected `viewModelFactory` in `onCreate`; the `viewModelFactory` getter reads
     * it on every access, so injection must come before any view model lookup.
     */
    private val injectTarget = MediciActivityInjectTarget()

    /**
     * Created on first access, which is the subscription in `onCreate`, and added to `disposables`
     * so it ends with the activity.
     */
    protected val progressIndicator by lazy { ProgressIndicator(this).apply { addTo(disposables) } }

    /**
     * Lazy so the helper is only created when an intent is first started for a result, such as by
     * `inviteContact`.
     */
    internal open val activityResult by lazy { RxActivityResult(this) }
    private val rxPermissions by lazy { RxPermissions(this) }
    val viewModelFactory: ViewModelProvider.Factory get() = injectTarget.viewModelFactory

    /**
     * Snackbar-based handler anchored on the binding root, passed to view model calls so their
     * failures show as snackbars.
     */
    val errorHandler: ErrorHandler by lazy { SnackbarErrorHandler(binding.root) }
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Leaves the action bar container and the system bar backgrounds out of the window enter
        // transition so they do not animate with the content; the safe calls cover windows with no
        // enter transition.
        window.run {
            val rootView = decorView
            enterTransition?.excludeTarget(rootView.findViewById<View>(R.id.action_bar_container), true)
            enterTransition?.excludeTarget(android.R.id.statusBarBackground, true)
            enterTransition?.excludeTarget(android.R.id.navigationBarBackground, true)
        }

        // Must come before the view model lookups below, because `viewModelFactory` reads the
        // injected target.
        application.injector.inject(injectTarget)

        // `ViewModelProviders` scopes both view models to this activity, so they are kept across
        // configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(classType)
        commonViewModel = ViewModelProviders.of(this, viewModelFactory).get(MediciActivityViewModel::class.java)
        // Ties the shared view model's busy state to the progress indicator for the activity's
        // whole life.
        commonViewModel.activityIndicator.subscribe(progressIndicator)

        // Inflated only after the view models exist, so `initView` in subclasses can use both
        // `binding` and `viewModel`.
        binding = binder(layoutInflater)
        setContentView(binding.root)

        initView()
        // Needs the content view in place, because it looks up `R.id.top_container`.
        observeTopBanners()
        // With no fragment yet, only the activity's own indicator (if any) drives the progress
        // view.
        updateActivityIndicators()
    }

    /**
     * Every check below except the Play services one subscribes into `foregroundDisposables`;
     * since `onPause` clears that set, each resume starts fresh subscriptions without piling up
     * duplicates.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        checkPlayServices()
        checkVersion()
        checkDeepLinks()
        checkRatingRequest()
        checkResolvedPayments()
        checkResolvedNotificationItems()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // `clear` keeps the composite usable so the next `onResume` can add to it again, whereas
        // `dispose` would not.
        foregroundDisposables.clear()
    }

    override fun onDestroy() {
        // Ends long-lived subscriptions and the progress combination before the activity is torn
        // down.
        disposables.dispose()
        progressDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Called once at the end of `onCreate`, after `binding` and `viewModel` are set.
     */
    abstract fun initView()
    //end region

    private fun checkDeepLinks() {

        // Links of types outside `supportedDeepLinkTypes` are dropped. Each converter returns null
        // when the link does not match, and the first handler that returns true ends the chain, so
        // order decides the winner. For example, a link that yields both a fragment intent and a
        // main tab goes to the fragment intent if that handler returns true.
        commonViewModel.observeDeepLinks()
            .filter { supportedDeepLinkTypes.contains(it.type) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

                // Verification link
                it.toActivationCode()?.let { code ->
                    if (handleDeepLinkWithActivationCode(it, code)) return@subscribe
                }

                // Main Intent
                it.toFragmentActivityIntent(this)?.let { intent ->
                    if (handleDeepLinkWithIntent(it, intent)) return@subscribe
                }

                // Simple fragment container
                it.toLightFragmentActivityIntent(this)?.let { intent ->
                    if (handleDeepLinkWithIntent(it, intent)) return@subscribe
                }

                // Main tabs
                it.toMainTabView()?.let { mainViewTab ->
                    if (handleDeepLinkWithMainTab(it, mainViewTab)) return@subscribe
                }


                // Other activity
                it.toActivityIntent(this)?.let { intent ->
                    if (handleDeepLinkWithIntent(it, intent)) return@subscribe
                }


                // Invite contact
                it.toContactRole()?.let { contactRole ->
                    if (handleDeepLinkWithContactRole(it, contactRole)) return@subscribe
                }

                // Premium
                it.toPremiumIntent(this)?.let { intent ->
                    if (handleDeepLinkWithPremium(it, intent)) return@subscribe
                }

                // Reset Password
                it.toResetPasswordParams()?.let { (token, uid) ->
                    if (handleResetPassword(it, token, uid)) return@subscribe
                }

                // Chat
                if (it.isChatIntent() && handleDeepLinkWithChat(it)) return@subscribe

                // Patient upload
                if (it.isPatientUpload()) {
                    // Last in the chain and its result is not checked; the subscriber stops here
                    // either way.
                    handleDeepLinkWithPatientUpload(it)
                    return@subscribe
                }

            }.addTo(foregroundDisposables)
    }

    /**
     * Shared by the fragment, light-fragment and activity intent branches; the result is whatever
     * `linkedContent.use` returns around starting the intent.
     */
    protected open fun handleDeepLinkWithIntent(linkedContent: LinkedContent, intent: Intent): Boolean {
        return linkedContent.use {
            startActivity(intent)
        }
    }

    /**
     * The base body inside `use` does nothing with `token` and `uid`; subclasses override it to
     * act on them.
     */
    protected open fun handleResetPassword(linkedContent: LinkedContent, token: String, uid: String): Boolean {
        return linkedContent.use {
            // Stub
        }
    }

    /**
     * Brings the existing `MainActivity` to the front, finishing activities above it rather than
     * stacking a new copy. It returns true in every case, so later handlers never see the link.
     */
    protected open fun handleDeepLinkWithMainTab(linkedContent: LinkedContent, mainViewTab: MainViewTab): Boolean {
        Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }.also {
            startActivity(it)
        }
        return true
    }

    /**
     * Held in `disposables` rather than `foregroundDisposables`, because the invite screen pauses
     * this activity and the result arrives after `onPause` has cleared the foreground set.
     */
    protected open fun handleDeepLinkWithContactRole(linkedContent: LinkedContent, contactRole: ContactRole): Boolean {
        return linkedContent.use {
            inviteContact(InviteActivity.newInstance(this, contactRole)).subscribe()
                .addTo(disposables)
        }
    }

    /**
     * The chat id is fetched on the io scheduler and the chat is launched on the main thread;
     * errors go through `errorHandler` inside `getChatId`.
     */
    protected open fun handleDeepLinkWithChat(linkedContent: LinkedContent): Boolean {
        return linkedContent.use {
            commonViewModel.getChatId(linkedContent, errorHandler)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { commonViewModel.launchChat(it) }
                .addTo(disposables)
        }
    }

    /**
     * `filter` drops false emissions, so non-premium users are silently left where they are.
     */
    protected open fun handleDeepLinkWithPremium(linkedContent: LinkedContent, intent: Intent): Boolean {
        return linkedContent.use {
            commonViewModel.isPremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it }
                .subscribe { startActivity(intent) }
                .addTo(disposables)
        }
    }

    /**
     * Passes this activity through the shared verification composer before checking the upload
     * status, and opens the status screen for each status emission.
     */
    protected open fun handleDeepLinkWithPatientUpload(linkedContent: LinkedContent): Boolean {
        return linkedContent.use {
            Observable.just(this)
                .compose(commonViewModel.verificationComposer)
                .flatMap { commonViewModel.checkPatientUploadStatus(errorHandler) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs on the main thread because of the `observeOn` above.
                    FragmentContainerActivityStartItem.UPLOAD_PATIENT_STATUS.startActivity(this)
                }
                .addTo(disposables)
        }
    }

    /**
     * Registers recursive fragment callbacks, so nested fragments are reported too, but only those
     * passing `isTopFragment` reach `onTopFragment`.
     */
    protected fun configureToolbar(toolbar: Toolbar, backPressedEnabled: Boolean = true) {

        if (toolbar.title == null) {
            toolbar.title = ""
        }

        // Must come before `setDisplayHomeAsUpEnabled`, because `supportActionBar` is null until a
        // toolbar is set.
        setSupportActionBar(toolbar)

        if (backPressedEnabled) {
            // Routes the up arrow through `onBackPressed`, giving it the same behaviour as the
            // system back key.
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // Runs after enabling up so the toolbar's navigation button already exists as a child.
            addIdToBackButton(toolbar)
        }


        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    fragment: Fragment,
                    v: View,
                    savedInstanceState: Bundle?
                ) {
                    // Fragments in other containers, or nested ones, leave the toolbar untouched.
                    if (!isTopFragment(fragment)) return

                    onTopFragment(toolbar, fragment)
                }

            }, true
        )
    }


    /**
     * For a fragment added to a container, `fragment.id` is the container's view id; subclasses
     * with another layout override this.
     */
    protected open fun isTopFragment(fragment: Fragment): Boolean {
        return fragment.id == R.id.fragment_container
    }

    /**
     * Gives the first `ImageButton` child, which is where the toolbar puts its up button, the
     * `R.id.back_button` id so it can be found by id; it stops at the first match.
     */
    protected fun addIdToBackButton(toolbar: Toolbar) {
        for (i in 0..toolbar.childCount) {
            if (toolbar.getChildAt(i) is ImageButton) {
                toolbar.getChildAt(i).id = R.id.back_button
                break
            }
        }
    }

    //region Menu

    private var toolbarMenu: Menu? = null
    /**
     * Set by `onTopFragment` for `Titled` fragments only; it decides which menu items are visible
     * and which selections it receives.
     */
    private var toolbarMenuHandler: ToolbarMenuHandler? = null

    /**
     * Inflates the whole shared menu, then hides every item the handler does not accept. With no
     * handler, or null `acceptedItems`, every item is hidden; the menu is kept for `findMenuItem`.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbarMenu = menu
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        (0 until menu.size()).map { menu.getItem(it) }.forEach {
            it.isVisible = toolbarMenuHandler?.acceptedItems?.contains(it.itemId) == true
        }

        return true
    }

    /**
     * Only accepted ids go to the handler; anything else, such as the home button, falls through
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        toolbarMenuHandler?.apply {
            if (acceptedItems?.contains(item.itemId) == true) {
                onItemSelected(item.itemId)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Titled fragments set the toolbar title, either once for static titles or on each emission
     * for dynamic ones. Dynamic subscriptions are tied to the fragment's own `disposables` when it
     * is a `MediciFragment`, otherwise to the activity's. After the title, the toolbar container,
     * progress indicators, toolbar visibility and status bar color are updated for the new
     * fragment.
     */
    protected open fun onTopFragment(toolbar: Toolbar, fragment: Fragment) {

        if (fragment is Titled) {
            when (val title = fragment.title) {
                is Title.Spanned, is Title.Resource, is Title.Text -> updateTitle(
                    toolbar,
                    title.getText(this) ?: ""
                )

                is Title.DynamicResource -> title.subject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { integer ->
                        updateTitle(toolbar, getString(integer))
                    }.addTo((fragment as? MediciFragment<*, *>)?.disposables ?: disposables)

                is Title.DynamicText -> title.subject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { newTitle ->
                        updateTitle(toolbar, newTitle)
                    }.addTo((fragment as? MediciFragment<*, *>)?.disposables ?: disposables)
            }
            // A `Titled` fragment that is not a menu handler sets this to null, which hides all
            // items; `invalidateOptionsMenu` makes `onCreateOptionsMenu` rerun with the new
            // handler.
            toolbarMenuHandler = fragment as? ToolbarMenuHandler
            invalidateOptionsMenu()
        }

        (this as? HasToolbarContainer)?.apply {
            // Emptied first so only the current top fragment's child view is ever shown.
            toolbarContainer.removeAllViews()
            if (fragment is HasToolbarChildView) {
                toolbarContainer.addView(fragment.toolbarChildView)
            }
        }

        // Recombines the activity's indicator with the new fragment's, dropping the previous
        // fragment's.
        updateActivityIndicators(fragment)

        // When the toolbar sits in an `AppBarLayout`, the whole bar is hidden or shown so no empty
        // app bar is left behind.
        val toUpdate = if(toolbar.parent is AppBarLayout) {
            toolbar.parent as AppBarLayout
        } else {
            toolbar
        }

        when (fragment) {
            is NoToolbar -> {
                // `NoToolbar` fragments always let banners tint the status bar, even when the
                // activity is not `HasAdaptiveStatusBarColor`.
                hasAdaptiveStatusBarColor = true
                toUpdate.visibility = View.GONE
            }
            else -> {
                hasAdaptiveStatusBarColor = this is HasAdaptiveStatusBarColor
                toUpdate.visibility = View.VISIBLE
            }
        }
        // Recomputed because `hasAdaptiveStatusBarColor` may just have changed.
        updateStatusBarColor()
    }

    /**
     * Override point for subclasses that show the title somewhere other than the toolbar's own
     * title.
     */
    protected open fun updateTitle(toolbar: Toolbar, title: CharSequence) {
        toolbar.title = title
    }


    /**
     * Does nothing unless the activity has a progress view. `combineLatest` waits until every
     * source has emitted once; after that the view is visible if any latest value is true. For
     * example, activity false and fragment true gives VISIBLE, and both false gives INVISIBLE.
     */
    private fun updateActivityIndicators(fragment: Fragment? = null) {
        if (this is HasProgressView) {
            progressDisposable.dispose()
            val indicators = mutableListOf<Observable<Boolean>>()
            if (this is HasActivityIndicator) indicators.add(this.activityIndicator)
            if (fragment is HasActivityIndicator) indicators.add(fragment.activityIndicator)
            if (indicators.isNotEmpty()) {
                progressDisposable = Observable.combineLatest(indicators) {
                    it.any { it == true }
                }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        progressView.visibility = if (it) View.VISIBLE else View.INVISIBLE
                    }
            } else {
                // With no indicators, the view is GONE when a fragment's toolbar child view is
                // shown and INVISIBLE otherwise, so it keeps its layout space in the second case.
                progressView.visibility =
                    if (this is HasToolbarContainer && fragment is HasToolbarChildView) View.GONE else View.INVISIBLE
            }

        }
    }
    //endregion

    //region Banners


    protected open fun listenToResolvedNotificationItems(): Boolean = true

    /**
     * By default only patient users get payment-success snackbars.
     */
    protected open fun listenToResolvedPayments(): Boolean = isPatient()

    /**
     * `checkRatingRequest` uses only the first value; emitting false skips the rating check for
     * that resume.
     */
    protected open fun listenToRatingRequests(): Observable<Boolean> {
        return Observable.just(true)
    }

    /**
     * `updateTopContainer` uses these priorities to place new banners; the status bar takes the
     * color of the last child.
     */
    private enum class TopContainerContentType(val priority: Int) {
        CALL(0), OFFLINE(Int.MAX_VALUE)
    }


    /**
     * Null when the layout has no `R.id.top_container`; banners are then skipped and the status
     * bar keeps `colorPrimaryDark`.
     */
    private var topContainer: ViewGroup? = null
    /**
     * True when banner colors may tint the status bar; set from the activity type here and changed
     * per top fragment in `onTopFragment`.
     */
    private var hasAdaptiveStatusBarColor: Boolean = false

    private fun observeTopBanners() {

        topContainer = findViewById(R.id.top_container)


        // Defaults to the activity's own opt-in until a top fragment changes it.
        hasAdaptiveStatusBarColor = this is HasAdaptiveStatusBarColor

        // Called before the null check so the status bar color is set even when there is no top
        // container.
        updateStatusBarColor()
        // The local copy is non-null, so the lambdas below can use it without null checks.
        val topContainer = topContainer ?: return


        commonViewModel.observeNetworkConnectivity()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A false emission adds a reconnecting banner; a true one removes every offline
                // banner.
                if (!it) {
                    val view = ViewReconnectingBinding.inflate(layoutInflater, topContainer, false).root
                    updateTopContainer(view, TopContainerContentType.OFFLINE)

                } else {
                    clearTopContainer(TopContainerContentType.OFFLINE)
                }
            }.addTo(disposables)


        // `switchMap` disposes the previous inner stream on each new value, so click and duration
        // subscriptions for an earlier call stop when the call changes or ends.
        commonViewModel.observeChatWithActiveCall()
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap { optional ->
                return@switchMap if (optional.isPresent) {
                    // Inflated against the container for layout params but not attached;
                    // `updateTopContainer` inserts it.
                    val binding = ViewCallInProgressBinding.inflate(layoutInflater, topContainer, false)
                    // Clicking the banner relaunches the call with `false`, and its duration text
                    // updates from the call duration stream.
                    updateTopContainer(binding.root, TopContainerContentType.CALL)
                    val launchCallObservable = binding.root.clicks()
                        .flatMap { commonViewModel.launchCall(optional.get(), false) }
                    val durationObservable = commonViewModel.observeCallDuration(optional.get())
                        .map(DurationToStringConverter())
                        .compose(
                            TextComposer(binding.callDurationTextView)
                        )
                    // Combined only so both inner streams stay subscribed for as long as this call
                    // is current.
                    Observables.combineLatest(launchCallObservable, durationObservable)
                } else {
                    clearTopContainer(TopContainerContentType.CALL)
                    // Gives `switchMap` a harmless inner stream once the call banner is removed.
                    Observable.just(Unit)
                }
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Scans from the top and inserts the new banner just after the first tagged child whose
     * priority is less than or equal to its own, or at the end if none matches. For example,
     * adding OFFLINE to [CALL] checks 0 <= MAX, so the index is 1 and the result is [CALL,
     * OFFLINE]; adding CALL to [OFFLINE] finds no match and appends.
     */
    private fun updateTopContainer(view: View, type: TopContainerContentType) {

        val topContainer = topContainer ?: return
        // The tag lets later insertions and `clearTopContainer` recognise this banner's type.
        view.setTag(R.id.data_tag, type)
        var index = topContainer.childCount
        for (i in 0 until topContainer.childCount) {
            val childType = topContainer.getChildAt(i).getTag(R.id.data_tag) as? TopContainerContentType
            if (childType != null && childType.priority <= type.priority) {
                index = i + 1
                break
            }
        }
        topContainer.addView(view, index)
        // The last child may have changed, so the status bar color is recomputed.
        updateStatusBarColor()
    }

    private fun clearTopContainer(type: TopContainerContentType) {
        val topContainer = topContainer ?: return
        // Copied to a list first so that removing views does not disturb the iteration over the
        // children.
        topContainer.children.toList().forEach {
            if (it.getTag(R.id.data_tag) == type) {
                topContainer.removeView(it)
            }
        }
        updateStatusBarColor()
    }

    /**
     * Uses the background color of the last banner only when tinting is allowed, the container is
     * not empty and that background is a `ColorDrawable`; in every other case it uses
     * `colorPrimaryDark`.
     */
    private fun updateStatusBarColor() {
        val color = topContainer
            ?.takeIf { it.childCount > 0 && hasAdaptiveStatusBarColor }
            ?.let {
                val last = it.childCount - 1
                it.getChildAt(last).background as? ColorDrawable
            }
            ?.color

        window.statusBarColor = color ?: ContextCompat.getColor(this, R.color.colorPrimaryDark)
    }
    //endregion

    //region Rating
    private fun checkRatingRequest() {
        // Subscribed on each resume; only the first value of `listenToRatingRequests` counts, and
        // each result from the view model opens the consultation rating screen.
        listenToRatingRequests()
            .take(1)
            .filter { it }
            .flatMap {
                commonViewModel.checkRatingRequest()
            }
            .subscribe {
                startActivity(createConsultationRatingIntent(it))
            }
            .addTo(foregroundDisposables)
    }
    //endregion


    //region payments

    private fun checkResolvedPayments() {
        // Each resolved-payment emission shows a long success snackbar while the activity is in
        // the foreground.
        if (listenToResolvedPayments()) {
            commonViewModel.checkResolvedPayments()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    CommonSnackbar.make(
                        binding.root, SnackbarViewModels.regularText
                            .messageRes(R.string.payment_success)
                            .duration(Snackbar.LENGTH_LONG)
                    ).show()
                }
                .addTo(foregroundDisposables)
        }
    }

    private fun checkResolvedNotificationItems() {
        if (listenToResolvedNotificationItems()) {
            // The emitted text itself is shown, wrapped as a `Title.Text`.
            commonViewModel.checkResolvedNotificationMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    CommonSnackbar.make(
                        binding.root,
                        SnackbarViewModels.regularText
                            .message(Title.Text(it))
                            .duration(Snackbar.LENGTH_LONG)
                    ).show()
                }
                .addTo(foregroundDisposables)
        }
    }

    //endregion

    //region Permissions
    fun arePermissionsCurrentlyDenied(vararg permissions: String): Boolean {
        // Permissions are already granted at install time when running on API < 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        // True if at least one of the given permissions is currently denied; an empty list gives
        // false.
        return permissions.any { checkSelfPermission(it) == PackageManager.PERMISSION_DENIED }
    }

    /**
     * Goes through `processPermissions`, so permanently denied requests show the settings snackbar
     * instead of emitting.
     */
    fun requestPermissions(vararg permissions: String): Observable<Boolean> {
        return processPermissions(rxPermissions, *permissions)
    }

    /**
     * A permission counts as permanently denied when it is denied and Android says no rationale
     * should be shown, which is the state after the user has chosen not to be asked again.
     */
    private fun arePermissionsPermanentlyDenied(vararg permissions: String): Boolean {
        // Permissions are already granted at install time when running on API < 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        return permissions.any {
            checkSelfPermission(it) == PackageManager.PERMISSION_DENIED &&
                    !shouldShowRequestPermissionRationale(it)
        }
    }

    /**
     * `switchMap` replaces a false result with an empty stream, after showing the ask-permissions
     * snackbar, when any permission is permanently denied. Otherwise the grant result passes
     * through unchanged.
     */
    internal fun processPermissions(rxPermissions: RxPermissions, vararg permissions: String): Observable<Boolean> {
        return rxPermissions.request(*permissions)
            .switchMap {
                if (!it && arePermissionsPermanentlyDenied(*permissions)) {
                    Snackbars.askPermissions(binding.root, *permissions)
                        .show()

                    Observable.empty<Boolean>()
                } else {
                    Observable.just(it)
                }
            }
    }
    //endregion

    //region Invite
    fun inviteContact(intent: Intent): Observable<Unit> {
        // Only OK results go on. The invite-sent snackbar appears only when the result carries a
        // non-null serializable `ContactRole` extra.
        return activityResult.start(intent)
            .toObservable()
            .filter { it.isOk }
            .doOnNext {
                val data: Intent = it.data
                val contactRole = (if (data.hasExtra("ContactRole") && data.getSerializableExtra("ContactRole") != null)
                    data.getSerializableExtra("ContactRole") as ContactRole
                else null)
                    ?: return@doOnNext
                Snackbars.makeInviteSent(binding.root, contactRole).show()
            }
            .flatMap {
                // Reloads contacts after every successful invite, with failures reported through
                // `errorHandler`.
                commonViewModel.loadContacts(errorHandler)
            }
    }
    //end region

    //region PlayServices
    private fun checkPlayServices(): Boolean {
        // On any result other than SUCCESS, Play services is asked to show its prompt for
        // installing or updating itself; `onResume` ignores the returned flag.
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            googleAPI.makeGooglePlayServicesAvailable(this)
            return false
        }
        return true
    }
    //endregion

    //region Version Check

    private fun checkVersion() {
            // Runs on each resume. `map` yields true only when the immediate update flow started,
            // and `filter` lets false through to the update-required dialog. When `isAvailable` is
            // true and a manager is present, `appUpdateInfo` must be non-null or the `!!` throws.
            commonViewModel.checkVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .map { (isAvailable, appUpdateManager, appUpdateInfo) ->
                        if (isAvailable)
                            // Tries the Play in-app immediate update. When no update is available,
                            // appUpdateManager is null, or the flow does not start, it falls back to the
                            // update-required dialog.
                            appUpdateManager?.startUpdateFlowForResult(
                                appUpdateInfo!!,
                                AppUpdateType.IMMEDIATE,
                                this,
                                UPDATE_REQUEST
                            ) == true
                        else false
                }
                .filter { !it }
                .flatMap {legacyUpdate()}
                .subscribe()
                .addTo(foregroundDisposables)
    }

    /**
     * Each emission of the dialog opens the Play Store intent, when `playStoreIntent` returns one.
     */
    private fun legacyUpdate(): Observable<Unit> =
        UpdateRequiredDialog(this)
            .toObservable()
            .doOnNext {
                playStoreIntent()?.let { startActivity(it) }
            }

    //endregion

    fun findMenuItem(id: Int): MenuItem? = toolbarMenu?.findItem(id)

    companion object {

        // Request code passed to the immediate update flow; the flow's result comes back to this
        // activity under this code.
        private const val UPDATE_REQUEST = 143
    }

    /**
     * The base version never handles the link, so activation-code links fall through to the later
     * converters unless a subclass overrides this.
     */
    protected open fun handleDeepLinkWithActivationCode(linkedContent: LinkedContent, code: String): Boolean {
        return false
    }

}
