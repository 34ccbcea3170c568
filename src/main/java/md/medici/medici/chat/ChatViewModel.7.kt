package md.medici.medici.chat

import android.content.Intent
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import md.medici.files.FileMeta
import md.medici.medici.OpenForTesting
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.PrescribabilityStatus
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageContent
import md.medici.medici.data.dto.chat.ChatMessageDestinationType
import md.medici.medici.data.dto.chat.ChatMessageItem
import md.medici.medici.data.dto.chat.ChatMessageType
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.chat.getDocumentId
import md.medici.medici.data.dto.chat.getTemporaryMessageId
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.useCases.chat.GetChatMessage
import md.medici.medici.data.useCases.chat.GetChatMessageHandler
import md.medici.medici.data.useCases.chat.LoadMessages
import md.medici.medici.data.useCases.chat.LoadMessagesHandler
import md.medici.medici.data.useCases.chat.SendPrescriptionMessage
import md.medici.medici.data.useCases.chat.SendPrescriptionMessageHandler
import md.medici.medici.data.useCases.customRates.UpdateFlexibleConsultRate
import md.medici.medici.data.useCases.customRates.UpdateFlexibleConsultRateHandler
import md.medici.medici.data.useCases.prescriptions.CheckPrescribability
import md.medici.medici.data.useCases.prescriptions.CheckPrescribabilityHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.getUseDosespot
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

