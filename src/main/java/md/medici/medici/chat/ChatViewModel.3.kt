package md.medici.medici.chat

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import md.medici.medici.OpenForTesting
import md.medici.medici.activity.WebViewActivity
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatAnnouncementData
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.data.useCases.announcements.GetChatAnnouncementIntent
import md.medici.medici.data.useCases.announcements.GetChatAnnouncementIntentHandler
import md.medici.medici.data.useCases.call.LaunchCallActivity
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler
import md.medici.medici.data.useCases.consultations.CreateConsultation
import md.medici.medici.data.useCases.consultations.CreateConsultationHandler
import md.medici.medici.data.useCases.consultations.DosespotWindow
import md.medici.medici.data.useCases.consultations.DosespotWindowHandler
import md.medici.medici.data.useCases.consultations.EndConsultation
import md.medici.medici.data.useCases.consultations.EndConsultationHandler
import md.medici.medici.data.useCases.consultations.GetConsultation
import md.medici.medici.data.useCases.consultations.GetConsultationHandler
import md.medici.medici.main.endConsult.ConsultSummary
import md.medici.medici.utils.EnvironmentSelector
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.data.dto.Message

@OpenForTesting
class ChatViewModel: ViewModel(), AnalyticsHandlerViewModel {

    private lateinit var authStorage: AuthStorage
    private lateinit var appDataStorage: AppDataStorage
    private lateinit var createConsultationHandler: CreateConsultationHandler
    private lateinit var getConsultationHandler: GetConsultationHandler
    private lateinit var endConsultationHandler: EndConsultationHandler
    private lateinit var getChatAnnouncementIntentHandler: GetChatAnnouncementIntentHandler
    private lateinit var launchCallActivityHandler: LaunchCallActivityHandler
    private lateinit var dosespotWindowHandler: DosespotWindowHandler

    private lateinit var activityIndicator: RxActivityIndicator
    private lateinit var messagesActivityIndicator: RxActivityIndicator
    private lateinit var chatSubject: BehaviorSubject<Chat>

    // summary sent along when the consultation is ended
    private var consultSummary: ConsultSummary? = null

    /**
     * Throws when no access token is stored, because the web page is opened with that token.
     */
    fun getPrescriptionIntent(context: Context, consultationId: String): Intent {
        val token = authStorage.getAccessToken()!!
        return WebViewActivity.newIntent(context, "${EnvironmentSelector.apiUrl}prescriptions/startPage?consultationId=$consultationId", token)
    }

    fun loadConsultation(consultationId: String): Observable<Consultation> =
            getConsultationHandler.execute(GetConsultation(consultationId))
                    .trackActivity(activityIndicator)

    /**
     * Patients never create a consultation; for others only the first active patient in the
     * current chat is used, and with no such participant the result is empty.
     */
    fun getConsultation(): Observable<Consultation> {
        return if (isPatient()) {
            Observable.empty()
        } else {
            observeChat()
                    .take(1)
                    .flatMap { chat ->
                        chat.participants
                                .firstOrNull { it.role == ChatRole.PATIENT && it.isActive }
                                ?.let {
                                    createConsultationHandler.execute(CreateConsultation(chat.chatId, it.userId))
                                } ?: Observable.empty()
                    }
                    .trackActivity(activityIndicator)
        }
    }

    fun endConsultation(consultation: Consultation, isPaid: Boolean, errorHandler: ErrorHandler): Observable<Unit> {
        // Nothing is ended until a summary exists and the chat has emitted at least once, since
        // both supply fields of the request; otherwise this completes empty.
        return if (consultSummary != null && chatSubject.hasValue()) {
            // The consultation's own price comes first and the practitioner's price is the
            // fallback; when isPaid is false both are skipped and the amount is always 0.
            val amount = consultation.pricingModel?.amount?.takeIf { isPaid } ?:
            consultation.practitioner.pricingModel?.amount?.takeIf { isPaid } ?: 0
            // The currency name is preferred over the practitioner's currency symbol, and an empty
            // string is sent when neither is set.
            val currency = consultation.practitioner.pricingModel?.currency?.name
                    ?: consultation.practitioner.currencySymbol
                    ?: ""
            // Every code, the last included, is followed by ",\n" and then by the default ", "
            // separator, so ["A", "B"] becomes "A,\n, B,\n".
            val icdStr = consultSummary!!.icdCodes.joinToString { "${it},\n" }
            endConsultationHandler.execute(EndConsultation(
                    amount = amount,
                    currency = currency,
                    chatId = chatSubject.value!!.chatId,
                    consultationId = consultation.uid,
                    publicNote = consultSummary!!.notes,
                    cptCode = consultSummary!!.cptCode,
                    icdCode = icdStr,
                    practitionerId = consultation.practitionerId
            ))
                    .trackActivity(activityIndicator)
                    .catchErrorJustComplete(errorHandler)
        } else Observable.empty()
    }

