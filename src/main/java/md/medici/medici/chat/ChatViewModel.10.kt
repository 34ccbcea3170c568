package md.medici.medici.chat

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import md.medici.medici.OpenForTesting
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.call.Call
import md.medici.medici.call.CallManager
import md.medici.medici.data.dto.CallRoom
import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatAnnouncementData
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.data.useCases.call.LaunchWaitingRoom
import md.medici.medici.data.useCases.call.LaunchWaitingRoomHandler
import md.medici.medici.data.useCases.practitioners.FetchPractitioner
import md.medici.medici.data.useCases.practitioners.FetchPractitionerHandler
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.isPatient

/**
 * Holds chat screen state as behavior subjects, so late subscribers get the latest value at once.
 */
@OpenForTesting
class ChatViewModel(
    private val context: Context,
    private val authStorage: AuthStorage,
    private val messagesModel: ChatMessagesModel,
    private val contactsModel: ContactsModel,
    private val callManager: CallManager,
    private val fetchPractitionerHandler: FetchPractitionerHandler,
    private val launchWaitingRoomHandler: LaunchWaitingRoomHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    private val message: BehaviorSubject<String> = BehaviorSubject.create()
    val callVisible: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val chatTitle: BehaviorSubject<Title> = BehaviorSubject.create()
    private val chatDescriptions: BehaviorSubject<Array<Title>> = BehaviorSubject.create()
    private val callModalProperties: BehaviorSubject<CallModalProperties> = BehaviorSubject.create()
    private val chatSubject: BehaviorSubject<Chat> = BehaviorSubject.create()
    private val holdsEnabled: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val activeParticipantsSubject: BehaviorSubject<List<ChatParticipant>> = BehaviorSubject.create()
    private val disposables = CompositeDisposable()

    /**
     * Read together with announcementReplySent through getAnnouncementDataOnce.
     */
    private var announcementReplyData: ChatAnnouncementData? = null
    private var announcementReplySent = false

    /**
     * Listeners for group chat.
     */
    private fun listenGroupChat() {
        listenChatTitle()
            .bindTo(chatTitle)
            .addTo(disposables)
        // Every participants emission resets the call button, participant avatar and availability,
        // so group chats never show one-to-one call state.
        activeParticipantsSubject.subscribe {
            callVisible.onNext(false)
            showParticipantAvatar.onNext(false)
            participantAvailable.onNext(Optional.empty())
        }
            .addTo(disposables)
        // Disclosure visibility follows membership but is re-emitted whenever the participant list
        // changes, after at least one value from each source.
        Observables.combineLatest(observeIsMember(), activeParticipantsSubject)
            .subscribe { showDisclosure.onNext(it.first) }
            .addTo(disposables)
        listenChatDescription()
            .map { arrayOf(it) }
            .subscribe { chatDescriptions.onNext(it) }
            .addTo(disposables)
        // Group chats always open the call modal in group mode, whatever the title or description
        // say.
        callModalProperties.onNext(CallModalProperties(isGroup = true))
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

    /**
     * Returns null until a chat has been emitted, without asking the call manager.
     */
    fun findActiveCall(sessionId: String): Call? {
        val chatId = chatSubject.value?.chatId
        return if (chatId != null)
            callManager.findActiveCall(chatId, sessionId) else null
    }

    /**
     * Uses only the first chat emitted. A later chat change does not trigger a new call lookup.
     */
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

    /**
     * Disposing here ends every subscription added in this class. After that, new additions to the
     * same container are disposed at once.
     */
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

    /**
     * Only patients get the holds flag; a null value from the practitioner counts as disabled.
     */
    fun getPractitioner(id: String): Observable<Practitioner> =
        fetchPractitionerHandler.execute(FetchPractitioner(id)).doOnNext {
            if (isPatient) holdsEnabled.onNext(it.holdsEnabled == true)
        }

    fun getWaitingRoomIntent(prUrl: String, callRoom: CallRoom): Intent {
        // With no access token, an empty string is passed on instead of failing here.
        val params = LaunchWaitingRoom(prUrl, authStorage.accessToken ?: "", callRoom)
        return launchWaitingRoomHandler.execute(params)
    }

    inner class SendMessageComposer(val temporaryMessageId: String)
        : ObservableTransformer<ChatMessage, ChatMessage> {

        /**
         * Writes run on the io scheduler; emission returns to the main thread only after both side
         * effects, so subscribers can touch views.
         */
        override fun apply(upstream: Observable<ChatMessage>): ObservableSource<ChatMessage> =
            upstream.observeOn(Schedulers.io())
                .doOnNext { messagesModel.swapMessage(temporaryMessageId, it) }
                .doOnError { messagesModel.updateMessageStatus(temporaryMessageId, MessageStatus.ERROR) }
                .observeOn(AndroidSchedulers.mainThread())
    }
}
