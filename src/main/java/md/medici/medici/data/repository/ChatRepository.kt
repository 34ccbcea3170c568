/*
 * Retrofit API for chat: fetching and posting messages, acknowledging reads, looking up documents,
 * and the Twilio call lifecycle with its stats and error reports. Each method maps to one HTTP
 * call and returns an Observable that runs it on subscription. The call endpoints are keyed by
 * chatId, so a call is addressed through its chat.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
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
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ChatRepository {

    @POST("chat/messages")
    fun getMessages(@Body chats: ChatMessagesRequest): Observable<ChatMessagesResponse>

    @POST("chat/{chatId}/ack")
    fun markAsRead(@Path("chatId") chatId: String, @Body position: Position?): Observable<Unit>

    /**
     * translate defaults to null, and Retrofit leaves out null query parameters, so without it the
     * request carries no translate flag.
     */
    @GET("chat/{chatId}/messages/{messageId}")
    fun getMessage(@Path("chatId") chatId: String, @Path("messageId") messageId: String, @Query("translate") translate: Boolean? = null): Observable<ChatMessage>

    /**
     * When destinationType is left null, Retrofit leaves it out of the query string.
     */
    @POST("chat/{chatId}")
    fun addMessage(@Path("chatId") chatId: String, @Body message: ChatMessageItem, @Query("destinationType") destinationType: ChatMessageDestinationType? = null): Observable<ChatMessage>

    @GET("document/{documentId}")
    fun getDocumentInfo(@Path("documentId") documentId: String): Observable<ChatDocumentInfo>

    @GET("chat/{chatId}/twiliocall")
    fun requestCallRoom(@Path("chatId") chatId: String): Observable<CallRoom>

    @Headers("Read-Timeout: 0")
    @GET
    fun downloadFile(@Url url: String): Observable<Response<ResponseBody>>

    /**
     * This will notify that the client has joined the Twilio room
     */
    @POST("chat/{chatId}/twiliocall/invite")
    fun notifyCallRoomConnected(@Path("chatId") chatId: String): Observable<Unit>

    /**
     * This will notify that the client has accepted the call
     */
    @POST("chat/{chatId}/twiliocall/accept")
    fun notifyCallAccepted(@Path("chatId") chatId: String): Observable<Unit>


    /**
     * This will notify the server that client has ended the call
     */
    @POST("chat/{chatId}/twiliocall/end")
    fun endCall(@Path("chatId") chatId: String, @Body request: EndCallRequest): Observable<Unit>

    /**
     * Call stats and errors are posted under twilio/{chatId}, not under chat/{chatId} like the
     * other call endpoints.
     */
    @POST("twilio/{chatId}/clients")
    fun sendCallStats(@Path("chatId") chatId: String, @Body stats: CallStats): Observable<Unit>

    @POST("twilio/{chatId}/clients/errors")
    fun sendTwilioException(@Path("chatId") chatId: String, @Body stats: CallError): Observable<Unit>

    /**
     * The request body describes the admin change to apply to this chat.
     */
    @POST("chat/{chatId}/admin")
    fun makeAdmin(@Path("chatId") chatId: String, @Body body: ChatAdminChangeRequest): Observable<Unit>
}