@OpenForTesting
class ChatViewModel(
    private val messagesModel: ChatMessagesModel,
    private val messagesHandler: LoadMessagesHandler,
    private val getMessageHandler: GetChatMessageHandler,
    private val sendPrescriptionMessageHandler: SendPrescriptionMessageHandler,
    private val chatFilesManager: ChatFilesManager,
    private val checkPrescribabilityHandler: CheckPrescribabilityHandler,
    private val updateFlexibleConsultRateHandler: UpdateFlexibleConsultRateHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    private val messagesActivityIndicator = RxActivityIndicator()

    private val messageDestinationType = BehaviorSubject.create<ChatMessageDestinationType>()

    private val chatSubject = BehaviorSubject.create<Chat>()

    private val avatarsSubject = BehaviorSubject.create<Map<String, String>>()

    private val disposables = CompositeDisposable()

    private fun resendTextMessage(message: ChatMessage): Observable<Unit> {
        // Without a temporary id or a stored pending message there is nothing to resend, so the
        // stream completes empty instead of failing.
        val temporaryMessageId = message.getTemporaryMessageId() ?: return Observable.empty()
        val sendingMessage = messagesModel.getSendingMessage(temporaryMessageId) ?: return Observable.empty()
        return sendTextMessage(sendingMessage)
            .compose(SendMessageComposer(temporaryMessageId))
            .map { Unit }
    }

    private fun resendDocumentMessage(message: ChatMessage): Observable<Unit> {
        val temporaryMessageId = message.getTemporaryMessageId() ?: return Observable.empty()
        // Reassigned once the uploaded document is attached to the pending message
        var sendingMessage = messagesModel.getSendingMessage(temporaryMessageId) ?: return Observable.empty()
        // A document id means the file was already uploaded on an earlier attempt, so only the
        // message itself is sent again and no second upload runs.
        return if (sendingMessage.getDocumentId() != null) {
            sendDocumentMessage(sendingMessage)
                .compose(SendMessageComposer(temporaryMessageId))
                .map { Unit }
        } else {
            val chat = chatSubject.value ?: return Observable.empty()

            // When the local file cannot be found, the stream completes without posting or sending
            // anything.
            chatFilesManager.findFile(sendingMessage)
                .filter { it.isPresent }
                .map { it.get() }
                .observeOn(Schedulers.io())
                .doOnNext {
                    // Posting the pending message before the upload starts shows it in the chat
                    // while the file is still being transferred.
                    messagesModel.postSendingMessage(chat.chatId, sendingMessage)
                }
                .flatMap { chatFilesManager.uploadFile(it, sendingMessage) }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Reassigning the captured variable keeps the uploaded document on the pending
                    // message, so the copy posted next and the one sent to the server both carry
                    // it.
                    sendingMessage = updateDocumentMessageSending(sendingMessage, it)
                    messagesModel.postSendingMessage(chat.chatId, sendingMessage)
                    sendDocumentMessage(sendingMessage)
                }
                .compose(SendMessageComposer(temporaryMessageId))
                .compose(chatFilesManager.taskComposer(sendingMessage))
                .map { Unit }
        }
    }

    /**
     * Only the first combined chat and country value is checked. With no patient among the active
     * participants the stream completes without emitting.
     */
    fun isPatientFilledSettings(): Observable<Boolean> = Observables.combineLatest(observeChat(), observeCountry())
        .take(1)
        .flatMap { (chat, countryCode) ->
            val patient = chat.activeParticipants.firstOrNull { it.role == ChatRole.PATIENT } ?: return@flatMap Observable.empty()
            // Countries that do not use Dosespot skip the prescribability check and count as
            // filled.
            if (!countryCode.getUseDosespot()) {
                return@flatMap Observable.just(true)
            }

            checkPrescribabilityHandler.execute(CheckPrescribability(chat.chatId, patient.userId))
                .trackActivity(activityIndicator)
                .flatMap {
                    if (it.checkStatus == PrescribabilityStatus.INFO_PROVIDED) {
                        Observable.just(true)
                    } else {
                        // Any status other than INFO_PROVIDED is expected to carry an inline
                        // message. If it is null this throws.
                        insertMissingInfoMessage(it.inline!!)
                    }
                }
        }

    /**
     * The inline message is stored in the local chat and the result is always false, so callers
     * stop the flow. Without a current chat it emits false and inserts nothing.
     */
    private fun insertMissingInfoMessage(message: ChatMessage): Observable<Boolean> {
        val chat = chatSubject.value ?: return Observable.just(false)

        return Observable.fromCallable { messagesModel.insertMessage(chat.chatId, message) }
            .subscribeOn(Schedulers.io())
            .map { false }
    }

    /**
     * The temporary id ties the pending message to the server reply through SendMessageComposer.
     * Without a current chat nothing is prepared or sent.
     */
    fun sendSouthAfricaPrescription(consultationId: String, fileMeta: FileMeta): Observable<Unit> {
        val temporaryMessageId = UUID.randomUUID().toString()
        val message = createSAPrescriptionMessageSending(temporaryMessageId)
        val chat = chatSubject.value ?: return Observable.empty()

        return chatFilesManager.prepareFile(message, fileMeta)
            .observeOn(Schedulers.io())
            .doOnNext { messagesModel.postSendingMessage(chat.chatId, message) }
            .flatMap { chatFilesManager.uploadPrescriptionFile(it, message) }
            .flatMap {
                // The server gets the uid of the uploaded prescription file, not the local file.
                sendPrescriptionMessageHandler.execute(
                    SendPrescriptionMessage(chat.validServer, chat.chatId, temporaryMessageId, consultationId, it.uid)
                )
            }
            .compose(SendMessageComposer(temporaryMessageId))
            .compose(chatFilesManager.taskComposer(message))
            .map { Unit }
    }

    fun getUpdateConsultRateIntent(): Observable<Intent> = getConsultation().flatMap {
        updateFlexibleConsultRateHandler.execute(UpdateFlexibleConsultRate(it.uid))
    }

    private fun createSAPrescriptionMessageSending(temporaryMessageId: String) =
        createMessageSending(temporaryMessageId) { createSAPrescriptionContent() }

    private fun createMessageSending(
        temporaryMessageId: String,
        contentProvider: () -> ChatMessageContent
    ): ChatMessage {
        // The timestamp is set ten minutes ahead of now and is used for the item and both message
        // times.
        val now = Instant.now().plus(10, ChronoUnit.MINUTES)
        val item = ChatMessageItem(
            ChatMessageType.MESSAGE,
            now,
            temporaryMessageId,
            contentProvider(),
            currentUserId!!
        )
        // Both lookups of currentUserId throw if no user is set. The destination type may be null
        // when none has been emitted yet.
        return ChatMessage(
            messagesModel.getNextSendingIndex(),
            item,
            currentUserId!!,
            now,
            now,
            null,
            messageDestinationType.value
        )
    }

    /**
     * Only the current chat is used. Later chat changes do not start another request.
     */
    private fun loadMessage(msgId: String, translate: Boolean = false): Observable<Unit> = chatSubject
        .take(1)
        .flatMap { getMessageHandler.execute(GetChatMessage(it.chatId, it.validServer, msgId, translate)) }

    /**
     * Loading is tracked separately from activityIndicator, so message paging has its own busy
     * state.
     */
    private fun loadMessages(offset: Int?, limit: Int): Observable<IntRange> = chatSubject
        .take(1)
        .flatMap { messagesHandler.execute(LoadMessages(it.validServer, it.chatId, offset, limit)) }
        .trackActivity(messagesActivityIndicator)

    /**
     * Avatars are fetched again only when the joined participant ids change. switchMap drops a
     * fetch that is still running. An error ends the stream quietly and leaves the last avatars in
     * place.
     */
    private fun listenAvatars() {
        observeChat()
            .distinctUntilChanged { chat -> chat.activeParticipants.joinToString { it.userId } }
            .switchMap { avatarsFor(it) }
            .doOnNext(avatarsSubject::onNext)
            .catchErrorJustComplete(null)
            .subscribe()
            .addTo(disposables)
    }
}
