package md.medici.medici.chat

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import kotlin.math.max
import md.medici.files.FileMeta
import md.medici.medici.OpenForTesting
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatAnnouncementData
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageDestinationType
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.chat.ChatDetails
import md.medici.medici.data.useCases.chat.ChatDetailsHandler
import md.medici.medici.data.useCases.payment.CheckFunds
import md.medici.medici.data.useCases.payment.CheckFundsHandler
import md.medici.medici.data.useCases.payment.FundsStatus
import md.medici.medici.data.useCases.prescriptions.PrescriptionAvailability
import md.medici.medici.data.useCases.prescriptions.PrescriptionAvailabilityHandler
import md.medici.medici.data.useCases.translate.UpdateAutoTranslate
import md.medici.medici.data.useCases.translate.UpdateAutoTranslateHandler
import md.medici.medici.main.endConsult.ConsultSummary
import md.medici.medici.utils.Title
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchError
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

@OpenForTesting
class ChatViewModel: ViewModel(), AnalyticsHandlerViewModel {

    private val appDataStorage: AppDataStorage
    private val profileModel: ProfileModel
    private val chatsModel: ChatsModel
    private val messagesModel: ChatMessagesModel
    private val chatDetailsHandler: ChatDetailsHandler
    private val updateAutoTranslateHandler: UpdateAutoTranslateHandler
    private val prescriptionAvailabilityHandler: PrescriptionAvailabilityHandler
    private val checkFundsHandler: CheckFundsHandler
    private val chatFilesManager: ChatFilesManager
    val activityIndicator: RxActivityIndicator
    val messagesActivityIndicator: RxActivityIndicator
    override val analyticsHandler: AnalyticsHandler

    // outputs
    val message: BehaviorSubject<String>
    val callVisible: BehaviorSubject<Boolean>
    val smsOnlyMode: BehaviorSubject<Boolean>
    val chatTitle: BehaviorSubject<Title>
    val chatDescriptions: BehaviorSubject<Array<Title>>
    val participantAvatarUrl: BehaviorSubject<String>
    val participantAvailable: BehaviorSubject<Optional<Boolean>>
    val showParticipantAvatar: BehaviorSubject<Boolean>
    val showDisclosure: BehaviorSubject<Boolean>
    val callModalProperties: BehaviorSubject<CallModalProperties>
    val messageDestinationType: BehaviorSubject<ChatMessageDestinationType>
    val showCallControlToolbar: BehaviorSubject<Boolean>
    val showAddColleagueButton: BehaviorSubject<Boolean>
    val showWaitingRoomHeader: BehaviorSubject<Boolean>
    val showSmsChatAddColleagueButton: BehaviorSubject<Boolean>
    val smsSubscriptionOptedIn: BehaviorSubject<Boolean>
    val waitingRoomInviteLink: BehaviorSubject<Optional<String>>
    val smsNumber: BehaviorSubject<Optional<String>>
    val canUpdateRate: BehaviorSubject<Boolean>
    val attachments: BehaviorSubject<List<FileMeta>>

    // private
    private val chatSubject: BehaviorSubject<Chat>
    private var translateActionsCount: Int = 0
    private lateinit var chatTranslations: ChatTranslations
    private var announcementReplySent = false
    private var announcementReplyData: ChatAnnouncementData? = null

    // external
    var firstVisibleAdapterPosition: Int? = null
    val filesTracker: ChatFilesTracker
        get() = chatFilesManager

    private val firstVisiblePosition: BehaviorSubject<Int>
    private val firstLoadedPosition: BehaviorSubject<Int>
    private val disposables: CompositeDisposable

    private val prefetchDistance: Int
    private val limit: Int

    private val mainParticipantSubject: BehaviorSubject<ChatParticipant>
    private val maxTranslateActionsCount: Int
    var consultSummary: ConsultSummary? = null

    /**
     * EndConsult is always offered; UpdateRate is added only while observeCanUpdateRate emits
     * true.
     */
    val chatBottomActions: Observable<Array<ChatBottomAction>>
        get() = observeCanUpdateRate().map {
            if (it) arrayOf(ChatBottomAction.EndConsult, ChatBottomAction.UpdateRate)
            else arrayOf(ChatBottomAction.EndConsult)
        }

    val currentUserId: String get() = appDataStorage.userId

    val mainParticipant: ChatParticipant? get() = mainParticipantSubject.value

    /**
     * Pushes every emitted chat into chatSubject, which needToAskForAutoTranslation and
     * onAutoTranslationDismissed read for the chat id; until the first emission those calls return
     * early.
     */
    fun loadChat(chatId: String): Observable<Unit> = chatsModel
        .observeChat(chatId)
        .doOnNext { chatSubject.onNext(it) }
        .map { }

