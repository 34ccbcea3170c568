/*
 * Drives a chat screen: loadChat pushes the chat into chatSubject, and titles, participants,
 * prices, header flags, read state and the paged message list are all derived from it into
 * BehaviorSubjects, so late subscribers get the latest value. The init block wires these
 * derivations before any chat exists, so nothing flows until loadChat is subscribed, and
 * loadTranslations must run before any translation method. Older history is fetched in windows of
 * 50, driven by the scroll positions the view posts. Each outgoing message is posted locally under
 * a random temporary id, then sent, then resolved by SendMessageComposer, while websocket events
 * trigger reloads, translation fetches and an incoming-message signal.
 */
package md.medici.medici.chat

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.paging.toObservable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.Optional
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import md.medici.files.FileMeta
import md.medici.files.isMimeTypeImage
import md.medici.files.isMimeTypeVideo
import md.medici.medici.OpenForTesting
import md.medici.medici.R
import md.medici.medici.activity.WebViewActivity
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.call.Call
import md.medici.medici.call.CallManager
import md.medici.medici.data.dto.CallRoom
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Document
import md.medici.medici.data.dto.DocumentHost
import md.medici.medici.data.dto.DocumentStatus
import md.medici.medici.data.dto.DocumentType
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.Message
import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.PrescribabilityStatus
import md.medici.medici.data.dto.PrescriptionStatus
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatAnnouncementData
import md.medici.medici.data.dto.chat.ChatDocument
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageContent
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.ChatMessageDestinationType
import md.medici.medici.data.dto.chat.ChatMessageItem
import md.medici.medici.data.dto.chat.ChatMessageType
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.chat.ChatWebSocketMessage
import md.medici.medici.data.dto.chat.SmsSubscriptionStatus
import md.medici.medici.data.dto.chat.documentId
import md.medici.medici.data.dto.chat.isChatMessageAdded
import md.medici.medici.data.dto.chat.isContentType
import md.medici.medici.data.dto.chat.isDocument
import md.medici.medici.data.dto.chat.senderUid
import md.medici.medici.data.dto.chat.temporaryMessageId
import md.medici.medici.data.dto.documentType
import md.medici.medici.data.dto.orDefault
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.prettyString
import md.medici.medici.data.models.AvailabilityModel
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.data.useCases.announcements.GetChatAnnouncementIntent
import md.medici.medici.data.useCases.announcements.GetChatAnnouncementIntentHandler
import md.medici.medici.data.useCases.call.LaunchCallActivity
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler
import md.medici.medici.data.useCases.call.LaunchWaitingRoom
import md.medici.medici.data.useCases.call.LaunchWaitingRoomHandler
import md.medici.medici.data.useCases.chat.AvatarsHandler
import md.medici.medici.data.useCases.chat.ChatDetails
import md.medici.medici.data.useCases.chat.ChatDetailsHandler
import md.medici.medici.data.useCases.chat.GetChatMessage
import md.medici.medici.data.useCases.chat.GetChatMessageHandler
import md.medici.medici.data.useCases.chat.LoadAvatars
import md.medici.medici.data.useCases.chat.LoadMessages
import md.medici.medici.data.useCases.chat.LoadMessagesHandler
import md.medici.medici.data.useCases.chat.MarkMessageAsRead
import md.medici.medici.data.useCases.chat.MarkMessageAsReadHandler
import md.medici.medici.data.useCases.chat.NewMessage
import md.medici.medici.data.useCases.chat.NewMessageHandler
import md.medici.medici.data.useCases.chat.SendPrescriptionMessage
import md.medici.medici.data.useCases.chat.SendPrescriptionMessageHandler
import md.medici.medici.data.useCases.consultations.CreateConsultation
import md.medici.medici.data.useCases.consultations.CreateConsultationHandler
import md.medici.medici.data.useCases.consultations.DosespotWindow
import md.medici.medici.data.useCases.consultations.DosespotWindowHandler
import md.medici.medici.data.useCases.consultations.EndConsultation
import md.medici.medici.data.useCases.consultations.EndConsultationHandler
import md.medici.medici.data.useCases.consultations.GetConsultation
import md.medici.medici.data.useCases.consultations.GetConsultationHandler
import md.medici.medici.data.useCases.customRates.UpdateFlexibleConsultRate
import md.medici.medici.data.useCases.customRates.UpdateFlexibleConsultRateHandler
import md.medici.medici.data.useCases.files.DocumentInfo
import md.medici.medici.data.useCases.files.DocumentInfoHandler
import md.medici.medici.data.useCases.files.DownloadDocument
import md.medici.medici.data.useCases.files.DownloadDocumentHandler
import md.medici.medici.data.useCases.payment.CheckFunds
import md.medici.medici.data.useCases.payment.CheckFundsHandler
import md.medici.medici.data.useCases.payment.FundsStatus
import md.medici.medici.data.useCases.practitioners.FetchPractitioner
import md.medici.medici.data.useCases.practitioners.FetchPractitionerHandler
import md.medici.medici.data.useCases.prescriptions.CheckPrescribability
import md.medici.medici.data.useCases.prescriptions.CheckPrescribabilityHandler
import md.medici.medici.data.useCases.prescriptions.PrescriptionAvailability
import md.medici.medici.data.useCases.prescriptions.PrescriptionAvailabilityHandler
import md.medici.medici.data.useCases.translate.UpdateAutoTranslate
import md.medici.medici.data.useCases.translate.UpdateAutoTranslateHandler
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.main.endConsult.ConsultSummary
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.EnvironmentSelector
import md.medici.medici.utils.Title
import md.medici.medici.utils.Tuple5
import md.medici.medici.utils.Tuple7
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.badged
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.catchError
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.extensions.useDosespot
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.recyclerView.PagedListData
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

/**
 * Every collaborator arrives through injection and is copied into a private property of the same
 * name below. Only analyticsHandler is public, because it overrides the property declared by
 * AnalyticsHandlerViewModel, whose onTrackEvent the log methods at the end call.
 */
