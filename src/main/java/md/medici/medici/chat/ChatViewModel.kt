package md.medici.medici.chat

import android.content.Context
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import javax.inject.Inject
import md.medici.files.FileMeta
import md.medici.medici.OpenForTesting
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.call.CallManager
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatAnnouncementData
import md.medici.medici.data.dto.chat.ChatMessageDestinationType
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.models.AvailabilityModel
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.data.useCases.announcements.GetChatAnnouncementIntentHandler
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler
import md.medici.medici.data.useCases.call.LaunchWaitingRoomHandler
import md.medici.medici.data.useCases.chat.AvatarsHandler
import md.medici.medici.data.useCases.chat.ChatDetailsHandler
import md.medici.medici.data.useCases.chat.GetChatMessageHandler
import md.medici.medici.data.useCases.chat.LoadMessagesHandler
import md.medici.medici.data.useCases.chat.MarkMessageAsReadHandler
import md.medici.medici.data.useCases.chat.NewMessageHandler
import md.medici.medici.data.useCases.chat.SendPrescriptionMessageHandler
import md.medici.medici.data.useCases.consultations.CreateConsultationHandler
import md.medici.medici.data.useCases.consultations.DosespotWindowHandler
import md.medici.medici.data.useCases.consultations.EndConsultationHandler
import md.medici.medici.data.useCases.consultations.GetConsultationHandler
import md.medici.medici.data.useCases.customRates.UpdateFlexibleConsultRateHandler
import md.medici.medici.data.useCases.files.DocumentInfoHandler
import md.medici.medici.data.useCases.files.DownloadDocumentHandler
import md.medici.medici.data.useCases.payment.CheckFundsHandler
import md.medici.medici.data.useCases.practitioners.FetchPractitionerHandler
import md.medici.medici.data.useCases.prescriptions.CheckPrescribabilityHandler
import md.medici.medici.data.useCases.prescriptions.PrescriptionAvailabilityHandler
import md.medici.medici.data.useCases.translate.UpdateAutoTranslateHandler
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.main.endConsult.ConsultSummary
import md.medici.medici.utils.Title
import md.medici.medici.utils.rx.RxActivityIndicator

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

    // The constructor takes plain parameters, not properties, so each dependency is stored here.
    // Dropping one of these lines leaves that parameter usable only in initializers and init
    // blocks, not in later methods.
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
    private val analyticsHandler: AnalyticsHandler = analyticsHandler

    private val activityIndicator = RxActivityIndicator()
    private val messagesActivityIndicator = RxActivityIndicator()

    // Subjects built with createDefault emit their default value to the first subscriber. Those
    // built with create() emit nothing until a value is pushed, so a subscriber to chatTitle,
    // chatDescriptions, callModalProperties or chatSubject sees no value before one is set.
    val message: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val callVisible: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val smsOnlyMode: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val chatTitle: BehaviorSubject<Title> = BehaviorSubject.create()
    val chatDescriptions: BehaviorSubject<Array<out Title>> = BehaviorSubject.create()
    val participantAvatarUrl: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    // Optional.empty() stands for "not known yet", which is kept apart from a known false.
    val participantAvailable: BehaviorSubject<Optional<Boolean>> = BehaviorSubject.createDefault(Optional.empty())
    val showParticipantAvatar: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val showDisclosure: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val callModalProperties: BehaviorSubject<CallModalProperties> = BehaviorSubject.create()
    val messageDestinationType: BehaviorSubject<ChatMessageDestinationType> = BehaviorSubject.createDefault(ChatMessageDestinationType.ALL)
    val showCallControlToolbar: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val showAddColleagueButton: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val showWaitingRoomHeader: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val showSmsChatAddColleagueButton: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    // Unlike the other flags, this one defaults to true, so before any value is pushed the view
    // treats the subscription as opted in.
    val smsSubscriptionOptedIn: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val waitingRoomInviteLink: BehaviorSubject<Optional<String>> = BehaviorSubject.createDefault(Optional.empty())
    val smsNumber: BehaviorSubject<Optional<String>> = BehaviorSubject.createDefault(Optional.empty())
    val canUpdateRate: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val attachments: BehaviorSubject<List<FileMeta>> = BehaviorSubject.createDefault(emptyList())
    val chatSubject: BehaviorSubject<Chat> = BehaviorSubject.create()
    // Both maps start empty rather than unset, so anything that combines them gets a value right
    // away instead of waiting for the first lookup result.
    private val avatarsSubject: BehaviorSubject<Map<String, String>> = BehaviorSubject.createDefault(emptyMap())
    private val availabilitiesSubject: BehaviorSubject<Map<String, Boolean>> = BehaviorSubject.createDefault(emptyMap())
    private val holdsEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val priceSubject: BehaviorSubject<Optional<Price>> = BehaviorSubject.createDefault(Optional.empty())
    // Empty until a read position is known. The unread count starts at 0, so before any data
    // arrives the chat shows as fully read.
    private val myReadPosition: BehaviorSubject<Optional<Long>> = BehaviorSubject.createDefault(Optional.empty())
    private val myUnreadCount: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    // Created without a value, so anything that depends on these participant subjects waits until
    // a participant is pushed.
    private val mainParticipantSubject: BehaviorSubject<ChatParticipant> = BehaviorSubject.create()
    private val activeParticipantsSubject = BehaviorSubject.create<List<ChatParticipant>>()

    // Plain mutable fields, not subjects. They are read and written directly, and nothing is
    // notified when they change.
    private var announcementReplySent: Boolean = false
    private var announcementReplyData: ChatAnnouncementData? = null
    private var translateActionsCount: Int = 0
    // This is a fixed cap that translateActionsCount is compared against. Its value does not
    // change while the view model exists.
    private val maxTranslateActionsCount: Int = 2
    private var chatTranslations: ChatTranslations? = null
    // These position subjects have no default value, so anything that combines them emits nothing
    // until every one of them has been given a position.
    private val firstVisiblePosition = BehaviorSubject.create<Int>()
    private val lastVisiblePosition = BehaviorSubject.create<Int>()
    private val firstLoadedPosition = BehaviorSubject.create<Int>()
    // Fixed values. Changing either of them changes paging behaviour for every chat.
    private val prefetchDistance: Int = 3
    private val limit: Int = 50

    private var consultSummary: ConsultSummary? = null

    // Null until an adapter position is recorded. It is a plain Int? rather than a subject, so
    // setting it notifies no one.
    private var firstVisibleAdapterPosition: Int? = null

    // Holds the subscriptions made by this view model so that they can all be disposed together.
    private val disposables = CompositeDisposable()

    // Kotlin runs property initializers and init blocks in the order they appear, so this block
    // must stay below every subject and field above. If it is moved higher, the listen and set
    // calls would run while those properties are still null.
    init {
        listenChat()
        listenParticipants()
        listenMyReadPosition()
        listenAvatars()
        listenAvailabilities()
        setCallControlHeaderItems()
        setSmsChatHeaderItems()
    }
}