    /**
     * Network-only refresh; errors are passed to the handler and the stream completes instead of
     * failing.
     */
    fun reloadChat(chatId: String, errorHandler: ErrorHandler?): Observable<Unit> = chatDetailsHandler
        .execute(ChatDetails(chatId, DataSource.NETWORK_ONLY))
        .catchErrorJustComplete(errorHandler)
        .observeOn(Schedulers.io())
        .map { }

    fun loadLatestMessages(): Observable<Unit> {
        return loadMessages(null, limit)
            .map {
                firstLoadedPosition.onNext(it.first)

                // With no messages, firstVisiblePosition would never emit, so combineLatest in
                // listenToScroll could not start.
                if (it.isEmpty()) {
                    // Manually move listener to the first position if no messages were loaded
                    firstVisiblePosition.onNext(0)
                }
            }
    }

    /**
     * Reacts to scroll changes; each (firstLoaded, firstVisible) pair waits until no message load
     * is active, so older pages are requested one at a time and a pair arriving mid-load replaces
     * the waiting one.
     */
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

    private fun reloadMessages(errorHandler: ErrorHandler): Observable<Unit> = loadLatestMessages()
        .catchErrorJustComplete(errorHandler)

    /**
     * Must run before getTranslation, toggleTranslation or needToAskForAutoTranslation, since
     * chatTranslations is lateinit and throws if read first.
     */
    fun loadTranslations(chatId: String) {
        chatTranslations = messagesModel.getChatTranslations(chatId)
    }

    fun getTranslation(message: ChatMessage, language: Language): MessageTranslation =
        chatTranslations.getMessageTranslation(message, language)

    fun toggleTranslation(message: ChatMessage, language: Language) {
        // Messages that need no translation in this language are left untouched.
        if (chatTranslations.isTranslationNeeded(message, language)) {

            // update translation state and update message in db so UI can update
            if (chatTranslations.isTranslationDisplayed(message, language))
                chatTranslations.displayOriginal(message)
            else
                chatTranslations.displayTranslated(message, language)

            // Clears any earlier error so switching display state does not keep showing an old
            // translation failure.
            message.message.content.translationError = null

            // Persisting the message triggers the UI refresh; failures are swallowed and the work
            // is tied to `disposables`.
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

    fun needToAskForAutoTranslation(message: ChatMessage, language: Language): Boolean {
        if (profileModel.autoTranslateOptional == true)
            return false

        if (!chatTranslations.isTranslationNeeded(message, language))
            return false

        if (chatTranslations.isTranslationDisplayed(message, language))
            return false

        // don't ask for translation if already asked for given chatId
        val chatId = chatSubject.value?.chatId ?: return false
        // Dismissals are stored per chat in app storage, so they outlast this view model; a null
        // set means nothing has been dismissed yet.
        if (appDataStorage.autoTranslateModalsDismissed?.contains(chatId) == true)
            return false

        // The counter grows only on calls that pass every check above, so the modal is offered on
        // the maxTranslateActionsCount-th qualifying translation in this view model, not on the
        // first.
        return ++translateActionsCount >= maxTranslateActionsCount
    }

    fun onAutoTranslationConfirmed(): Observable<Unit> {
        // Resets the counter so a later prompt needs a fresh run of qualifying translations.
        translateActionsCount = 0
        return updateAutoTranslateHandler.execute(UpdateAutoTranslate(true))
    }

    fun onAutoTranslationDismissed() {
        // mark current chatId to not show modal anymore
        val chatId = chatSubject.value?.chatId ?: return

        // Reads the stored set (or a new one), adds this chat and writes it back so the storage
        // setter is invoked. Adding an id already present leaves the set unchanged.
        val chatIds: MutableSet<String> = appDataStorage.autoTranslateModalsDismissed ?: HashSet()
        chatIds.add(chatId)
        appDataStorage.autoTranslateModalsDismissed = chatIds

        // reset translation actions count so for next time user can confirm auto translation
        translateActionsCount = 0
    }

    fun refreshAnnouncementData(announcementData: ChatAnnouncementData?) {
        // A new or changed announcement resets the sent flag so a reply can be sent for it;
        // passing the same data again keeps the current flag.
        if (announcementReplyData != announcementData) {
            announcementReplySent = false
            announcementReplyData = announcementData
        }
    }

    /**
     * Progress is shown through the shared activityIndicator while funds are checked against the
     * observed price.
     */
    fun checkFunds(): Observable<FundsStatus> = checkFundsHandler
        .execute(CheckFunds(observePrice()))
        .trackActivity(activityIndicator)

    fun getPrescriptionAvailability(errorHandler: ErrorHandler): Observable<Boolean> {
        return prescriptionAvailabilityHandler
            .execute(PrescriptionAvailability())
            .catchError { errorHandler.handleError(it) }
    }
}
