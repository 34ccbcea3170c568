package md.medici.medici.chat

import android.content.Context

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID

import md.medici.files.FileMeta
import md.medici.files.isMimeTypeImage
import md.medici.files.isMimeTypeVideo
import md.medici.medici.OpenForTesting
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.Document
import md.medici.medici.data.dto.DocumentHost
import md.medici.medici.data.dto.DocumentStatus
import md.medici.medici.data.dto.DocumentType
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatAnnouncementData
import md.medici.medici.data.dto.chat.ChatDocument
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageContent
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.getDocumentId
import md.medici.medici.data.dto.chat.getTemporaryMessageId
import md.medici.medici.data.dto.chat.isDocument
import md.medici.medici.data.dto.documentType
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.useCases.chat.NewMessage
import md.medici.medici.data.useCases.chat.NewMessageHandler
import md.medici.medici.data.useCases.files.DocumentInfo
import md.medici.medici.data.useCases.files.DocumentInfoHandler
import md.medici.medici.data.useCases.files.DownloadDocument
import md.medici.medici.data.useCases.files.DownloadDocumentHandler
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete

@OpenForTesting
class ChatViewModel(private val context: Context,
                    private val messagesModel: ChatMessagesModel,
                    private val chatNewMessageHandler: NewMessageHandler,
                    private val documentInfoHandler: DocumentInfoHandler,
                    private val downloadDocumentHandler: DownloadDocumentHandler,
                    private val chatFilesManager: ChatFilesManager) : ViewModel(), AnalyticsHandlerViewModel {

    val message = BehaviorSubject.createDefault("")
    private val attachments = BehaviorSubject.createDefault<List<FileMeta>>(
            emptyList())

    private val chatSubject = BehaviorSubject.create<Chat>()

    // region Files To Send
    private fun downloadDocumentFile(documentId: String): Observable<FileMeta> {
        // Fetches metadata from CORE first. When originalLink is empty, the file is downloaded
        // from CORE using DocumentUrl.document(documentId). Otherwise it is downloaded from AMAZON
        // using originalLink.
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
     * getCurrentUserId() is null nothing is cleared and nothing is sent. message and attachments
     * always hold a value because both are created with defaults, so the !! calls cannot fail.
     */
    fun addMessage(errorHandler: ErrorHandler): Observable<Unit> {
        val text = message.value!!
        val files = attachments.value!!

        if (getCurrentUserId() == null) return Observable.empty()

        // UI Updates
        message.onNext("")
        attachments.onNext(emptyList())

        // An empty part becomes Observable.just(Unit) so that combineLatest still emits. If one
        // side emits nothing, combineLatest emits nothing either.
        val sendText = if (text.isNotEmpty()) {
            val announcementData = getAnnouncementDataOnce()
            val temporaryMessageId = UUID.randomUUID().toString()

            sendTextMessage(createTextMessageSending(text, temporaryMessageId, announcementData))
                    .compose(SendMessageComposer(temporaryMessageId))
                    .catchErrorJustComplete(errorHandler)
        } else {
            Observable.just(Unit)
        }

        val sendFiles = if (files.isNotEmpty()) {
            Observable.fromIterable(files)
                    .flatMap {
                        // Errors are handled per file, so one failed upload completes that file's
                        // stream without cancelling the other uploads. flatMap runs the uploads
                        // concurrently.
                        uploadFile(it).catchErrorJustComplete(errorHandler)
                    }
                    .map { Unit }
        } else {
            Observable.just(Unit)
        }

        // Emits only after both the text and the files have produced a value. A text send whose
        // error was swallowed completes without a value, and then the result emits nothing.
        return Observables.combineLatest(sendText, sendFiles)
                .map { }
    }

    /**
     * Sends one file as a chat message: posts a local "sending" message, prepares and uploads the
     * file, then sends a message that points at the uploaded document. Returns empty with no side
     * effects when no chat is set in chatSubject.
     */
    fun uploadFile(fileMeta: FileMeta): Observable<*> {
        val chat = chatSubject.value ?: return Observable.empty<Unit>()

        val announcementData = getAnnouncementDataOnce()
        val temporaryMessageId = UUID.randomUUID().toString()

        return Observable.just(fileMeta)
                .map {
                    val mimeType = it.getMimeType(context)
                    logFileSentToChat(
                            if (isMimeTypeImage(mimeType)) {
                                "Image File"
                            } else if (isMimeTypeVideo(mimeType)) {
                                "Video File"
                            } else {
                                "Regular File"
                            }
                    )

                    documentType(mimeType)
                }
                .flatMap { documentType ->
                    var creatingMessage =
                            if (documentType == DocumentType.VIDEO) {
                                // A video gets a placeholder message posted at once, before
                                // prepareFile runs, so the item shows in the list while the file
                                // is being prepared. Other types are first posted only after
                                // preparation.
                                val placeholderDocId = "placeholder_doc_id"
                                createDocumentMessageSending(
                                        announcementData,
                                        temporaryMessageId,
                                        documentType,
                                        placeholderDocId).also {
                                    // Posting again under the same temporaryMessageId later
                                    // replaces this entry, so every stage of one upload shares
                                    // that id.
                                    messagesModel.postSendingMessage(chat.chatId, it)
                                }
                            } else {
                                createDocumentMessageSending(
                                        announcementData,
                                        temporaryMessageId,
                                        documentType)
                            }

                    // creatingMessage is a var captured by the lambdas below; each stage reassigns
                    // it, so later stages and postSendingMessage see the newest version rather
                    // than the one built here.
                    chatFilesManager.prepareFile(creatingMessage, fileMeta)
                            .doOnNext {
                                if (documentType == DocumentType.VIDEO) {
                                    // After preparation the video placeholder switches to a
                                    // different placeholder id, and the message is posted again
                                    // with that id.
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
                                // sendDocumentMessage relies on getDocumentId() being non-null.
                                creatingMessage = updateDocumentMessageSending(creatingMessage, it)
                                messagesModel.postSendingMessage(chat.chatId, creatingMessage)

                                sendDocumentMessage(creatingMessage)
                            }
                            .compose(SendMessageComposer(temporaryMessageId))
                            .compose(chatFilesManager.taskComposer(creatingMessage))
                            .subscribeOn(Schedulers.io())
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Sends an existing Document without uploading anything. Unlike uploadFile, it returns
     * immediately only through sendDocumentMessage's empty result when no chat is set.
     */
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

    /**
     * Posts the local "sending" copy on the io scheduler before the server call. Returns empty
     * when no chat is set. The text and temporary id must be non-null.
     */
    private fun sendTextMessage(message: ChatMessage): Observable<ChatMessage> {
        val chat = chatSubject.value ?: return Observable.empty()

        return Observable
                .fromCallable {
                    messagesModel.postSendingMessage(chat.chatId, message)
                }
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // The temporary id is sent to the server together with the message, and
                    // SendMessageComposer also receives it.
                    chatNewMessageHandler.execute(NewMessage(
                            chat.validServer,
                            chat.chatId,
                            message.getTemporaryMessageId()!!,
                            message = message.message.content.text!!,
                            sms = message.message.content.type == ChatMessageContentType.SMS,
                            destinationType = message.destinationType,
                            announcementData = message.message.content.announcement))
                }
    }

    /**
     * Same flow as sendTextMessage, but the message text is empty and documentId is required. A
     * message that still carries a placeholder id would be sent with that placeholder.
     */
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
                            message.getTemporaryMessageId()!!,
                            message = "",
                            documentId = message.getDocumentId()!!,
                            destinationType = message.destinationType,
                            announcementData = message.message.content.announcement))
                }
    }

    private fun createTextMessageSending(text: String,
                                         temporaryMessageId: String,
                                         announcementData: ChatAnnouncementData): ChatMessage {
        return createMessageSending(temporaryMessageId) {
            ChatMessageContent(
                    type =
                    if (smsOnlyMode.value == true) ChatMessageContentType.SMS else ChatMessageContentType.TEXT,
                    text = text,
                    announcement = announcementData)
        }
    }

    private fun createDocumentMessageSending(
            announcementData: ChatAnnouncementData,
            temporaryMessageId: String,
            documentType: DocumentType,
            placeholderDocId: String = "local_thumbnail_doc_id"): ChatMessage {

        return createMessageSending(temporaryMessageId) {
            ChatMessageContent(
                    type = ChatMessageContentType.TEXT,
                    attachedDocuments = listOf(placeholderDocId),
                    chatDocuments = listOf(ChatDocument(
                            _id = placeholderDocId,
                            type = documentType,
                            status = DocumentStatus.PROCESSING)),
                    announcement = announcementData)
        }
    }

    private fun createDocumentMessageSending(announcementData: ChatAnnouncementData,
                                             temporaryMessageId: String,
                                             document: Document): ChatMessage {
        return createMessageSending(temporaryMessageId) {
            ChatMessageContent(
                    type = ChatMessageContentType.TEXT,
                    attachedDocuments = listOf(document.uid),
                    chatDocuments = listOf(document.toChatDocument()),
                    announcement = announcementData)
        }
    }

    private fun updateVideoPlaceholderMessageSending(message: ChatMessage, placeholderDocId: String): ChatMessage {
        val updatedContent = message.message.content.copy(
                attachedDocuments = listOf(placeholderDocId),
                chatDocuments = listOf(ChatDocument(
                        _id = placeholderDocId,
                        type = DocumentType.VIDEO,
                        status = DocumentStatus.PROCESSING)))

        val updatedMessage = message.message.copy(content = updatedContent)

        return message.copy(message = updatedMessage)
    }

    private fun updateDocumentMessageSending(message: ChatMessage, document: Document): ChatMessage {
        val updatedContent = message.message.content.copy(
                attachedDocuments = listOf(document.uid),
                chatDocuments = listOf(document.toChatDocument()))

        val updatedMessage = message.message.copy(content = updatedContent)

        return message.copy(message = updatedMessage)
    }

    fun resendMessage(message: ChatMessage): Observable<Unit> {
        // Only TEXT-typed messages are resent, and other types yield an empty stream. File
        // messages are built as TEXT too, so they still reach this point and isDocument routes
        // them.
        if (message.message.content.type != ChatMessageContentType.TEXT) return Observable.empty()

        return if (isDocument(message)) resendDocumentMessage(message) else resendTextMessage(message)
    }

    //endregion
}
