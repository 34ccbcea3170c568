/*
 * Implements ChatRepository by handing every call to a Retrofit proxy of the same interface, so
 * the HTTP mapping comes from ChatRepository's own declarations. The proxy is built once per
 * instance, at construction, from the @ChatCall OkHttp client, the shared Json, the error-handling
 * call adapter and a base URL supplied by whoever creates the instance. Each override passes its
 * arguments on unchanged and returns the proxy's Observable as is.
 */
package md.medici.medici.di

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import kotlinx.serialization.json.Json
import md.medici.medici.data.dto.CallError
import md.medici.medici.data.dto.CallRoom
import md.medici.medici.data.dto.CallStats
import md.medici.medici.data.dto.EndCallRequest
import md.medici.medici.data.dto.chat.ChatAdminChangeRequest
import md.medici.medici.data.dto.chat.ChatDocumentInfo
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageDestinationType
import md.medici.medici.data.dto.chat.ChatMessageItem
import md.medici.medici.data.dto.chat.ChatMessagesRequest
import md.medici.medici.data.dto.chat.ChatMessagesResponse
import md.medici.medici.data.dto.chat.Position
import md.medici.medici.data.repository.ChatRepository
import md.medici.medici.di.scopes.ChatCall
import md.medici.medici.utils.RxErrorHandlingCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response

class ChatRepositoryImpl @AssistedInject constructor(
    @ChatCall okHttpClient: OkHttpClient,
    json: Json,
    errorAdapter: RxErrorHandlingCallAdapterFactory,
    @Assisted("baseUrl") baseUrl: String,
) : ChatRepository {
    private val delegate: ChatRepository =
        with(NetModule) {
            buildRetrofit(okHttpClient, json, errorAdapter, baseUrl)
                .create(ChatRepository::class.java)
        }

    override fun addMessage(
        chatId: String,
        message: ChatMessageItem,
        destinationType: ChatMessageDestinationType?
    ): Observable<ChatMessage> = delegate.addMessage(chatId, message, destinationType)

    override fun getMessage(
        chatId: String,
        messageId: String,
        translate: Boolean?,
    ): Observable<ChatMessage> = delegate.getMessage(chatId, messageId, translate)

    override fun getMessages(chats: ChatMessagesRequest): Observable<ChatMessagesResponse> = delegate.getMessages(chats)

    override fun makeAdmin(chatId: String, body: ChatAdminChangeRequest): Observable<Unit> = delegate.makeAdmin(chatId, body)

    /**
     * The result is Retrofit's raw Response holding an unconverted ResponseBody, so checking the
     * status and reading the body are left to the caller.
     */
    override fun downloadFile(url: String): Observable<Response<ResponseBody>> = delegate.downloadFile(url)

    override fun getDocumentInfo(documentId: String): Observable<ChatDocumentInfo> = delegate.getDocumentInfo(documentId)

    override fun markAsRead(chatId: String, position: Position?): Observable<Unit> = delegate.markAsRead(chatId, position)

    override fun requestCallRoom(chatId: String): Observable<CallRoom> = delegate.requestCallRoom(chatId)

    override fun notifyCallAccepted(chatId: String): Observable<Unit> = delegate.notifyCallAccepted(chatId)

    override fun notifyCallRoomConnected(chatId: String): Observable<Unit> = delegate.notifyCallRoomConnected(chatId)

    override fun endCall(chatId: String, request: EndCallRequest): Observable<Unit> = delegate.endCall(chatId, request)

    override fun sendCallStats(chatId: String, stats: CallStats): Observable<Unit> = delegate.sendCallStats(chatId, stats)

    override fun sendTwilioException(chatId: String, stats: CallError): Observable<Unit> = delegate.sendTwilioException(chatId, stats)
}
