/*
 * Declares what a chat row may ask of the screen hosting it. This covers a Context, a shared files
 * tracker, and actions to open documents, previews, payment and info screens. It also covers
 * resending a failed message, joining a waiting room, translating messages and looking up a
 * running call.
 */
package md.medici.medici.chat

import android.content.Context
import io.reactivex.Observable
import md.medici.files.FileMeta
import md.medici.medici.call.Call
import md.medici.medici.data.dto.CallRoom
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.main.documentPreview.DocumentPreviewOptions

/**
 * Callbacks from chat rows back to their host.
 */
interface ChatListener {
    val context: Context
    val filesTracker: ChatFilesTracker
    fun openChatDocument(chatMessage: ChatMessage, options: DocumentPreviewOptions? = null)
    fun launchWaitingRoomWebview(practitionerID: String, callRoom: CallRoom)
    fun resendMessage(chatMessage: ChatMessage)
    fun loadDocumentFile(chatMessage: ChatMessage): Observable<FileMeta>
    fun openPrescriptionPreview(chatMessage: ChatMessage)
    fun openEReferralPreview(chatMessage: ChatMessage)
    fun openEPrescribe()
    fun openAnnouncement(chatMessage: ChatMessage)
    fun openMissingInfo()
    fun openConsultSummary(chatMessage: ChatMessage)
    fun toggleTranslation(chatMessage: ChatMessage, language: Language)
    /**
     * Unlike toggleTranslation, returns a MessageTranslation directly for the row to render.
     */
    fun getTranslation(chatMessage: ChatMessage, language: Language): MessageTranslation
    fun findActiveCall(sessionId: String): Call?
    fun openLearnMore(learnMore: String)
    fun openUpdatePayment()
}
