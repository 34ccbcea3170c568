/*
 * Runs the inbox screen's surroundings: a status bar showing availability, a verification banner,
 * the search menu item, and an empty-state panel chosen from registration state, country, inbox
 * count and contacts. initView subscribes to view-model streams, moving each one to the main
 * thread before it touches views, and adds those subscriptions to the inherited disposables
 * holder. The banner and the empty-state panel are rebuilt whenever their inputs change. Before
 * each rebuild, the old views are removed and the old click subscriptions are released through
 * verificationBannerDisposable and emptyStatesDisposable. onDestroyView releases those two
 * holders.
 */
package md.medici.medici.main.inbox

import android.content.Intent

import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables

import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.chat.composeNew.ComposeNewMessageActivity
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.PractitionerRegistrationState
import md.medici.medici.databinding.ViewInboxEmptyBinding
import md.medici.medici.databinding.ViewInboxNoContactsBinding
import md.medici.medici.databinding.ViewInboxUnverifiedBannerBinding
import md.medici.medici.databinding.ViewInboxVerificationBinding
import md.medici.medici.main.MainActivity
import md.medici.medici.main.MainViewTab
import md.medici.medici.main.contacts.ContactRolePickerTransformer
import md.medici.medici.utils.HasMediciIcon
import md.medici.medici.utils.Tuple4
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.underline
import md.medici.medici.utils.rx.RxBindings

