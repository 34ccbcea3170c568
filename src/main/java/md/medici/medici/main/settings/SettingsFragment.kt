/*
 * Builds the settings screen, a list of rows derived from the signed-in practitioner and the away
 * message, and routes each row's action to another screen or to a view model call. initView
 * attaches a reload adapter to the recycler view and starts loading the practitioner. Each resume
 * combines the practitioner and away-message streams into a fresh adapter model. Row callbacks
 * arrive through the listener interface: onboarding and invites first pass the view model's
 * verification composer, and sign-out asks for confirmation before logging out.
 */
package md.medici.medici.main.settings

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

import java.util.Optional

import md.medici.medici.MediciActivity
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.boarding.start.StartActivity
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.databinding.FragmentGenericListBinding
import md.medici.medici.main.MainViewTab
import md.medici.medici.main.contacts.invite.InviteActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startActivity
import md.medici.medici.main.helpAndSupport.HelpAndSupportActivity
import md.medici.medici.main.settings.files.FilesActivity
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.ProgressIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.startActivity
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.recyclerView.MediciReloadAdapter
import md.medici.medici.utils.rx.RxActivityIndicator

class SettingsFragment : MediciFragment<FragmentGenericListBinding, SettingsViewModel>(
    SettingsViewModel::class.java,
    FragmentGenericListBinding::inflate
), Titled, HasActivityIndicator, SettingsActionListener {

    /**
     * Delegates to the view model, so any progress the view model reports through this indicator
     * is what the host sees.
     */
    override val activityIndicator: RxActivityIndicator get() = viewModel.activityIndicator
    override val title: Title.Resource = Title.Resource(MainViewTab.Settings.title)

    /**
     * Created once per fragment instance; each reload swaps in a new model rather than creating a
     * new adapter.
     */
    private val adapter = MediciReloadAdapter<SettingsItemLayout>(SettingsItemLayout.Companion::inflate)

    /**
     * Lazy so that context!! is read only on first use, which happens in initView once the
     * fragment has a context; the indicator is then disposed with disposables.
     */
    private val progressIndicator by lazy {
        ProgressIndicator(context!!).also {
            it.addTo(disposables)
        }
    }

    override fun initView() {
        this.configureRecyclerView()
        // Load failures go to errorHandler; the disposable is cleared together with the fragment's
        // disposables.
        this.viewModel.loadPractitioner(errorHandler)
            .addTo(disposables)

        // This is the first access to progressIndicator, so it is created here and then shows
        // logout progress.
        this.viewModel.logoutActivityIndicator.subscribe(progressIndicator)
    }

    private fun configureRecyclerView() {
        this.binding.recyclerView.adapter = adapter
        this.binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun showProfile() {
        FragmentContainerActivityStartItem.PROFILE.startActivity(context!!)
    }

    override fun showPayment() {
        FragmentContainerActivityStartItem.PAYMENT.startActivity(context!!)
    }

    override fun showResponseTime() {
        FragmentContainerActivityStartItem.EDIT_RESPONSE_TIME.startActivity(context!!)
    }

    override fun showAvailability() {
        FragmentContainerActivityStartItem.AVAILABILITY.startActivity(context!!)
    }

    override fun showAccount() {
        FragmentContainerActivityStartItem.ACCOUNT.startActivity(context!!)
    }

    override fun showOnboard() {
        // The click is tracked before the verification check, so it is recorded even when the
        // check stops the action.
        viewModel.onTrackEvent(TrackedEvent.ImportPatientsClicked)
        verifiedAction {
            FragmentContainerActivityStartItem.UPLOAD_PATIENT_STATUS.startActivity(context!!)
        }
    }

    override fun showChatTranslation() {
        FragmentContainerActivityStartItem.CHAT_TRANSLATION.startActivity(context!!)
    }

    override fun showConsultHistory() {
        viewModel.onTrackEvent(TrackedEvent.ConsultHistoryClicked)
        FragmentContainerActivityStartItem.CONSULT_HISTORY.startActivity(context!!)
    }

    override fun showHelp() {
        viewModel.onTrackEvent(TrackedEvent.HelpSupportClicked)
        activity?.let {
            it.startActivity(Intent(it, HelpAndSupportActivity::class.java), false)
        }
    }

    override fun showPrescribe() {
        FragmentContainerActivityStartItem.PRESCRIBE.startActivity(context!!)
    }

    override fun showFiles() {
        activity?.let {
            it.startActivity(Intent(it, FilesActivity::class.java), false)
        }
    }

    override fun showInvitePA() {
        this.verifiedAction {
            // The host activity must be a MediciActivity, or the cast throws.
            val intent = InviteActivity.newInstance(context!!, ContactRole.PATIENT, InviteActivity.Mode.INVITE_CODE)
            (activity as MediciActivity<*, *>).inviteContact(intent)
                .subscribe()
                .addTo(disposables)
        }
    }

    override fun toggleOnline(online: Boolean) {
        // Maps the flag to a label: true gives "available", false gives "away".
        viewModel.onTrackEvent(TrackedEvent.AvailabilityToggleClicked(if (online) "available" else "away"))
        viewModel.goOnline(online, errorHandler)
            .addTo(disposables)
    }

    override fun signOut() {
        // One Unit goes through the confirmation composer. filter passes only a true result, so
        // logout runs only after confirmation.
        Observable.just(Unit)
            .compose(SignOutComposer(context!!, R.string.sign_out_message))
            .filter { it }
            .flatMap { viewModel.logout(errorHandler) }
            .subscribe {
                // After logout the start screen is opened with the flag set to true, while help
                // and files pass false; a null activity skips navigation silently.
                activity?.let {
                    val intent = Intent(it, StartActivity::class.java)
                    it.startActivity(intent, true)
                }
            }.addTo(disposables)
    }

    // Runs the action only once the view model's verification check lets it through.
    private fun verifiedAction(action: () -> Unit) {
        // activity!! throws if the fragment is detached when the action is requested.
        Observable.just(activity!!)
            .compose(viewModel.verificationComposer)
            .subscribe { action() }
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // The screen view is reported on every resume, not only on first display.
        viewModel.onScreenShown(ScreenViewType.SETTINGS)

        // startWith(empty) lets combineLatest emit before the practitioner loads. If the away
        // message emits "x" first, the model gets a null practitioner and "x". When practitioner P
        // arrives, the model is rebuilt with P and "x".
        val practitioner =
            viewModel.practitioner.map {
                Optional.of(it)
            }.startWith(Optional.empty<Practitioner>())

        val awayMessage = viewModel.observeAwayMessage(errorHandler)

        // Rebuilt on every resume and added to foregroundDisposables, so the subscription is
        // limited to the foreground period; each new emission from either source replaces the
        // whole adapter model and binds every row again, so a re-posted profile (a new picture
        // under the same URL) loads the header's picture again.
        Observables.combineLatest(practitioner, awayMessage)
            .map { (practitioner, awayText) ->
                SettingsAdapterModel(
                    practitioner.value,
                    awayText,
                    context!!,
                    viewModel.statusActivityIndicator,
                    this
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // observeOn above guarantees that reload runs on the main thread even if either
                // source emits elsewhere.
                adapter.reload(it)
            }
            .addTo(foregroundDisposables)
    }
}
