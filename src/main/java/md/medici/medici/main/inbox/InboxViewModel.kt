/*
 * Backs the inbox screen and adds its own streams to those of InboxAbstractViewModel: online
 * status, country, whether linked contacts exist, and a registration state derived from the
 * practitioner profile. Action methods load contacts, refetch the practitioner from the network
 * and start a support chat. Each action passes its errors through catchErrorJustComplete with the
 * caller's ErrorHandler. logStatusBarClick reads the online status once and sends an analytics
 * event.
 */
package md.medici.medici.main.inbox

import io.reactivex.Observable

import javax.inject.Inject

import kotlin.Unit

import md.medici.medici.MediciApplication
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.PractitionerRegistrationState
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.InboxModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.chat.LastMessagesHandler
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler
import md.medici.medici.data.useCases.chat.StartSupportChat
import md.medici.medici.data.useCases.chat.StartSupportChatHandler
import md.medici.medici.data.useCases.contacts.Contacts
import md.medici.medici.data.useCases.contacts.ContactsHandler
import md.medici.medici.data.useCases.inbox.InboxHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.registration.verification.VerificationComposer
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

/**
 * Parameters without val are only forwarded to InboxAbstractViewModel. verificationComposer is
 * exposed publicly, and analyticsHandler overrides a property declared by the base class.
 */
class InboxViewModel @Inject constructor(
        inboxHandler: InboxHandler,
        lastMessagesHandler: LastMessagesHandler,
        launchChatActivityHandler: LaunchChatActivityHandler,
        chatMessageToTitleConverter: ChatMessageToTitleConverter,
        inboxModel: InboxModel,
        appDataStorage: AppDataStorage,
        application: MediciApplication,
        private val contactsModel: ContactsModel,
        private val profileModel: ProfileModel,
        private val contactsHandler: ContactsHandler,
        private val startSupportChatHandler: StartSupportChatHandler,
        private val currentPractitionerHandler: CurrentPractitionerHandler,
        val verificationComposer: VerificationComposer,
        override val analyticsHandler: AnalyticsHandler
):
        InboxAbstractViewModel(
                inboxModel,
                contactsModel,
                inboxHandler,
                appDataStorage,
                lastMessagesHandler,
                launchChatActivityHandler,
                chatMessageToTitleConverter,
                application
        ) {

    val startChatButtonIndicator = ButtonLoadingIndicator(R.string.inbox_unverified_button)

    /**
     * Marks a support chat launch as in progress; launchSupportChat attaches it through
     * trackActivity.
     */
    val startChatActivityIndicator = RxActivityIndicator()

    /**
     * Drops empty values from the optional that isOnline emits, so subscribers only ever receive a
     * definite true or false.
     */
    fun observeOnline() = profileModel.isOnline().filter { it.isPresent }.map { it.get() }

    fun observeCountry() = profileModel.country

    /**
     * Emits true when the directory (linked) contact count is at least 1; a count of 0 gives false.
     */
    fun observeHasContacts(): Observable<Boolean> = contactsModel.observeContactsCount(
            statuses = arrayOf(ContactStatus.LINKED)
    )
            .map { it > 0 }

    /**
     * Verification takes priority over a submitted ID card, so a practitioner with both flags true
     * maps to VERIFIED. The flags are compared with == true, so null counts as false.
     * distinctUntilChanged stops repeats when other profile fields change but the derived state
     * does not.
     */
    fun observeRegistrationState(): Observable<PractitionerRegistrationState> = profileModel.observePractitioner()
            .map {
                when {
                    it.verifiedPractitioner == true -> PractitionerRegistrationState.VERIFIED
                    it.idCardSubmitted == true -> PractitionerRegistrationState.VERIFICATION_IN_PROGRESS
                    else -> PractitionerRegistrationState.UNVERIFIED
                }
            }.distinctUntilChanged()

    fun observeAutoVerificationFailed() = profileModel.observeAutoVerificationFailed()

    /**
     * Errors go to errorHandler through catchErrorJustComplete. Each result is reduced to Unit, so
     * callers learn only that a load happened.
     */
    fun loadContacts(errorHandler: ErrorHandler) =
        contactsHandler.execute(Contacts())
                .catchErrorJustComplete(errorHandler)
                .map { Unit }

    /**
     * trackActivity is applied before the error handling, so the indicator also sees a launch that
     * fails. Unlike the other actions, the handler's result is returned without mapping.
     */
    fun launchSupportChat(errorHandler: ErrorHandler) =
            startSupportChatHandler.execute(StartSupportChat())
                    .trackActivity(startChatActivityIndicator)
                    .catchErrorJustComplete(errorHandler)

    /**
     * Uses NETWORK_ONLY as the data source, and, as in loadContacts, the result is reduced to
     * Unit.
     */
    fun fetchPractitioner(errorHandler: ErrorHandler): Observable<Unit> =
            currentPractitionerHandler.execute(CurrentPractitioner(DataSource.NETWORK_ONLY))
                    .catchErrorJustComplete(errorHandler)
                    .map { Unit }

    /**
     * take(1) ensures each click logs one event from the current value: true is reported as
     * Available and false as Away. The Disposable that subscribe returns goes back to the caller.
     */
    fun logStatusBarClick() = observeOnline()
            .take(1)
            .subscribe { onTrackEvent(TrackedEvent.AvailabilityStatusClicked(
                    if (it) "Available" else "Away"
            )) }

}