class InboxFragment :
    InboxAbstractFragment<InboxViewModel>(InboxViewModel::class.java),
    HasMediciIcon {

    /**
     * The item ids returned by acceptedItems. This is reassigned whenever the inbox switches
     * between empty and non-empty, so search is only offered while messages exist.
     */
    private var menuItems = arrayOf(R.id.action_search)
    /**
     * Holds the subscriptions of the empty-state panel that is currently shown. It is cleared
     * rather than disposed so that it can accept the next panel's subscriptions.
     */
    private val emptyStatesDisposable = CompositeDisposable()
    /**
     * The click subscription of the current banner. It starts as a no-op disposable, so the first
     * dispose in showVerificationBanner releases nothing.
     */
    private var verificationBannerDisposable: Disposable = Disposables.empty()

    /**
     * A getter rather than a stored value, so every read sees the latest reassignment of
     * menuItems.
     */
    override val acceptedItems get() = menuItems

    override fun initView() {
        super.initView()
        binding.statusBar.details.underline()
        // FAB clicks pass through viewModel.verificationComposer, together with the host activity,
        // before the compose screen opens. The !! reads require the fragment to be attached when a
        // click arrives.
        binding.newChatFab
            .clicksOnce()
            .map { activity!! }
            .compose(viewModel.verificationComposer)
            .subscribe {
                startActivity(ComposeNewMessageActivity.newIntent(context!!))
            }
            .addTo(disposables)

        // The cast assumes the host is a MainActivity. A tap switches to the Settings tab and then
        // logs the click.
        binding.statusBar.root
            .clicksOnce()
            .subscribe {
                (activity as MainActivity).selectTab(MainViewTab.Settings)
                viewModel
                    .logStatusBarClick()
                    .addTo(disposables)
            }
            .addTo(disposables)

        // distinctUntilChanged skips repeated values, so the bar is only redrawn when availability
        // flips: green with the available label, or gray with the away label.
        viewModel
            .observeOnline()
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { available ->
                binding.statusBar.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        if (available) {
                            R.color.mediciGreen
                        } else {
                            R.color.disabledGray
                        }
                    )
                )

                binding.statusBar.statusLabel.setText(
                    if (available) {
                        R.string.you_are_available
                    } else {
                        R.string.you_are_away
                    }
                )
            }
            .addTo(disposables)

        // combineLatest waits until both streams have emitted, then redraws the banner on every
        // change to either one. For example, VERIFIED hides the banner whatever the failure flag
        // says.
        Observables.combineLatest(
            viewModel.observeRegistrationState(),
            viewModel.observeAutoVerificationFailed()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (registrationState, hasAutoVerificationFailed) ->
                showVerificationBanner(registrationState, hasAutoVerificationFailed)
            }
            .addTo(disposables)

        // startWith(false) treats the inbox as empty before any count arrives, hiding search.
        // distinctUntilChanged then reacts only when the count crosses zero: 3 then 5 runs the
        // handler once, and a later 0 runs it again.
        viewModel
            .observeInboxCount()
            .map { it > 0 }
            .startWith(false)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isNotEmpty ->
                if (isNotEmpty) {
                    menuItems = arrayOf(R.id.action_search)
                    // Resource id 0 removes the container's background.
                    binding.emptyViewContainer.setBackgroundResource(0)
                } else {
                    menuItems = arrayOf()
                    binding.emptyViewContainer.setBackgroundResource(R.color.white)
                }
                // Rebuilds the options menu after menuItems has changed.
                activity?.invalidateOptionsMenu()
            }
            .addTo(disposables)

        // The four values are packed into a Tuple4 so that distinctUntilChanged, using Tuple4's
        // equals, can drop emissions where nothing changed. No panel appears until all four
        // streams have emitted.
        Observable.combineLatest(
            viewModel.observeRegistrationState(),
            viewModel.observeCountry(),
            viewModel.observeInboxCount(),
            viewModel.observeHasContacts()
        ) { registrationState, country, inboxCount, hasContacts ->
            Tuple4(registrationState, country, inboxCount, hasContacts)
        }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (registrationState, country, inboxCount, hasContacts) ->
                updateInboxState(registrationState, country, inboxCount, hasContacts)
            }
            .addTo(disposables)
    }

    /**
     * Any selected id opens search; action_search is the only id this fragment offers.
     */
    override fun onItemSelected(id: Int) {
        startActivity(Intent(context!!, InboxSearchActivity::class.java))
    }

    private fun updateInboxState(
        registrationState: PractitionerRegistrationState,
        countryCode: CountryCode,
        inboxCount: Int,
        hasContacts: Boolean
    ) {
        // Releases the old panel's subscriptions and views first, so a rebuild never leaves a
        // stale button subscribed.
        emptyStatesDisposable.clear()
        binding.emptyViewContainer.removeAllViews()
        // A non-zero count leaves the container empty. At zero: VERIFIED with contacts shows the
        // no-messages view, VERIFIED without contacts shows the invite view, and any other state
        // shows the verification view. For example, count 0, VERIFIED and no contacts shows the
        // invite button.
        if (inboxCount == 0) {
            if (registrationState == PractitionerRegistrationState.VERIFIED) {
                if (hasContacts) {
                    showNoMessages()
                } else {
                    showNoContacts()
                }
            } else {
                showVerificationState(registrationState, countryCode)
            }
        }
    }

    private fun showNoMessages() {
        // Attached directly to the container, with no subscriptions to track.
        ViewInboxEmptyBinding.inflate(layoutInflater, binding.emptyViewContainer, true)
    }

    private fun showNoContacts() {
        val noContactsBinding =
            ViewInboxNoContactsBinding.inflate(layoutInflater, binding.emptyViewContainer, false)
        // Invite clicks go through ContactRolePickerTransformer, and each resulting intent is
        // handed to the host's inviteContact. The cast assumes the host is a MediciActivity.
        noContactsBinding
            .inviteButton
            .clicks()
            .compose(ContactRolePickerTransformer(activity!!))
            .flatMap { intent ->
                (activity as MediciActivity<*, *>).inviteContact(intent)
            }
            .subscribe()
            .addTo(emptyStatesDisposable)
        // Added by hand because it was inflated with attachToParent set to false.
        binding.emptyViewContainer.addView(noContactsBinding.root)
    }

    private fun showVerificationState(
        registrationState: PractitionerRegistrationState,
        countryCode: CountryCode
    ) {
        // When from returns null, nothing is added and the container stays empty.
        val inboxState = InboxState.from(countryCode, registrationState)
        if (inboxState != null) {
            val verificationBinding =
                ViewInboxVerificationBinding.inflate(
                    layoutInflater,
                    binding.emptyViewContainer,
                    false
                )

            verificationBinding.headerTextView.setText(inboxState.title)
            verificationBinding.hintTextView.setText(inboxState.hint)
            verificationBinding.disclaimerTextView.setText(inboxState.disclaimer)
            verificationBinding.iconImageView.setImageResource(inboxState.icon)

            // Feeds the view model's activity indicator into the subject that drives the support
            // button's progress binding. Both subscriptions live only as long as this panel.
            viewModel.startChatActivityIndicator
                .subscribe(viewModel.startChatButtonIndicator)
                .addTo(emptyStatesDisposable)
            RxBindings
                .buttonLoadingIndicatorBinding(
                    verificationBinding.supportButton,
                    verificationBinding.progressBar,
                    viewModel.startChatButtonIndicator
                )
                .addTo(emptyStatesDisposable)

            // switchMap drops a support-chat launch that is still running when a newer click
            // arrives. errorHandler is passed to the launch.
            verificationBinding
                .supportButton
                .clicksOnce()
                .switchMap { viewModel.launchSupportChat(errorHandler) }
                .subscribe()
                .addTo(emptyStatesDisposable)

            binding.emptyViewContainer.addView(verificationBinding.root)
        }
    }

    private fun showVerificationBanner(
        registrationState: PractitionerRegistrationState,
        hasAutoVerificationFailed: Boolean
    ) {
        // The old banner view and its click subscription are released before the state check, so
        // VERIFIED leaves no banner at all.
        binding.unverifiedContainer.removeAllViews()
        verificationBannerDisposable.dispose()

        if (registrationState == PractitionerRegistrationState.VERIFIED) {
            return
        }

        // Uses the pending wording when auto-verification failed or verification is in progress.
        // Any other unverified state without a failure gets the standard wording.
        val pendingVerification =
            hasAutoVerificationFailed ||
                    (registrationState == PractitionerRegistrationState.VERIFICATION_IN_PROGRESS)
        val verificationBannerBinding =
            ViewInboxUnverifiedBannerBinding.inflate(
                layoutInflater,
                binding.unverifiedContainer,
                false
            )

        verificationBannerBinding.titleTextView.setText(
            if (pendingVerification) {
                R.string.verification_inbox_banner_pending_title
            } else {
                R.string.verification_inbox_banner_title
            }
        )
        verificationBannerBinding.descriptionTextView.setText(
            if (pendingVerification) {
                R.string.verification_inbox_banner_pending_description
            } else {
                R.string.verification_inbox_banner_description
            }
        )
        verificationBannerBinding.linkTextView.setText(
            if (pendingVerification) {
                R.string.verification_inbox_banner_pending_link
            } else {
                R.string.verification_inbox_banner_link
            }
        )
        verificationBannerBinding
            .linkTextView
            .underline()
        binding.unverifiedContainer.addView(verificationBannerBinding.root)

        // Kept in its own field because the banner is rebuilt from a different stream than the
        // empty-state panel.
        verificationBannerDisposable = verificationBannerBinding
            .root
            .clicksOnce()
            .switchMap { viewModel.launchSupportChat(errorHandler) }
            .subscribe()
    }

    /**
     * Releases the panel and banner subscriptions along with the view. The remaining subscriptions
     * sit in the inherited disposables holder.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        emptyStatesDisposable.clear()
        verificationBannerDisposable.dispose()
    }
}
