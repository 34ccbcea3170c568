package md.medici.medici.chat

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import java.util.concurrent.TimeUnit
import md.medici.files.FileMeta
import md.medici.medici.OpenForTesting
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatWebSocketMessage
import md.medici.medici.data.dto.chat.getDocumentId
import md.medici.medici.data.dto.chat.getSenderUid
import md.medici.medici.data.dto.chat.isChatMessageAdded
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.chat.MarkMessageAsRead
import md.medici.medici.data.useCases.chat.MarkMessageAsReadHandler
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.extensions.value

@OpenForTesting
class ChatViewModel : ViewModel(), AnalyticsHandlerViewModel {

    private lateinit var chatTranslations: ChatTranslations
    private val appDataStorage: AppDataStorage
    private val profileModel: ProfileModel
    private val markMessageAsReadHandler: MarkMessageAsReadHandler
    private val webSocketsHolder: WebSocketsHolder
    private val chatFilesManager: ChatFilesManager
    private val inAppMessageManager: InAppMessageManager

    private val attachments = BehaviorSubject.createDefault(emptyList<FileMeta>())

    private val chatSubject = BehaviorSubject.create<Chat>()

    private val myReadPosition = BehaviorSubject.create<Optional<Long>>()
    private val myUnreadCount = BehaviorSubject.createDefault(0)
    private val firstVisiblePosition = BehaviorSubject.createDefault(0)
    private val lastVisiblePosition = BehaviorSubject.create<Int>()

    private fun isCurrentUserParticipant(chatWebSocketMessage: ChatWebSocketMessage) = chatWebSocketMessage.data
        ?.data?.message?.message?.content
        ?.participants?.any { it.userId == currentUserId } ?: false

    private fun reloadMessagesForJoinedChat(
        errorHandler: ErrorHandler,
        chatWebSocketMessage: ChatWebSocketMessage
    ) = reloadMessages(errorHandler)

    fun subscribeForAutoTranslate(errorHandler: ErrorHandler): Disposable =
        profileModel.autoTranslate
            .distinctUntilChanged()
            .skip(1)
            .filter { it }
            .doOnNext { chatTranslations.resetTranslations() }
            .flatMap { reloadMessages(errorHandler) }
            .subscribe()

    /**
     * take(1) binds the socket listener to the first chat only; later chat updates do not
     * re-subscribe.
     */
    fun subscribeForNewMessagesAutoTranslation(errorHandler: ErrorHandler): Disposable =
        chatSubject
            .take(1)
            .flatMap { webSocketsHolder.addOnTextMessageEvent(it.validServer, it.chatId) }
            .filter { it.isChatMessageAdded }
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


    fun observeIncomingMessageSignal(): Observable<Unit> =
        chatSubject
            .take(1)
            .flatMap { webSocketsHolder.addOnTextMessageEvent(it.validServer, it.chatId) }
            .filter {
                // Messages sent by the current user never raise the incoming signal.
                it.isChatMessageAdded &&
                        it.getSenderUid() != appDataStorage.userId
            }
            .map(ChatMessageConverter())
            .filter {
                // Unsupported messages and call start/end events raise no signal.
                ChatMessagesFilter.isChatMessageSupported(it) &&
                        !ChatMessagesFilter.isCallStartedMessage(it) &&
                        !ChatMessagesFilter.isCallEndedMessage(it)
            }
            .map { Unit }

    fun markAsRead() =
        observeIsMember()
            .switchMap {
                if (it) {
                    // Emits only once both positions are known; myReadPosition has no default, so
                    // nothing happens until it is posted.
                    Observables.combineLatest(lastVisiblePosition, myReadPosition)
                        .filter { it.second.isPresent && it.first > it.second.value!! }
                        .doOnNext {
                            // Lower the unread counter by the messages scrolled past the read position
                            val unread = myUnreadCount.value ?: 0
                            // Worked example: read position 10, 3 unread, last visible 12 gives 10
                            // + 3 - 12 = 1 still unread.
                            val read = (it.second.value!! + unread - it.first).toInt()
                            // Clamped at zero so scrolling far past the read position never yields
                            // a negative unread count.
                            myUnreadCount.onNext(Math.max(read, 0))
                        }
                        .map { it.first }
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .withLatestFrom(chatSubject.take(1)) { t1, t2 ->
                            MarkMessageAsRead(t1, t2)
                        }
                        .flatMap { markMessageAsReadHandler.execute(it) }
                        .catchErrorJustComplete()
                } else {
                    // When the user is not a member, switchMap drops any running marking stream
                    // and nothing is marked.
                    Observable.empty()
                }
            }
            .subscribe()

    fun removeChatNotifications() =
        chatSubject
            .take(1)
            .map { it.chatId }
            .subscribe { chatId ->
                inAppMessageManager.read {
                    // Clears only chat-update in-app messages whose identifier equals this chat's
                    // id.
                    it.identifier == chatId &&
                            it.type == InAppMessageType.CHAT_UPDATE
                }
            }

    fun removeAttachment(fileMeta: FileMeta) {
        // The list starts empty via createDefault, so value is never null here.
        attachments.onNext(attachments.value!!.minus(fileMeta))
    }

    fun attachFile(fileMeta: FileMeta) {
        // distinct() keeps the same file from being attached twice.
        attachments.onNext(attachments.value!!.plus(fileMeta).distinct())
    }

    fun postFirstVisiblePosition(position: Int) {
        // Position 0 is never posted; the subject keeps its default of 0 or the last positive
        // value.
        if (position > 0) {
            firstVisiblePosition.onNext(position)
        }
    }

    fun postLastVisiblePosition(position: Int) {
        // Only grows, so scrolling back up never lowers the position sent for marking as read.
        if (position > (lastVisiblePosition.value ?: 0)) {
            lastVisiblePosition.onNext(position)
        }
    }

    fun loadDocumentFile(chatMessage: ChatMessage): Observable<FileMeta> {
        // Messages without a document id yield no file.
        if (chatMessage.getDocumentId() == null) {
            return Observable.empty()
        }
        return chatFilesManager
            .findFile(chatMessage)
            .flatMap {
                // A file already found locally is reused; otherwise it is downloaded by document
                // id.
                if (it.isPresent) {
                    Observable.just(it.get())
                } else {
                    downloadDocumentFile(chatMessage.getDocumentId()!!)
                }
            }
    }

}