@OpenForTesting
class ChatViewModel @Inject constructor(
    context: Context,
    authStorage: AuthStorage,
    appDataStorage: AppDataStorage,
    chatsModel: ChatsModel,
    messagesModel: ChatMessagesModel,
    contactsModel: ContactsModel,
    profileModel: ProfileModel,
    availabilityModel: AvailabilityModel,
    chatDetailsHandler: ChatDetailsHandler,
    messagesHandler: LoadMessagesHandler,
    chatNewMessageHandler: NewMessageHandler,
    getMessageHandler: GetChatMessageHandler,
    avatarsHandler: AvatarsHandler,
    documentInfoHandler: DocumentInfoHandler,
    downloadDocumentHandler: DownloadDocumentHandler,
    markMessageAsReadHandler: MarkMessageAsReadHandler,
    updateAutoTranslateHandler: UpdateAutoTranslateHandler,
    sendPrescriptionMessageHandler: SendPrescriptionMessageHandler,
    prescriptionAvailabilityHandler: PrescriptionAvailabilityHandler,
    createConsultationHandler: CreateConsultationHandler,
    getConsultationHandler: GetConsultationHandler,
    endConsultationHandler: EndConsultationHandler,
    getChatAnnouncementIntentHandler: GetChatAnnouncementIntentHandler,
    launchCallActivityHandler: LaunchCallActivityHandler,
    dosespotWindowHandler: DosespotWindowHandler,
    checkFundsHandler: CheckFundsHandler,
    webSocketsHolder: WebSocketsHolder,
    callManager: CallManager,
    chatFilesManager: ChatFilesManager,
    checkPrescribabilityHandler: CheckPrescribabilityHandler,
    inAppMessageManager: InAppMessageManager,
    updateFlexibleConsultRateHandler: UpdateFlexibleConsultRateHandler,
    fetchPractitionerHandler: FetchPractitionerHandler,
    launchWaitingRoomHandler: LaunchWaitingRoomHandler,
    analyticsHandler: AnalyticsHandler)
    : ViewModel(),
      AnalyticsHandlerViewModel {

    private val context: Context = context
    private val authStorage: AuthStorage = authStorage
    private val appDataStorage: AppDataStorage = appDataStorage
    private val chatsModel: ChatsModel = chatsModel
    private val messagesModel: ChatMessagesModel = messagesModel
    private val contactsModel: ContactsModel = contactsModel
    private val profileModel: ProfileModel = profileModel
    private val availabilityModel: AvailabilityModel = availabilityModel
    private val chatDetailsHandler: ChatDetailsHandler = chatDetailsHandler
    private val messagesHandler: LoadMessagesHandler = messagesHandler
    private val chatNewMessageHandler: NewMessageHandler = chatNewMessageHandler
    private val getMessageHandler: GetChatMessageHandler = getMessageHandler
    private val avatarsHandler: AvatarsHandler = avatarsHandler
    private val documentInfoHandler: DocumentInfoHandler = documentInfoHandler
    private val downloadDocumentHandler: DownloadDocumentHandler = downloadDocumentHandler
    private val markMessageAsReadHandler: MarkMessageAsReadHandler = markMessageAsReadHandler
    private val updateAutoTranslateHandler: UpdateAutoTranslateHandler = updateAutoTranslateHandler
    private val sendPrescriptionMessageHandler: SendPrescriptionMessageHandler = sendPrescriptionMessageHandler
    private val prescriptionAvailabilityHandler: PrescriptionAvailabilityHandler = prescriptionAvailabilityHandler
    private val createConsultationHandler: CreateConsultationHandler = createConsultationHandler
    private val getConsultationHandler: GetConsultationHandler = getConsultationHandler
    private val endConsultationHandler: EndConsultationHandler = endConsultationHandler
    private val getChatAnnouncementIntentHandler: GetChatAnnouncementIntentHandler = getChatAnnouncementIntentHandler
    private val launchCallActivityHandler: LaunchCallActivityHandler = launchCallActivityHandler
    private val dosespotWindowHandler: DosespotWindowHandler = dosespotWindowHandler
    private val checkFundsHandler: CheckFundsHandler = checkFundsHandler
    private val webSocketsHolder: WebSocketsHolder = webSocketsHolder
    private val callManager: CallManager = callManager
    private val chatFilesManager: ChatFilesManager = chatFilesManager
    private val checkPrescribabilityHandler: CheckPrescribabilityHandler = checkPrescribabilityHandler
    private val inAppMessageManager: InAppMessageManager = inAppMessageManager
    private val updateFlexibleConsultRateHandler: UpdateFlexibleConsultRateHandler = updateFlexibleConsultRateHandler
    private val fetchPractitionerHandler: FetchPractitionerHandler = fetchPractitionerHandler
    private val launchWaitingRoomHandler: LaunchWaitingRoomHandler = launchWaitingRoomHandler
    override val analyticsHandler: AnalyticsHandler = analyticsHandler

    // Tracks the consultation, funds and prescribability requests.
    val activityIndicator = RxActivityIndicator()
    // Tracks loadMessages and getChatAnnouncementIntent. listenToScroll waits for it to report
    // false before deciding on another page, so an announcement intent that is still loading also
    // holds back paging.
    val messagesActivityIndicator = RxActivityIndicator()

    // Text in the input box; addMessage reads it and resets it to the empty string before sending.
    val message: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val callVisible: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val smsOnlyMode: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    // chatTitle and chatDescriptions start without a value, so the view gets nothing until
    // listenChat has picked group or single mode from the first chat.
    val chatTitle: BehaviorSubject<Title> = BehaviorSubject.create()
    val chatDescriptions: BehaviorSubject<Array<out Title>> = BehaviorSubject.create()
    val participantAvatarUrl: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    // Empty means unknown, which is different from false: only listenSingleChat fills it, and only
    // for a practitioner main participant, while listenGroupChat resets it to empty.
    val participantAvailable: BehaviorSubject<Optional<Boolean>> = BehaviorSubject.createDefault(Optional.empty())
    val showParticipantAvatar: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val showDisclosure: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val callModalProperties: BehaviorSubject<CallModalProperties> = BehaviorSubject.create()
    // createMessageSending copies it into every sending message, so a change affects only messages
    // created afterwards; listenSingleChat forces it back to ALL for a collab chat with no
    // doctors.
    val messageDestinationType: BehaviorSubject<ChatMessageDestinationType> = BehaviorSubject.createDefault(ChatMessageDestinationType.ALL)
    val showCallControlToolbar: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val showAddColleagueButton: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val showWaitingRoomHeader: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val showSmsChatAddColleagueButton: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    // Starts true, so the combineLatest in setWaitingRoomLinkAndHeaderVisibility has a value
    // before setSmsSubscriptionOptedIn has seen a chat.
    val smsSubscriptionOptedIn: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val waitingRoomInviteLink: BehaviorSubject<Optional<String>> = BehaviorSubject.createDefault(Optional.empty())
    val smsNumber: BehaviorSubject<Optional<String>> = BehaviorSubject.createDefault(Optional.empty())
    val canUpdateRate: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    // attachFile and removeAttachment replace the whole list instead of mutating it, so every
    // change is a new emission.
    val attachments: BehaviorSubject<List<FileMeta>> = BehaviorSubject.createDefault(emptyList())
    // Written only by loadChat. Most one-shot methods read it with take(1) or .value, so they act
    // on the chat that is current when they run.
    val chatSubject: BehaviorSubject<Chat> = BehaviorSubject.create()
    // Avatar URL per user id, as looked up by observeCollabDoctorAvatars and by the main
    // participant avatar stream; listenAvatars replaces the whole map.
    private val avatarsSubject: BehaviorSubject<Map<String, String>> = BehaviorSubject.createDefault(emptyMap())
    // Availability per user id. Ids whose availability is null are left out instead of being
    // stored as false.
    private val availabilitiesSubject: BehaviorSubject<Map<String, Boolean>> = BehaviorSubject.createDefault(emptyMap())
    // Set only by getPractitioner, and only for patients, from the fetched practitioner's
    // holdsEnabled flag.
    private val holdsEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val priceSubject: BehaviorSubject<Optional<Price>> = BehaviorSubject.createDefault(Optional.empty())
    // The user's read position, taken from the chat participant; markAsRead waits until it is
    // present.
    private val myReadPosition: BehaviorSubject<Optional<Long>> = BehaviorSubject.createDefault(Optional.empty())
    // Unread count. Each chat emission overwrites it from the chat, and markAsRead lowers it
    // locally as the user scrolls.
    private val myUnreadCount: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    // The other primary user of the chat. It has no value until one is found, so the streams built
    // on it in listenSingleChat stay silent in chats without one.
    private val mainParticipantSubject: BehaviorSubject<ChatParticipant> = BehaviorSubject.create()
    // The other participants, PUCs included, as given by getOtherChatParticipants.
    private val activeParticipantsSubject = BehaviorSubject.create<List<ChatParticipant>>()

    // Together these two fields send the announcement reply data with at most one message:
    // getAnnouncementDataOnce sets announcementReplySent, and refreshAnnouncementData clears it
    // only when different data arrives.
    private var announcementReplySent: Boolean = false
    private var announcementReplyData: ChatAnnouncementData? = null
    // needToAskForAutoTranslation counts qualifying messages here and asks once the count reaches
    // maxTranslateActionsCount; confirming or dismissing resets it to 0.
    private var translateActionsCount: Int = 0
    private val maxTranslateActionsCount: Int = 2
    // Because it is lateinit, getTranslation, toggleTranslation, needToAskForAutoTranslation and
    // the auto-translate subscriptions throw UninitializedPropertyAccessException if
    // loadTranslations has not run first.
    private lateinit var chatTranslations: ChatTranslations
    // Adapter positions posted by the view. firstVisiblePosition takes only positive values from
    // postFirstVisiblePosition, and lastVisiblePosition only grows.
    private val firstVisiblePosition = BehaviorSubject.create<Int>()
    private val lastVisiblePosition = BehaviorSubject.create<Int>()
    // Index of the earliest message loaded from the server, taken from the first bound of the
    // IntRange that loadMessages returns.
    private val firstLoadedPosition = BehaviorSubject.create<Int>()
    // listenToScroll loads older messages once the first visible position is within this many rows
    // of the first loaded one.
    private val prefetchDistance: Int = 3
    // Page size for every server request for messages, both the latest window and each older
    // window.
    private val limit: Int = 50

    // summary sent along when the consultation is ended
    var consultSummary: ConsultSummary? = null

    // Passed as initialLoadKey when observeMessages builds the paged list, so a rebuilt list
    // starts around this position; null leaves the initial key unset.
    var firstVisibleAdapterPosition: Int? = null

    // Exposes the files manager through the narrower ChatFilesTracker type.
    val filesTracker: ChatFilesTracker
        get() = chatFilesManager

    // Holds the subscriptions made in init, in the private listeners and in toggleTranslation;
    // onCleared disposes them.
    private val disposables = CompositeDisposable()

    // Runs after all the subjects above are built. Each listener subscribes to observeChat, which
    // has no value yet, so all of them stay idle until loadChat delivers a chat; listenChat
    // chooses group or single mode from that first chat only.
    init {
        listenChat()
        listenParticipants()
        listenMyReadPosition()
        listenAvatars()
        listenAvailabilities()
        setCallControlHeaderItems()
        setSmsChatHeaderItems()
    }

    // Each read builds a new stream. UpdateRate joins EndConsult only while observeCanUpdateRate
    // emits true.
    val chatBottomActions: Observable<Array<ChatBottomAction>>
        get() = observeCanUpdateRate().map {
            if (it) arrayOf(ChatBottomAction.EndConsult, ChatBottomAction.UpdateRate)
            else arrayOf(ChatBottomAction.EndConsult)
        }

    val currentUserId: String? get() = appDataStorage.userId

    // Latest other primary user, or null before one is known.
    val mainParticipant: ChatParticipant? get() = mainParticipantSubject.value

    // Every chat that chatsModel emits for this id is pushed into chatSubject, which starts all
    // the listeners wired in init. The caller must keep this subscribed for updates to continue.
    fun loadChat(chatId: String): Observable<Unit> = chatsModel
        .observeChat(chatId)
        .doOnNext { chatSubject.onNext(it) }
        .map { }

    // Forces a network fetch of the chat details. The result itself is dropped, errors go to
    // errorHandler, and downstream work continues on the io scheduler.
    fun reloadChat(chatId: String, errorHandler: ErrorHandler?): Observable<Unit> = chatDetailsHandler
        .execute(ChatDetails(chatId, DataSource.NETWORK_ONLY))
        .catchErrorJustComplete(errorHandler)
        .observeOn(Schedulers.io())
        .map { }

    // A null offset asks for the latest window of limit messages. The first index of the returned
    // range becomes firstLoadedPosition, which listenToScroll compares with what the user sees.
    fun loadLatestMessages(): Observable<Unit> {
        return loadMessages(null, limit)
            .map {
                firstLoadedPosition.onNext(it.first)

                // Otherwise firstVisiblePosition only ever receives positive values, so without
                // this 0 the combineLatest in listenToScroll would never fire for an empty chat.
                if (it.isEmpty()) {
                    // Manually move listener to the first position if no messages were loaded
                    firstVisiblePosition.onNext(0)
                }
            }
    }

    // Loads older windows. Each distinct pair waits until messagesActivityIndicator is idle, then
    // qualifies when firstLoaded > firstVisible - 3 and firstLoaded > 1. Example: firstLoaded 100
    // and firstVisible 102 give 100 > 99, so offset 50 with limit 50 is loaded and
    // firstLoadedPosition becomes 50, which feeds back into the pair and may load the next window.
    // firstVisible 110 gives 100 > 107, which is false, so nothing loads. firstLoaded 30 gives
    // offset max(-20, 0) = 0. concatMap keeps the requests in order, and a failed window goes to
    // errorHandler.
    fun listenToScroll(errorHandler: ErrorHandler): Observable<Unit> = Observables
        .combineLatest(firstLoadedPosition, firstVisiblePosition)
        .distinctUntilChanged()
        .switchMap { pair ->
            messagesActivityIndicator
                .filter { !it }
                .take(1)
                // wait until no messages are being loaded
                .map { pair }
        }
        // load older messages once the visible position gets close to the first loaded one
        .filter { (firstLoaded, firstVisible) ->
            firstLoaded > firstVisible - prefetchDistance && firstLoaded > 1
        }
        .concatMap { (firstLoaded, _) ->
            loadMessages(max(firstLoaded - limit, 0), limit)
                .catchErrorJustComplete(errorHandler)
        }
        // Save first loaded
        .map { firstLoadedPosition.onNext(it.first) }

    // Reloads the latest window, which also moves firstLoadedPosition to that window's start.
    // Reconnects, chat joins and auto-translate all use it.
    private fun reloadMessages(errorHandler: ErrorHandler): Observable<Unit> = loadLatestMessages()
        .catchErrorJustComplete(errorHandler)

    // Must run before any translation method. Calling it again replaces the translations object
    // with the one for the new chat id.
    fun loadTranslations(chatId: String) {
        chatTranslations = messagesModel.getChatTranslations(chatId)
    }

    fun getTranslation(message: ChatMessage, language: Language): MessageTranslation =
        chatTranslations.getMessageTranslation(message, language)

    // Acts only on messages that need translation into the language. It switches between original
    // and translated display, clears any translation error, and saves the message on the io
    // scheduler without waiting. When no translated text is stored yet, it fetches the message
    // with translate set to true.
    fun toggleTranslation(message: ChatMessage, language: Language) {
        if (chatTranslations.isTranslationNeeded(message, language)) {

            // update translation state and update message in db so UI can update
            if (chatTranslations.isTranslationDisplayed(message, language))
                chatTranslations.displayOriginal(message)
            else
                chatTranslations.displayTranslated(message, language)

            message.message.content.translationError = null

            Observable
                .fromCallable { messagesModel.updateMessage(message) }
                .subscribeOn(Schedulers.io())
                .catchErrorJustComplete(null)
                .subscribe()
                .addTo(disposables)

            // if there is no translated text in the message, load message now to save translation
            chatTranslations.getTranslatedText(message, language)
                ?: loadMessage(message.message.msgId!!, true)
                    .catchErrorJustComplete(null)
                    .subscribe()
                    .addTo(disposables)
        }
    }

    // Returns false when auto-translate is already on, the message needs no translation, it is
    // already shown translated, no chat is loaded, or the chat is in the dismissed set; otherwise
    // each call raises the counter. With a maximum of 2, the first qualifying call gives 1 and
    // false, the second gives 2 and true, and later calls keep returning true until confirm or
    // dismiss resets the counter.
    fun needToAskForAutoTranslation(message: ChatMessage, language: Language): Boolean {
        if (profileModel.autoTranslateOptional == true)
            return false

        if (!chatTranslations.isTranslationNeeded(message, language))
            return false

        if (chatTranslations.isTranslationDisplayed(message, language))
            return false

        // don't ask for translation if already asked for given chatId
        val chatId = chatSubject.value?.chatId ?: return false
        if (appDataStorage.autoTranslateModalsDismissed?.contains(chatId) == true)
            return false

        return ++translateActionsCount >= maxTranslateActionsCount
    }

    // Resets the counter and asks the server to turn auto-translate on; subscribeForAutoTranslate
    // reacts when profileModel.autoTranslate later turns true.
    fun onAutoTranslationConfirmed(): Observable<Unit> {
        translateActionsCount = 0
        return updateAutoTranslateHandler.execute(UpdateAutoTranslate(true))
    }

    // Adds the current chat id to the stored set of chats where the modal was dismissed, which
    // needToAskForAutoTranslation checks. Does nothing when no chat is loaded.
    fun onAutoTranslationDismissed() {
        // mark current chatId to not show modal anymore
        val chatId = chatSubject.value?.chatId ?: return

        // The stored set is copied into a mutable set before adding, and a missing set starts
        // empty.
        val chatIds: MutableSet<String> = appDataStorage.autoTranslateModalsDismissed?.toMutableSet() ?: HashSet()
        chatIds.add(chatId)
        appDataStorage.autoTranslateModalsDismissed = chatIds

        // reset translation actions count so for next time user can confirm auto translation
        translateActionsCount = 0
    }

    // Equal data leaves the sent flag alone, so one announcement is attached to only one message;
    // new or null data arms it again.
    fun refreshAnnouncementData(announcementData: ChatAnnouncementData?) {
        if (announcementReplyData != announcementData) {
            announcementReplySent = false
            announcementReplyData = announcementData
        }
    }

    // The handler receives the price stream itself, not a snapshot.
    fun checkFunds(): Observable<FundsStatus> = checkFundsHandler
        .execute(CheckFunds(observePrice()))
        .trackActivity(activityIndicator)

    fun getPrescriptionAvailability(errorHandler: ErrorHandler): Observable<Boolean> {
        return prescriptionAvailabilityHandler
            .execute(PrescriptionAvailability())
            .catchErrorJustComplete(errorHandler)
    }

    // The URL is the API base plus the prescriptions start page, with the consultation id as a
    // query parameter. accessToken!! means this must only be called while logged in; otherwise it
    // throws.
    fun getPrescriptionIntent(context: Context, consultationId: String): Intent {
        val token = authStorage.accessToken!!
        return WebViewActivity.newIntent(context, "${EnvironmentSelector.apiUrl}prescriptions/startPage?consultationId=$consultationId", token)
    }

    fun loadConsultation(consultationId: String): Observable<Consultation> =
            getConsultationHandler.execute(GetConsultation(consultationId))
                    .trackActivity(activityIndicator)

    // Patients always get an empty stream. For providers the first chat is taken once, its first
    // active PATIENT participant is found, and a CreateConsultation request is made for that chat
    // and user; a chat without an active patient completes empty.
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

    // Needs both consultSummary and a loaded chat, otherwise completes empty. The amount is the
    // consultation's own amount when paid, then the practitioner's amount when paid, then 0, so an
    // unpaid consult always sends 0. Example: isPaid true, no consultation pricing and a
    // practitioner amount of 50 give 50.
    fun endConsultation(consultation: Consultation, isPaid: Boolean, errorHandler: ErrorHandler): Observable<Unit> {
        return if (consultSummary != null && chatSubject.hasValue()) {
            val amount = consultation.pricingModel?.amount?.takeIf { isPaid } ?:
            consultation.practitioner.pricingModel?.amount?.takeIf { isPaid } ?: 0
            // The currency comes from the practitioner even when the amount came from the
            // consultation: first the pricing currency name, then currencySymbol, then the empty
            // string.
            val currency = consultation.practitioner.pricingModel?.currency?.name
                    ?: consultation.practitioner.currencySymbol
                    ?: ""
            // Every ICD code (its code, such as J02.9), the last included, is followed by ",\n" and
            // then by the default ", " separator, so codes A and B become "A,\n, B,\n".
            val icdStr = consultSummary!!.icdCodes.joinToString { "${it.code},\n" }
            // The consultation's practitionerId is sent as the sender, not the current user.
            endConsultationHandler.execute(EndConsultation(
                    amount = amount,
                    currency = currency,
                    chatId = chatSubject.value!!.chatId,
                    consultationId = consultation.uid,
                    note = consultSummary!!.notes,
                    cptCode = consultSummary!!.cptCode,
                    icd10Code = icdStr,
                    senderId = consultation.practitionerId
            ))
                    .trackActivity(activityIndicator)
                    .catchErrorJustComplete(errorHandler)
        } else Observable.empty()
    }

    // The click is logged when this method is called, not when the returned stream is subscribed.
    fun launchCall(chatId: String, startCall: Boolean, launchWithVideo: Boolean = false): Observable<Unit> {
        logCallClicked(launchWithVideo)
        return launchCallActivityHandler.execute(LaunchCallActivity(chatId, startCall, launchWithVideo = launchWithVideo))
    }

    // Start and stop go through the same handler and differ only in the boolean flag.
    fun onStartDosespot(consultationId: String): Observable<Message> =
            dosespotWindowHandler.execute(DosespotWindow(consultationId, true))

    fun onStopDosespot(consultationId: String): Observable<Message> =
            dosespotWindowHandler.execute(DosespotWindow(consultationId, false))

    // Gives an empty Optional when no user is logged in or when the converter returns null for the
    // chat.
    fun takeHeaderClickIntent(context: Context): Observable<Optional<Intent>> =
            observeChat()
                    .take(1)
                    .map { chat ->
                        Optional.ofNullable(currentUserId?.let { currentUserId ->
                            ChatTitleIntentConverter(context, currentUserId).convert(chat)
                        })
                    }

    // Observable.just checks the role and flags once, when the method is called. The tooltip fires
    // only for patients, in a chat that is not collegial and whose other primary user is a
    // PRACTITIONER, and the stored flag, set as it fires, keeps later calls from firing.
    fun listenToResponseTimeTooltip(): Observable<Unit> =
            Observable.just(isPatient() && !appDataStorage.responseTimeTooltipShown && currentUserId != null)
                    .filter { it }
                    .flatMap { observeChat().take(1) }
                    .filter { !it.isCollegial }
                    .filter{ it.collabOtherPrimaryUser?.role == ChatRole.PRACTITIONER }
                    .doOnNext { appDataStorage.responseTimeTooltipShown = true }
                    .map { Unit }

    // take(1) comes before the filter, so only the first pair of chat and membership is judged. If
    // that pair fails, the stream completes without firing, even if the chat qualifies later.
    fun listenToGroupSettingsTooltip(): Observable<Unit> =
            Observable.just(!appDataStorage.groupSettingsTooltipShown)
                    .filter { it }
                    .flatMap { Observables.combineLatest(observeChat(), observeIsMember()) }
                    .take(1)
                    .filter { (chat, isMember) -> !chat.isCollab && chat.isCollegial && isMember }
                    .doOnNext { appDataStorage.groupSettingsTooltipShown = true }
                    .map { Unit }

    // Here take(1) comes after the filter, so it waits for the first true payment warning in a
    // chat that is not collegial, then stores the flag.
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

    // Waits until the user is admin of a collab chat that has no doctors yet, fires once and
    // stores the flag.
    fun listenToCollabParticipantsTooltip(): Observable<Unit> =
            Observable.just(isProvider() && !appDataStorage.collabParticipantsTooltipShown)
                    .filter { it }
                    .flatMap { Observables.combineLatest(observeIsCollab(), observeIsAdmin(), observeCollabDoctors()) }
                    .filter { (isCollab, isAdmin, doctors) -> isCollab && isAdmin && doctors.isEmpty()  }
                    .take(1)
                    .doOnNext { appDataStorage.collabParticipantsTooltipShown = true }
                    .map { Unit }

    // The counterpart of the previous tooltip: fires once a member of a collab chat sees at least
    // one doctor.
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

    // Relies on Chat equality, so emitting an equal chat again does not wake the derived streams.
    fun observeChat(): Observable<Chat> =
            chatSubject.distinctUntilChanged()

    // Rebuilds the whole paged list whenever any of the seven inputs changes: chat, avatars,
    // availabilities, language, active call, holds and country. observeCallActive starts with
    // false, so the list appears before any call exists. With no logged-in user the stream is
    // empty.
    fun observeMessages(listener: ChatListener): Observable<PagedListData<ChatMessageLayout>> {
        val myId = currentUserId ?: return Observable.empty()

        return Observables.combineLatest(
            observeChat(),
            observeAvatars(),
            observeAvailabilities(),
            observeLanguage(),
            observeCallActive().startWith(false).distinctUntilChanged(),
            observeHoldsEnabled(),
            observeCountry()
        ) { t1, t2, t3, t4, t5, t6, t7 -> Tuple7(t1, t2, t3, t4, t5, t6, t7) }
            .switchMap {
                // The tuple slots hold, in order, the chat, avatars, availabilities, language,
                // call state, holds flag and country. Each page of stored messages is converted,
                // paged 10 at a time from firstVisibleAdapterPosition, and composed with
                // firstLoadedPosition and a snapshot of profileModel.smsNumber.
                messagesModel.observeMessages(it.first.chatId)
                    .mapByPage { messages ->
                        ChatMessagesConverter(
                            it.first,
                            it.second,
                            it.third,
                            it.fourth,
                            myId,
                            it.fifth,
                            listener
                        ).convert(messages)
                    }
                    .toObservable(
                        pageSize = 10,
                        initialLoadKey = firstVisibleAdapterPosition,
                        notifyScheduler = AndroidSchedulers.mainThread()
                    )
                    .compose(
                        ChatPagedDataComposer(
                            messagesModel,
                            firstLoadedPosition.hide(),
                            it.first,
                            it.second,
                            it.third,
                            myId,
                            profileModel.smsNumber,
                            it.sixth,
                            it.seventh
                        )
                    )
            }
    }

    fun observeAvatars() = avatarsSubject.distinctUntilChanged()

    fun observeAvailabilities() = availabilitiesSubject.distinctUntilChanged()

    // True for a collab chat whose primary patient is not support and who is either not a phone
    // user or has a known SMS number.
    fun observeIsCollab() = Observables.combineLatest(
        observeChat(),
        observeSmsNumber()
    ).map {
        // A null primary patient makes isSupport == false evaluate to false, and && then stops, so
        // the !! that follows is never reached with null.
        it.first.isCollab && (it.first.collabPrimaryPatient?.isSupport == false) && (!it.first.collabPrimaryPatient!!.isPhoneUser || it.second.isPresent)
    }.distinctUntilChanged()

    // Practitioners among the other participants. Patients do not see admin practitioners, while
    // providers see all of them.
    fun observeCollabDoctors() =
        activeParticipantsSubject.map { participants -> participants.filter { it.role == ChatRole.PRACTITIONER && (isProvider() || !it.isAdmin) } }

    // The list follows the order of the doctors and holds null where a doctor has no avatar.
    fun observeCollabDoctorAvatars() =
        Observables.combineLatest(observeAvatars(), observeCollabDoctors())
            .map { it.second.map { participant -> it.first[participant.userId] } }
            .distinctUntilChanged()

    // Emits nothing while no user is logged in, because the filter drops every chat.
    fun observeIsAdmin() =
        observeChat().filter { currentUserId != null }
            .map { chat -> chat.getChatParticipant(currentUserId!!, true)?.isAdmin ?: false }
            .distinctUntilChanged()

    fun observeIsMember() =
        observeChat().filter { currentUserId != null }
            .map { chat ->
                chat.getChatParticipant(currentUserId!!, true) != null
            }
            .distinctUntilChanged()

    // hide keeps callers from pushing values into the counter.
    fun observeUnreadCount() = myUnreadCount.distinctUntilChanged().hide()

    fun observeCountry() = profileModel.country

    fun observeLanguage() = profileModel.language

    fun observePrice() = priceSubject.distinctUntilChanged()

    // currentUserId is read when this is called; without a user the answer is a fixed false.
    fun observeEndBillAvailable() =
        currentUserId?.let {
            observeChat().compose(CanBillComposer(it))
        } ?: Observable.just(false)

    fun observeHoldsEnabled() = holdsEnabled.distinctUntilChanged()

    fun observeEndConsultFree() =
        profileModel.observeProfile().compose(FreeEndConsultComposer())

    // True only when the price is not free and the chat reports a warning for the user; a null
    // price value counts as not free. Without a user the answer is a fixed false.
    fun observePaymentWarning() = currentUserId?.let {
        Observables.combineLatest(
            observePrice().map { it.value?.isFree() != true },
            observeChat().map { chat -> chat.showPaymentWarning(currentUserId!!) }
        ).map { it.first && it.second }.distinctUntilChanged()
    } ?: Observable.just(false)

    // Follows only the call of the first chat, and repeats of the same state are dropped.
    fun observeCallActive() = observeCall().switchMap { it.observeCallActive() }.distinctUntilChanged()

    fun observeRemoteVideoView() = observeCall().switchMap { it.observeRemoteVideoView() }

    // Each open event on the first chat's server is debounced by one second, so a burst of events
    // yields one reload, which fetches the chat and the latest messages together. switchMap drops
    // a reload that is still running when a newer event arrives. The returned Disposable is the
    // caller's to dispose.
    fun subscribeForReconnects(errorHandler: ErrorHandler) =
        chatSubject.take(1).flatMap { chat ->
            webSocketsHolder.openEvents(chat.validServer).debounce(1, TimeUnit.SECONDS)
                .switchMap {
                    Observables.combineLatest(
                        reloadChat(chat.chatId, errorHandler),
                        reloadMessages(errorHandler)
                    )
                }
        }.subscribe()

    /**
     * Only the first chat's server and id are used, as with reconnects; each matching join message
     * triggers reloadMessagesForJoinedChat, and these run concurrently through flatMap.
     */
    fun subscribeForJoiningTheChat(errorHandler: ErrorHandler) =
        chatSubject.take(1).flatMap { chat ->
            webSocketsHolder.addOnTextMessageEvent(chat.validServer, chat.chatId)
                .filter { it.isChatMessageAdded() && it.isContentType(ChatMessageContentType.USERS_JOINING) }
                .filter { isCurrentUserParticipant(it) }
                .flatMap { reloadMessagesForJoinedChat(errorHandler, it) }
        }.subscribe()

    // False if any link in the nested payload is null, or if no listed participant has the current
    // user's id.
    private fun isCurrentUserParticipant(chatWebSocketMessage: ChatWebSocketMessage) = chatWebSocketMessage.data
        ?.data?.message?.message?.content
        ?.participants?.any { it.userId == currentUserId } ?: false

    // Reloads the latest message window and reports errors to errorHandler.
    private fun reloadMessagesForJoinedChat(
        errorHandler: ErrorHandler,
        chatWebSocketMessage: ChatWebSocketMessage
    ) = reloadMessages(errorHandler)

    // skip(1) ignores the value present at subscription, so only a later switch to true resets the
    // cached translations and reloads the latest messages; switching off does nothing.
    fun subscribeForAutoTranslate(errorHandler: ErrorHandler): Disposable =
        profileModel.autoTranslate
            .distinctUntilChanged()
            .skip(1)
            .filter { it }
            .doOnNext { chatTranslations.resetTranslations() }
            .flatMap { reloadMessages(errorHandler) }
            .subscribe()

    // For each message added on the first chat's socket that needs translation, while
    // auto-translate is on and no translation is stored, fetches the message with translate set to
    // true. withLatestFrom drops any message that arrives before the language has emitted.
    fun subscribeForNewMessagesAutoTranslation(errorHandler: ErrorHandler): Disposable =
        chatSubject
            .take(1)
            .flatMap { webSocketsHolder.addOnTextMessageEvent(it.validServer, it.chatId) }
            .filter { it.isChatMessageAdded() }
            .map(ChatMessageConverter())
            .withLatestFrom(observeLanguage())
            .filter { (message, language) ->
                chatTranslations.isTranslationNeeded(message, language)
            }
            .filter { profileModel.autoTranslateOptional == true }
            .filter { (message, language) ->
                chatTranslations.getTranslatedText(message, language) == null
            }
            .flatMap { (message, language) ->
                loadMessage(message.message.msgId!!, true)
                    .catchErrorJustComplete(errorHandler)
            }
            .subscribe()


    // Emits one Unit for each supported message added by someone else, leaving out the call
    // started and call ended markers. Own messages are recognised by comparing senderUid with the
    // stored user id.
    fun observeIncomingMessageSignal(): Observable<Unit> =
        chatSubject
            .take(1)
            .flatMap { webSocketsHolder.addOnTextMessageEvent(it.validServer, it.chatId) }
            .filter {
                it.isChatMessageAdded() &&
                        it.senderUid != appDataStorage.userId
            }
            .map(ChatMessageConverter())
            .filter {
                ChatMessagesFilter.isChatMessageSupported(it) &&
                        !ChatMessagesFilter.isCallStartedMessage(it) &&
                        !ChatMessagesFilter.isCallEndedMessage(it)
            }
            .map { Unit }

    // Active only while the user is a member; leaving switches to an empty stream. The counter
    // drops at once, while the server call waits for 500 ms without further scrolling and then
    // sends the last visible position for the first chat.
    fun markAsRead() =
        observeIsMember()
            .switchMap {
                if (it) {
                    // Emits only once both positions are known: lastVisiblePosition has no default,
                    // and an empty read position is filtered out.
                    Observables.combineLatest(lastVisiblePosition, myReadPosition)
                        .filter { it.second.isPresent && it.first > it.second.value!! }
                        .doOnNext {
                            // Lower the unread counter by the messages scrolled past the read position
                            val unread = myUnreadCount.value ?: 0
                            // Example: read position 40, 10 unread and last visible 45 give 40 +
                            // 10 - 45 = 5 still unread; last visible 55 gives -5, which the next
                            // line clamps to 0.
                            val stillUnread = (it.second.value!! + unread - it.first).toInt()
                            myUnreadCount.onNext(Math.max(stillUnread, 0))
                        }
                        .map { it.first }
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .withLatestFrom(chatSubject.take(1)) { position, chat ->
                            MarkMessageAsRead(position, chat)
                        }
                        .flatMap { markMessageAsReadHandler.execute(it) }
                        .catchErrorJustComplete(null)
                } else {
                    Observable.empty()
                }
            }
            .subscribe()

    // Marks as read the in-app messages of type CHAT_UPDATE for this chat's id. The returned
    // Disposable is the caller's.
    fun removeChatNotifications() =
        chatSubject
            .take(1)
            .map { it.chatId }
            .subscribe { chatId ->
                inAppMessageManager.read {
                    it.identifier == chatId &&
                            it.type == InAppMessageType.CHAT_UPDATE
                }
            }

    // List minus removes only the first equal entry, which is enough because attachFile keeps the
    // list free of duplicates.
    fun removeAttachment(fileMeta: FileMeta) {
        attachments.onNext(attachments.value!!.minus(fileMeta))
    }

    // distinct keeps the first of any equal entries, so attaching the same file twice leaves a
    // single entry.
    fun attachFile(fileMeta: FileMeta) {
        attachments.onNext(attachments.value!!.plus(fileMeta).distinct())
    }

    // Zero and negative positions are ignored; the only 0 this subject ever gets comes from
    // loadLatestMessages for an empty chat.
    fun postFirstVisiblePosition(position: Int) {
        if (position > 0) {
            firstVisiblePosition.onNext(position)
        }
    }

    // Only a larger position is accepted, so scrolling back never lowers what markAsRead reports.
    // Example: 30 followed by 25 keeps 30.
    fun postLastVisiblePosition(position: Int) {
        if (position > (lastVisiblePosition.value ?: 0)) {
            lastVisiblePosition.onNext(position)
        }
    }

    // Messages without a document id give an empty stream. A file that chatFilesManager finds
    // locally is returned as is; otherwise the document is downloaded.
    fun loadDocumentFile(chatMessage: ChatMessage): Observable<FileMeta> {
        if (chatMessage.documentId == null) {
            return Observable.empty()
        }
        return chatFilesManager
            .findFile(chatMessage)
            .flatMap {
                if (it.isPresent) {
                    Observable.just(it.get())
                } else {
                    downloadDocumentFile(chatMessage.documentId!!)
                }
            }
    }


    // region Files To Send
    private fun downloadDocumentFile(documentId: String): Observable<FileMeta> {
        // Fetches the document info from the CORE host first. An empty or missing originalLink
        // means the file is downloaded from CORE through DocumentUrl.document; otherwise the link
        // is used as given, with the other host.
        return documentInfoHandler.execute(DocumentInfo(DocumentHost.CORE, documentId))
                .flatMap {
                    downloadDocumentHandler.execute(
                            DownloadDocument(documentId,
                                    if (it.originalLink.isNullOrEmpty()) DocumentHost.CORE else DocumentHost.AMAZON,
                                    if (!it.originalLink.isNullOrEmpty()) it.originalLink!! else DocumentUrl.document(documentId),
                                    it.name,
                                    it.contentType)
                    )
                }
    }

    /**
     * Clears the input and attachments before sending, so the UI resets at once. When
     * currentUserId is null nothing is cleared and nothing is sent. message and attachments
     * always hold a value because both are created with defaults, so the !! calls cannot fail.
     */
    fun addMessage(errorHandler: ErrorHandler): Observable<Unit> {
        val text = message.value!!
        val files = attachments.value!!

        // Checked after reading but before clearing, so a logged-out user keeps the typed text and
        // the attachments.
        if (currentUserId == null) return Observable.empty()

        // UI Updates
        message.onNext("")
        attachments.onNext(emptyList())

        val sendText = if (text.isNotEmpty()) {
            // The announcement data is used up here only when there is text; when only files are
            // sent, the first uploadFile call takes it.
            val announcementData = getAnnouncementDataOnce()
            val temporaryMessageId = UUID.randomUUID().toString()

            sendTextMessage(createTextMessageSending(text, temporaryMessageId, announcementData))
                    .compose(SendMessageComposer(temporaryMessageId))
                    .catchErrorJustComplete(errorHandler)
        } else {
            Observable.just(Unit)
        }

        // Files upload in parallel through flatMap, each one emitting a single Unit, and a failed
        // upload goes to errorHandler.
        val sendFiles = if (files.isNotEmpty()) {
            Observable.fromIterable(files)
                    .flatMap {
                        uploadFile(it).catchErrorJustComplete(errorHandler)
                    }
                    .map { Unit }
        } else {
            Observable.just(Unit)
        }

        // combineLatest emits once both branches have emitted; if either branch ends without
        // emitting, the result never emits.
        return Observables.combineLatest(sendText, sendFiles)
                .map { }
    }

    // Returns empty when no chat is loaded. The mime type picks the analytics label and the
    // document type. The local copy is posted again at each step (prepared file, uploaded
    // document, final send), and SendMessageComposer resolves it under the temporary id. The whole
    // chain runs on the io scheduler.
    fun uploadFile(fileMeta: FileMeta): Observable<*> {
        val chat = chatSubject.value ?: return Observable.empty<Unit>()

        val announcementData = getAnnouncementDataOnce()
        val temporaryMessageId = UUID.randomUUID().toString()

        return Observable.just(fileMeta)
                .map {
                    val mimeType = it.getMimeType(context)
                    logFileSentToChat(
                            if (mimeType.isMimeTypeImage()) {
                                "Image File"
                            } else if (mimeType.isMimeTypeVideo()) {
                                "Video File"
                            } else {
                                "Regular File"
                            }
                    )

                    mimeType.documentType()
                }
                .flatMap { documentType ->
                    var creatingMessage =
                            if (documentType == DocumentType.VIDEO) {
                                // A video gets its bubble before preparation starts and keeps this
                                // id until a local thumbnail exists.
                                val placeholderDocId = "placeholder_doc_id"
                                createDocumentMessageSending(
                                        announcementData,
                                        temporaryMessageId,
                                        documentType,
                                        placeholderDocId).also {
                                    messagesModel.postSendingMessage(chat.chatId, it)
                                }
                            } else {
                                createDocumentMessageSending(
                                        announcementData,
                                        temporaryMessageId,
                                        documentType)
                            }

                    // The taskComposer further down receives creatingMessage as it is when this
                    // chain is assembled, before the later steps reassign it.
                    chatFilesManager.prepareFile(creatingMessage, fileMeta)
                            .doOnNext {
                                // For a video, the placeholder id becomes the local thumbnail id
                                // once the file is prepared; other types already carry that id by
                                // default.
                                if (documentType == DocumentType.VIDEO) {
                                    val localThumbnailPlaceholderDocId = "local_thumbnail_doc_id"
                                    creatingMessage = updateVideoPlaceholderMessageSending(
                                            creatingMessage,
                                            localThumbnailPlaceholderDocId)
                                }

                                messagesModel.postSendingMessage(chat.chatId, creatingMessage)
                            }
                            .flatMap { fileMeta ->
                                chatFilesManager.uploadFile(fileMeta, creatingMessage)
                            }
                            .flatMap {
                                // The uploaded Document replaces the placeholder id in both
                                // attachedDocuments and chatDocuments before the final send.
                                // sendDocumentMessage relies on documentId being non-null.
                                creatingMessage = updateDocumentMessageSending(creatingMessage, it)
                                // Posted before sending, so the bubble shows the real document
                                // while the send is in flight; sendDocumentMessage posts it once
                                // more.
                                messagesModel.postSendingMessage(chat.chatId, creatingMessage)

                                sendDocumentMessage(creatingMessage)
                            }
                            .compose(SendMessageComposer(temporaryMessageId))
                            .compose(chatFilesManager.taskComposer(creatingMessage))
                            .subscribeOn(Schedulers.io())
                }
                .subscribeOn(Schedulers.io())
    }

    // The document already exists on the server, so nothing is uploaded; only the message that
    // references it is sent.
    fun uploadDocument(document: Document): Observable<Unit> {

        val announcementData = getAnnouncementDataOnce()
        val temporaryMessageId = UUID.randomUUID().toString()

        return sendDocumentMessage(
                createDocumentMessageSending(
                        announcementData,
                        temporaryMessageId,
                        document))
                .compose(SendMessageComposer(temporaryMessageId))
                .map { Unit }
    }

    // Posts the local copy on the io scheduler before asking the server, so the bubble appears
    // even if the send fails; empty when no chat is loaded. The SMS flag comes from the content
    // type chosen in createTextMessageSending.
    private fun sendTextMessage(message: ChatMessage): Observable<ChatMessage> {
        val chat = chatSubject.value ?: return Observable.empty()

        return Observable
                .fromCallable {
                    messagesModel.postSendingMessage(chat.chatId, message)
                }
                .subscribeOn(Schedulers.io())
                .flatMap {
                    chatNewMessageHandler.execute(NewMessage(
                            chat.validServer,
                            chat.chatId,
                            message.temporaryMessageId!!,
                            text = message.message.content.text!!,
                            isSms = message.message.content.type == ChatMessageContentType.SMS,
                            destinationType = message.destinationType,
                            chatAnnouncementData = message.message.content.announcement))
                }
    }

    // Works like sendTextMessage, but with empty text and the document id; the message must
    // already hold a document id, or the !! throws.
    private fun sendDocumentMessage(message: ChatMessage): Observable<ChatMessage> {
        val chat = chatSubject.value ?: return Observable.empty()

        return Observable
                .fromCallable {
                    messagesModel.postSendingMessage(chat.chatId, message)
                }
                .subscribeOn(Schedulers.io())
                .flatMap {
                    chatNewMessageHandler.execute(NewMessage(
                            chat.validServer,
                            chat.chatId,
                            message.temporaryMessageId!!,
                            text = "",
                            documentId = message.documentId!!,
                            destinationType = message.destinationType,
                            chatAnnouncementData = message.message.content.announcement))
                }
    }

    // SMS content is used while smsOnlyMode is true, plain text otherwise.
    private fun createTextMessageSending(text: String,
                                         temporaryMessageId: String,
                                         announcementData: ChatAnnouncementData?): ChatMessage {
        return createMessageSending(temporaryMessageId) {
            ChatMessageContent(
                    type =
                    if (smsOnlyMode.value == true) ChatMessageContentType.SMS else ChatMessageContentType.TEXT,
                    text = text,
                    announcement = announcementData)
        }
    }

    // The document is marked PROCESSING under a placeholder id until the upload returns the real
    // one.
    private fun createDocumentMessageSending(
            announcementData: ChatAnnouncementData?,
            temporaryMessageId: String,
            documentType: DocumentType,
            placeholderDocId: String = "local_thumbnail_doc_id"): ChatMessage {

        return createMessageSending(temporaryMessageId) {
            ChatMessageContent(
                    type = ChatMessageContentType.TEXT,
                    docIds = listOf(placeholderDocId),
                    documents = listOf(ChatDocument(
                            uid = placeholderDocId,
                            type = documentType,
                            status = DocumentStatus.PROCESSING)),
                    announcement = announcementData)
        }
    }

    private fun createDocumentMessageSending(announcementData: ChatAnnouncementData?,
                                             temporaryMessageId: String,
                                             document: Document): ChatMessage {
        return createMessageSending(temporaryMessageId) {
            ChatMessageContent(
                    type = ChatMessageContentType.TEXT,
                    docIds = listOf(document.uid),
                    documents = listOf(document.toChatDocument()),
                    announcement = announcementData)
        }
    }

    // Rebuilds the content through copy, so everything except the document ids and documents stays
    // as it was.
    private fun updateVideoPlaceholderMessageSending(message: ChatMessage, placeholderDocId: String): ChatMessage {
        val updatedContent = message.message.content.copy(
                docIds = listOf(placeholderDocId),
                documents = listOf(ChatDocument(
                        uid = placeholderDocId,
                        type = DocumentType.VIDEO,
                        status = DocumentStatus.PROCESSING)))

        val updatedMessage = message.message.copy(content = updatedContent)

        return message.copy(message = updatedMessage)
    }

    // Puts the uploaded document in as both the only doc id and the only document.
    private fun updateDocumentMessageSending(message: ChatMessage, document: Document): ChatMessage {
        val updatedContent = message.message.content.copy(
                docIds = listOf(document.uid),
                documents = listOf(document.toChatDocument()))

        val updatedMessage = message.message.copy(content = updatedContent)

        return message.copy(message = updatedMessage)
    }

    // Document messages are also created with TEXT content, so both kinds pass; SMS and
    // prescription messages give an empty stream.
    fun resendMessage(message: ChatMessage): Observable<Unit> {
        if (message.message.content.type != ChatMessageContentType.TEXT) return Observable.empty()

        return if (message.isDocument) resendDocumentMessage(message) else resendTextMessage(message)
    }

    //endregion

    private fun resendTextMessage(message: ChatMessage): Observable<Unit> {
        // The stored sending copy is used instead of the message passed in; a missing id or copy
        // gives an empty stream.
        val temporaryMessageId = message.temporaryMessageId ?: return Observable.empty()
        val sendingMessage = messagesModel.getSendingMessage(temporaryMessageId) ?: return Observable.empty()
        return sendTextMessage(sendingMessage)
            .compose(SendMessageComposer(temporaryMessageId))
            .map { Unit }
    }

    private fun resendDocumentMessage(message: ChatMessage): Observable<Unit> {
        val temporaryMessageId = message.temporaryMessageId ?: return Observable.empty()
        // Reassigned once the uploaded document is attached to the pending message
        var sendingMessage = messagesModel.getSendingMessage(temporaryMessageId) ?: return Observable.empty()
        // When a document id is present, only the message is sent again. Otherwise the local file
        // is uploaded again, and if it can no longer be found the stream completes without
        // sending.
        return if (sendingMessage.documentId != null) {
            sendDocumentMessage(sendingMessage)
                .compose(SendMessageComposer(temporaryMessageId))
                .map { Unit }
        } else {
            val chat = chatSubject.value ?: return Observable.empty()

            chatFilesManager.findFile(sendingMessage)
                .filter { it.isPresent }
                .map { it.get() }
                .observeOn(Schedulers.io())
                .doOnNext {
                    messagesModel.postSendingMessage(chat.chatId, sendingMessage)
                }
                .flatMap { chatFilesManager.uploadFile(it, sendingMessage) }
                .observeOn(Schedulers.io())
                .flatMap {
                    sendingMessage = updateDocumentMessageSending(sendingMessage, it)
                    messagesModel.postSendingMessage(chat.chatId, sendingMessage)
                    sendDocumentMessage(sendingMessage)
                }
                .compose(SendMessageComposer(temporaryMessageId))
                .compose(chatFilesManager.taskComposer(sendingMessage))
                .map { Unit }
        }
    }

    // Judges the first pair of chat and country once. No active patient gives an empty stream, and
    // when the imported check on countryCode is false the answer is true without a server call.
    // Otherwise the server's prescribability status decides.
    fun isPatientFilledSettings(): Observable<Boolean> = Observables.combineLatest(observeChat(), observeCountry())
        .take(1)
        .flatMap { (chat, countryCode) ->
            val patient = chat.activeParticipants.firstOrNull { it.role == ChatRole.PATIENT } ?: return@flatMap Observable.empty()
            if (!countryCode.useDosespot) {
                return@flatMap Observable.just(true)
            }

            checkPrescribabilityHandler.execute(CheckPrescribability(chat.chatId, patient.userId))
                .trackActivity(activityIndicator)
                .flatMap {
                    if (it.checkStatus == PrescribabilityStatus.INFO_PROVIDED) {
                        Observable.just(true)
                    } else {
                        // Any status other than INFO_PROVIDED puts the server's inline message
                        // into the local chat and answers false; inline must then be present.
                        insertMissingInfoMessage(it.inline!!)
                    }
                }
        }

    // Always emits false, whether or not a chat is loaded, so it can stand directly as the result
    // of the settings check.
    private fun insertMissingInfoMessage(message: ChatMessage): Observable<Boolean> {
        val chat = chatSubject.value ?: return Observable.just(false)

        return Observable.fromCallable { messagesModel.insertMessage(chat.chatId, message) }
            .subscribeOn(Schedulers.io())
            .map { false }
    }

    // Prepares the file, posts the local E_PRESCRIPTION copy, uploads the file as a prescription
    // and sends the prescription message with the uploaded uid and the consultation id; empty when
    // no chat is loaded.
    fun sendSouthAfricaPrescription(consultationId: String, fileMeta: FileMeta): Observable<Unit> {
        val temporaryMessageId = UUID.randomUUID().toString()
        val message = createSAPrescriptionMessageSending(temporaryMessageId)
        val chat = chatSubject.value ?: return Observable.empty()

        return chatFilesManager.prepareFile(message, fileMeta)
            .observeOn(Schedulers.io())
            .doOnNext { messagesModel.postSendingMessage(chat.chatId, message) }
            .flatMap { chatFilesManager.uploadPrescriptionFile(it, message) }
            .flatMap {
                sendPrescriptionMessageHandler.execute(
                    SendPrescriptionMessage(chat.validServer, chat.chatId, temporaryMessageId, consultationId, it.uid)
                )
            }
            .compose(SendMessageComposer(temporaryMessageId))
            .compose(chatFilesManager.taskComposer(message))
            .map { Unit }
    }

    // Patients get an empty stream, because getConsultation is empty for them.
    fun getUpdateConsultRateIntent(): Observable<Intent> = getConsultation().flatMap {
        updateFlexibleConsultRateHandler.execute(UpdateFlexibleConsultRate(it.uid))
    }

    private fun createSAPrescriptionMessageSending(temporaryMessageId: String) =
        createMessageSending(temporaryMessageId) { createSAPrescriptionContent() }

    // The local copy shows as a prescription being sent until the server's message replaces it.
    private fun createSAPrescriptionContent() =
        ChatMessageContent(type = ChatMessageContentType.E_PRESCRIPTION, status = PrescriptionStatus.SENDING)

    // Both timestamps are set ten minutes ahead, so a message created at 12:00 carries 12:10. The
    // order index comes from messagesModel.getNextSendingIndex and the destination from
    // messageDestinationType at this moment, and currentUserId!! requires a logged-in user.
    private fun createMessageSending(
        temporaryMessageId: String,
        contentProvider: () -> ChatMessageContent
    ): ChatMessage {
        val sendingTime = Instant.now().plus(10, ChronoUnit.MINUTES)
        val item = ChatMessageItem(
            ChatMessageType.MESSAGE,
            sendingTime,
            temporaryMessageId,
            contentProvider(),
            currentUserId!!
        )
        return ChatMessage(
            messagesModel.getNextSendingIndex(),
            item,
            currentUserId!!,
            sendingTime,
            sendingTime,
            null,
            messageDestinationType.value
        )
    }

    // Fetches the message for the first chat; translate is passed through to the request.
    private fun loadMessage(msgId: String, translate: Boolean = false): Observable<Unit> = chatSubject
        .take(1)
        .flatMap { getMessageHandler.execute(GetChatMessage(it.chatId, it.validServer, msgId, translate)) }

    // The returned range covers the loaded message positions. messagesActivityIndicator tracks the
    // request, and listenToScroll watches that indicator.
    private fun loadMessages(offset: Int?, limit: Int): Observable<IntRange> = chatSubject
        .take(1)
        .flatMap { messagesHandler.execute(LoadMessages(it.validServer, it.chatId, offset, limit)) }
        .trackActivity(messagesActivityIndicator)

    // Avatars are requested again only when the joined list of active participant ids changes, and
    // switchMap drops an older request. After an error the upstream has ended, so this listener
    // stops for the rest of the ViewModel's life.
    private fun listenAvatars() {
        observeChat()
            .distinctUntilChanged { chat -> chat.activeParticipants.joinToString { it.userId } }
            .switchMap { listenAvatarsSource(it) }
            .doOnNext(avatarsSubject::onNext)
            .catchErrorJustComplete(null)
            .subscribe()
            .addTo(disposables)
    }

    private fun listenAvatarsSource(chat: Chat): Observable<Map<String, String>> {
        return avatarsHandler.execute(LoadAvatars(chat))
    }

    // Null availabilities are dropped, so {a: true, b: null} becomes {a: true}. As with avatars,
    // an error stops this listener.
    private fun listenAvailabilities() {
        observeChat()
                // Re-query availabilities only when the active participants change
                .distinctUntilChanged { it.activeParticipants.joinToString { participant -> participant.label } }
                .map { chat -> chat.activeParticipants.map { it.userId } }
                .switchMap { userIds ->
                    availabilityModel.observeAvailabilities(userIds)
                }
                .catchErrorJustComplete(null).subscribe { availabilities ->
                    availabilitiesSubject.onNext(availabilities.mapNotNull { (id, available) -> available?.let { id to it } }.toMap())
                }
                .addTo(disposables)
    }

    // Sets up two listeners: one for the other participants, PUCs included, and one for the other
    // primary user. A chat without another primary user emits nothing, so mainParticipantSubject
    // keeps its previous value.
    private fun listenParticipants() {
        observeChat().filter {
            currentUserId != null
        }.map { it.getOtherChatParticipants(currentUserId!!, includePUCs = true) }
                .distinctUntilChanged()
                .subscribe(activeParticipantsSubject::onNext)
                .addTo(disposables)
        observeChat().filter {
            currentUserId != null
        }.flatMap {
            val other = it.getOtherPrimaryUser(currentUserId!!)
            other?.let {
                Observable.just(other)
            } ?: Observable.empty()
        }.distinctUntilChanged()
                .subscribe(mainParticipantSubject::onNext)
                .addTo(disposables)
    }

    // init calls this as well, and each call adds a new set of subscriptions to disposables.
    fun setCallControlHeaderItems() {
        setCallControlHeaderVisibility()
        setShowAddColleagueButton()
        setCanUpdateRate()
    }

    // Shown only to a provider whose own participant, PUCs excluded, exists and is active; every
    // other case gives false.
    private fun setCallControlHeaderVisibility() {
        Observables.combineLatest(observeChat(), smsOnlyMode).filter {
            currentUserId != null
        }.map {
            if (isProvider()) {
                val chatParticipant = it.first.getChatParticipant(currentUserId!!, includePUCs = false)
                when {
                    chatParticipant == null -> false
                    !chatParticipant.isActive -> false
                    // && binds tighter than ||, so this branch matches a collegial chat with
                    // exactly 2 active practitioners, any collab chat or any direct chat. The
                    // toolbar then shows only if the chat is not support and not in SMS-only mode.
                    it.first.isCollegial && it.first.activePractitionersCount == 2 || it.first.isCollab || it.first.isDirect -> !it.first.isSupport && !it.second
                    else -> false
                }
            } else {
                false
            }
        }.subscribe(showCallControlToolbar::onNext).addTo(disposables)
    }

    private fun setSmsChatHeaderItems() {
        setWaitingRoomLinkAndHeaderVisibility()
        setShowSmsChatAddColleagueButton()
        setSmsSubscriptionOptedIn()
        setSmsNumber()
    }

    // Providers only; everyone else gets false. The practitioner is fetched once for the current
    // user, and without a meetingRoomUrl nothing is emitted, so the header keeps its last value.
    // The link is published first, then visibility is computed.
    private fun setWaitingRoomLinkAndHeaderVisibility() {
        if (isProvider() && currentUserId != null) {
            Observable.combineLatest(observeShowCallControlHeader(), smsOnlyMode,
                    getPractitioner(currentUserId!!), observeIsMember(), observeSmsSubscriptionOptedIn(),
                    { showCallControlHeader: Boolean, smsOnlyMode: Boolean, practitioner: Practitioner, isMember: Boolean, smsOptedIn: Boolean ->
                        Tuple5(showCallControlHeader, smsOnlyMode, practitioner, isMember, smsOptedIn)
                    }).filter { it.third.meetingRoomUrl != null }
                    .map {
                        // Publish the meeting room link, then decide whether the header is visible
                        waitingRoomInviteLink.onNext(java.util.Optional.of(it.third.meetingRoomUrl!!))
                        // Visible when the call toolbar is hidden, SMS-only mode is on, the user
                        // is a member and the patient is opted in; any one of these false hides
                        // it.
                        it.first == false && it.second && it.fourth && it.fifth
                    }
                    .catchErrorJustComplete(null)
                    .subscribe(showWaitingRoomHeader::onNext)
                    .addTo(disposables)
        } else {
            showWaitingRoomHeader.onNext(false)
        }
    }

    // Shown to an admin while the waiting room header is visible and the profile has an SMS
    // number; the number is read again on each emission.
    private fun setShowSmsChatAddColleagueButton() {
        currentUserId?.let { userId ->
            Observables.combineLatest(observeChat(), observeShowWaitingRoomHeader()).map {
                (it.first.getChatParticipant(userId, includePUCs = true)?.isAdmin == true) && it.second && profileModel.smsNumber != null
            }
                    .subscribe(showSmsChatAddColleagueButton::onNext)
                    .addTo(disposables)
        }
    }

    // Each chat emission that has a collab primary doctor fetches that practitioner again. Once a
    // number is found, it is never reset to empty.
    private fun setSmsNumber() {
        observeChat()
                .filter { it.collabPrimaryDoctor != null }
                .flatMap {
                    getPractitioner(it.collabPrimaryDoctor!!.userId)
                }
                .filter { it.smsNumber != null }
                .catchErrorJustComplete(null)
                .subscribe {
                    smsNumber.onNext(java.util.Optional.of(it.smsNumber!!))
                }.addTo(disposables)
    }

    // False only for a primary patient who is a phone user and opted out. Example: a phone user
    // with OPT_OUT gives false, the same status on a user who is not a phone user gives true, and
    // no primary patient gives true.
    fun setSmsSubscriptionOptedIn() {
        observeChat().observeOn(AndroidSchedulers.mainThread())
                .map { chat ->
                    val collabPrimaryPatient = chat.collabPrimaryPatient
                    collabPrimaryPatient == null || collabPrimaryPatient.smsSubscriptionStatus != SmsSubscriptionStatus.OPT_OUT || !collabPrimaryPatient.isPhoneUser
                }
                .subscribe(smsSubscriptionOptedIn::onNext).addTo(disposables)
    }

    fun observeSmsSubscriptionOptedIn(): Observable<Boolean> {
        return smsSubscriptionOptedIn.distinctUntilChanged()
    }

    fun observeShowCallControlHeader(): Observable<Boolean> {
        return showCallControlToolbar.distinctUntilChanged()
    }

    fun observeShowWaitingRoomHeader(): Observable<Boolean> {
        return showWaitingRoomHeader.distinctUntilChanged()
    }

    fun observeWaitingRoomInviteLink(): Observable<java.util.Optional<String>> {
        return waitingRoomInviteLink.distinctUntilChanged()
    }

    fun observeShowSmsChatAddColleagueButton(): Observable<Boolean> {
        return showSmsChatAddColleagueButton.distinctUntilChanged()
    }

    fun observeSmsNumber(): Observable<java.util.Optional<String>> {
        return smsNumber.distinctUntilChanged()
    }

    // True for providers who are admins of a collab chat.
    private fun setShowAddColleagueButton() {
        observeChat()
                .filter { currentUserId != null }
                .map {
                    if (isProvider()) {
                        val chatParticipant = it.getChatParticipant(currentUserId!!, includePUCs = true)
                        return@map chatParticipant?.isAdmin == true && it.isCollab
                    }

                    return@map false
                }.subscribe(showAddColleagueButton::onNext)
                .addTo(disposables)
    }

    // True for providers in a collab chat, with no admin check.
    fun observeShowEndConsultButton(): Observable<Boolean> {
        return observeChat()
                .map {
                    isProvider() && it.isCollab
                }
                .distinctUntilChanged()
    }


    fun observeShowAddColleagueButton(): Observable<Boolean> = showAddColleagueButton.distinctUntilChanged()
    fun observeCanUpdateRate(): Observable<Boolean> = canUpdateRate.distinctUntilChanged()

    // True for providers in a chat that is not direct, while the profile may bill.
    private fun setCanUpdateRate() {
        Observables.combineLatest(observeChat(), profileModel.mayBill)
                .map { isProvider() && !it.first.isDirect && it.second }
                .subscribe { canUpdateRate.onNext(it) }
                .addTo(disposables)
    }

    // Both values are rewritten on every chat emission, which replaces any local decrease that
    // markAsRead made to the unread count.
    private fun listenMyReadPosition() {

        observeChat()
                .filter { currentUserId != null }
                .map { Optional.ofNullable(it.getChatParticipant(currentUserId!!)?.readPosition) }
                .subscribe { this.myReadPosition.onNext(it) }
                .addTo(disposables)

        // A missing participant or count gives 0.
        observeChat()
                .filter { currentUserId != null }
                .map { it.getChatParticipant(currentUserId!!, true)?.nbUnreadMessages?.toInt() ?: 0 }
                .subscribe { this.myUnreadCount.onNext(it) }
                .addTo(disposables)
    }

    // Only the first chat decides: collegial but not collab means group mode, and every other chat
    // gets single mode. Later changes to the chat do not switch the mode.
    private fun listenChat() {
        observeChat()
                .map { it.isCollegial && !it.isCollab }
                .take(1)
                .subscribe {
                    if (it) {
                        listenGroupChat()
                    } else {
                        listenSingleChat()
                    }
                }
                .addTo(disposables)
    }

    // In single mode the header, price, avatar and call state are derived from the main
    // participant and the other participants.
    private fun listenSingleChat() {
        listenChatTitle()
                .bindTo(chatTitle)
                .addTo(disposables)

        mainParticipantSubject
                .subscribe {
                    // SMS-only mode follows whether the main participant is a phone user.
                    smsOnlyMode.onNext(it.isPhoneUser)
                    showParticipantAvatar.onNext(true)
                    showDisclosure.onNext(false)
                }
                .addTo(disposables)

        // Only practitioner main participants get an availability from contacts; others leave
        // participantAvailable at its last value.
        mainParticipantSubject
                .filter { it.role == ChatRole.PRACTITIONER }
                .switchMap { listenContactStatus(it.userId) }
                .map { Optional.of(it) }
                .subscribe { participantAvailable.onNext(it) }
                .addTo(disposables)

        // The call button is for providers only, and shows when the main participant is active,
        // not support and not a phone user, and the current user is a member.
        if (isProvider()) {
            Observables.combineLatest(mainParticipantSubject, observeIsMember())
                    .map { !it.first.isSupport && !it.first.isPhoneUser && it.first.isActive && it.second }
                    .distinctUntilChanged()
                    .subscribe { callVisible.onNext(it) }
                    .addTo(disposables)
        }

        // A practitioner gets a response time line built from their response time, or its default;
        // others get none.
        mainParticipantSubject.map {
            if (it.role == ChatRole.PRACTITIONER) {
                val time = it.responseTime.orDefault.prettyString(context)
                val message = context.getString(R.string.response_time_typically_responds, time)
                Optional.of<Title>(Title.Text(message))
            } else Optional.empty<Title>()
        }.let { responseTimeTitle ->

            mainParticipantSubject.flatMap {
                if (it.role == ChatRole.PRACTITIONER) {
                    availabilitiesSubject.map { availabilities ->
                        Optional.ofNullable(availabilities[it.userId])
                    }
                } else Observable.just<Optional<Boolean>>(Optional.empty<Boolean>())
            }.let { availability ->

                Observable.combineLatest(listenChatDescription(), responseTimeTitle, availability,
                        Function3<Title, Optional<Title>, Optional<Boolean>, Array<Title>> { description, responseTime, available ->
                            when {
                                // Away wins over everything else, so an unavailable practitioner
                                // shows only the uppercase badge. Otherwise the description comes
                                // first, followed by the response time when there is one.
                                available.value == false ->
                                    arrayOf(Title.Spanned(context.getString(R.string.away).uppercase(Locale.getDefault()).badged(context)))
                                responseTime.isPresent ->
                                    arrayOf(description, responseTime.get())
                                else -> arrayOf(description)
                            }
                        })
                        .subscribe { chatDescriptions.onNext(it) }
                        .addTo(disposables)
            }
        }

        // Providers use their own profile price.
        if (isProvider()) {
            profileModel
                    .price
                    .subscribe { priceSubject.onNext(it) }
                    .addTo(disposables)
        } else {
            // Highest price among the participants that require payment info
            activeParticipantsSubject.map {
                // Example: A with noPaymentInfoAllowed false and amount 30, B false and 50, and C
                // true and 80 give B's pricing, because C is left out. A missing amount counts as
                // 0, and only a change of amount is emitted again.
                Optional.ofNullable(it.filter { it.noPaymentInfoAllowed == false }
                        .maxByOrNull { it.pricingModel?.amount ?: 0 }
                        ?.pricingModel)
            }.distinctUntilChanged { price -> price.value?.amount }
                    .subscribe { priceSubject.onNext(it) }
                    .addTo(disposables)
        }

        // Emits only when the avatar map has an entry for the main participant; otherwise
        // participantAvatarUrl keeps its last value.
        Observable.combineLatest<Map<String, String>, String, Optional<String>>(
                        avatarsSubject,
                        mainParticipantSubject.map { it.userId },
                        BiFunction { avatars, participantId ->
                            Optional.ofNullable(avatars[participantId])
                        }
                )
                .filter { it.isPresent }
                .map { it.get() }
                .subscribe { participantAvatarUrl.onNext(it) }
                .addTo(disposables)

        // The target language is the main participant's and the self language is the user's; the
        // patient flag is set when the main participant is a PATIENT.
        Observables.combineLatest(mainParticipantSubject, observeLanguage(), observePaymentWarning())
                .map {
                    CallModalProperties(
                            hasPaymentIssue = it.third,
                            selfLanguage = it.second,
                            targetLanguage = it.first.language,
                            patient = it.first.role == ChatRole.PATIENT)
                }
                .distinctUntilChanged()
                .subscribe { callModalProperties.onNext(it) }
                .addTo(disposables)

        // A collab chat without doctors sends messages to everyone
        Observables.combineLatest(observeIsCollab(), observeCollabDoctors())
                .filter { it.first && it.second.isEmpty() }
                .filter { messageDestinationType.value != ChatMessageDestinationType.ALL }
                .doOnNext { messageDestinationType.onNext(ChatMessageDestinationType.ALL) }
                .subscribe()
                .addTo(disposables)
    }


    /**
     * Listeners for group chat.
     */
    private fun listenGroupChat() {
        // Group mode takes the title and a single description from the chat, and every change of
        // participants hides the call button, the avatar and the availability.
        listenChatTitle()
            .bindTo(chatTitle)
            .addTo(disposables)
        activeParticipantsSubject.subscribe {
            callVisible.onNext(false)
            showParticipantAvatar.onNext(false)
            participantAvailable.onNext(Optional.empty())
        }
            .addTo(disposables)
        // The disclosure shows for members; the participants stream only triggers it again.
        Observables.combineLatest(observeIsMember(), activeParticipantsSubject)
            .subscribe { showDisclosure.onNext(it.first) }
            .addTo(disposables)
        listenChatDescription()
            .map { arrayOf(it) }
            .subscribe { chatDescriptions.onNext(it) }
            .addTo(disposables)
        // Set once, so the group modal does not follow later changes.
        callModalProperties.onNext(CallModalProperties(group = true))
    }

    /**
     * Listen to events and provide the proper title for the chat.
     * If there's no logged user yields [Observable.empty].
     */
    private fun listenChatTitle(): Observable<Title> =
        currentUserId?.let { observeChat().map(ChatTitleConverter(it)) } ?: Observable.empty()

    /**
     * Listen to events and provide the proper description for the chat.
     * If there's no logged user yields [Observable.empty].
     */
    private fun listenChatDescription(): Observable<Title> =
        currentUserId?.let { observeChat().map(ChatDescriptionConverter(context, it, true)) } ?: Observable.empty()

    /**
     * Listen to contacts events and provide the proper contact status boolean value.
     */
    private fun listenContactStatus(practitionerId: String): Observable<Boolean> =
        contactsModel.observeContactOptional(practitionerId)
            .map { it.value?.available ?: false }

    // Returns null when no chat is loaded.
    fun findActiveCall(sessionId: String): Call? {
        val chatId = chatSubject.value?.chatId
        return if (chatId != null)
            callManager.findActiveCall(chatId, sessionId) else null
    }

    // Gets the call for the first chat once per subscription.
    private fun observeCall(): Observable<Call> =
        chatSubject.take(1).flatMapSingle { callManager.getCall(it.chatId) }

    /**
     * Returns the announcement reply data the first time it is asked for, null afterwards.
     */
    private fun getAnnouncementDataOnce(): ChatAnnouncementData? = when {
        // the reply data is handed out only once
        !announcementReplySent -> announcementReplySent.also { announcementReplySent = true }
            .let { announcementReplyData }
        else -> null
    }

    // Ends the internal subscriptions. The Disposables handed back by the subscribeFor methods,
    // markAsRead and removeChatNotifications must be disposed by their callers.
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun logBillingOptionsButtonClicked() {
        onTrackEvent(TrackedEvent.BillingOptionsButtonClicked)
    }

    fun logUpdateRateClicked() {
        onTrackEvent(TrackedEvent.UpdateRateClicked)
    }

    fun logEndConsultClicked() {
        onTrackEvent(TrackedEvent.EndConsultClicked)
    }

    // Picks the video or the audio event from the flag.
    fun logCallClicked(isVideo: Boolean) = onTrackEvent(
        if (isVideo) TrackedEvent.VideoCallClicked else TrackedEvent.AudioCallClicked
    )

    fun logFileSentToChat(type: String) = onTrackEvent(TrackedEvent.FileSendClicked(type))

    fun logEPrescribeClicked() {
        onTrackEvent(TrackedEvent.EPrescribeClicked)
    }

    fun logEPrescribeCompleted() {
        onTrackEvent(TrackedEvent.EPrescribeCompleted)
    }

    // Each call fetches the practitioner again. For patients it also updates holdsEnabled, which
    // observeMessages passes into the paged list.
    fun getPractitioner(id: String): Observable<Practitioner> =
        fetchPractitionerHandler.execute(FetchPractitioner(id)).doOnNext {
            if (isPatient()) holdsEnabled.onNext(it.holdsEnabled == true)
        }

    // An empty token is passed when there is no access token.
    fun getWaitingRoomIntent(prUrl: String, callRoom: CallRoom): Intent {
        val params = LaunchWaitingRoom(prUrl, authStorage.accessToken ?: "", callRoom)
        return launchWaitingRoomHandler.execute(params)
    }

    // Resolves a sending message. On the io scheduler the server's message goes to swapMessage
    // under the temporary id, a failure sets the local copy to ERROR, and results arrive on the
    // main thread. The error still reaches the subscriber.
    inner class SendMessageComposer(val temporaryMessageId: String)
        : ObservableTransformer<ChatMessage, ChatMessage> {

        override fun apply(upstream: Observable<ChatMessage>): ObservableSource<ChatMessage> =
            upstream.observeOn(Schedulers.io())
                .doOnNext { messagesModel.swapMessage(temporaryMessageId, it) }
                .doOnError { messagesModel.updateMessageStatus(temporaryMessageId, MessageStatus.ERROR) }
                .observeOn(AndroidSchedulers.mainThread())
    }
}