    /**
     * The click is logged before the call activity is launched, even if the launch later fails or
     * is never subscribed to.
     */
    fun launchCall(chatId: String, startCall: Boolean, launchWithVideo: Boolean = false): Observable<Unit> {
        logCallClicked(launchWithVideo)
        return launchCallActivityHandler.execute(LaunchCallActivity(chatId, startCall, launchWithVideo = launchWithVideo))
    }

    fun onStartDosespot(consultationId: String): Observable<Message> =
            dosespotWindowHandler.execute(DosespotWindow(consultationId, true))

    fun onStopDosespot(consultationId: String): Observable<Message> =
            dosespotWindowHandler.execute(DosespotWindow(consultationId, false))

    /**
     * Emits an empty Optional when there is no current user id, so callers must handle the absent
     * case.
     */
    fun takeHeaderClickIntent(context: Context): Observable<Optional<Intent>> =
            observeChat()
                    .take(1)
                    .map { chat ->
                        Optional.ofNullable(getCurrentUserId()?.let { currentUserId ->
                            ChatTitleIntentConverter(context, currentUserId).convert(chat)
                        })
                    }

    /**
     * Emits at most once, and only for a patient with a known user id whose non-collegial chat has
     * a practitioner as the other primary user; the flag is set before emitting so the tooltip is
     * not offered again.
     */
    fun listenToResponseTimeTooltip(): Observable<Unit> =
            Observable.just(isPatient() && !appDataStorage.responseTimeTooltipShown && getCurrentUserId() != null)
                    .filter { it }
                    .flatMap { observeChat().take(1) }
                    .filter { !it.isCollegial }
                    .filter{ it.collabOtherPrimaryUser?.role == ChatRole.PRACTITIONER }
                    .doOnNext { appDataStorage.responseTimeTooltipShown = true }
                    .map { Unit }

    /**
     * Only the first combined chat and membership pair is checked, so a later change in the chat
     * cannot bring this tooltip back in the same subscription.
     */
    fun listenToGroupSettingsTooltip(): Observable<Unit> =
            Observable.just(!appDataStorage.groupSettingsTooltipShown)
                    .filter { it }
                    .flatMap { Observables.combineLatest(observeChat(), observeIsMember()) }
                    .take(1)
                    .filter { (chat, isMember) -> !chat.isCollab && chat.isCollegial && isMember }
                    .doOnNext { appDataStorage.groupSettingsTooltipShown = true }
                    .map { Unit }

    /**
     * The chat is checked once, but the payment warning is followed until it first turns true,
     * then the flag is stored.
     */
    fun listenToPaymentWarningTooltip(): Observable<Unit> =
            Observable.just(isProvider() && !appDataStorage.paymentWarningTooltipShown)
                    .filter { it }
                    .flatMap { observeChat().take(1) }
                    .filter { !it.isCollegial }
                    .flatMap { observePaymentWarning() }
                    .filter { it }
                    .take(1)
                    .doOnNext { appDataStorage.paymentWarningTooltipShown = true }
                    .map { Unit }

    /**
     * Unlike the group tooltip, filtering comes before take(1), so this waits until the chat is a
     * collab, the user is an admin and there are no collab doctors yet.
     */
    fun listenToCollabParticipantsTooltip(): Observable<Unit> =
            Observable.just(isProvider() && !appDataStorage.collabParticipantsTooltipShown)
                    .filter { it }
                    .flatMap { Observables.combineLatest(observeIsCollab(), observeIsAdmin(), observeCollabDoctors()) }
                    .filter { (isCollab, isAdmin, doctors) -> isCollab && isAdmin && doctors.isEmpty()  }
                    .take(1)
                    .doOnNext { appDataStorage.collabParticipantsTooltipShown = true }
                    .map { Unit }

    /**
     * Waits for a collab chat where the user is a member and at least one collab doctor is
     * present.
     */
    fun listenToCollabMessagesTooltip(): Observable<Unit> =
            Observable.just(isProvider() && !appDataStorage.collabMessagesTooltipShown)
                    .filter { it }
                    .flatMap { Observables.combineLatest(observeIsCollab(), observeIsMember(), observeCollabDoctors()) }
                    .filter { (isCollab, isMember, doctors) -> isCollab && isMember && doctors.isNotEmpty() }
                    .take(1)
                    .doOnNext { appDataStorage.collabMessagesTooltipShown = true }
                    .map { Unit }

    fun getChatAnnouncementIntent(context: Context, data: ChatAnnouncementData): Observable<Intent> =
            getChatAnnouncementIntentHandler.execute(GetChatAnnouncementIntent(context, data))
                    .trackActivity(messagesActivityIndicator)

    /**
     * Repeated emissions of an equal chat are dropped, so downstream steps run only on a real
     * change.
     */
    fun observeChat(): Observable<Chat> =
            chatSubject.distinctUntilChanged()
}
