/*
 * Declares the chat endpoints as a Retrofit service. They cover scheduled messages, mute state,
 * membership, deletion and renaming, and each is keyed by a chat id placed in the URL path. Under
 * the RxJava call adapter, each Observable emits one parsed body and completes, or errors on a
 * non-2xx status. The two mute calls instead wrap the result in Response, so their status codes
 * reach the caller as values.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.InboxResponse
import md.medici.medici.data.dto.chat.ChatMemberChangeRequest
import md.medici.medici.data.dto.chat.MuteChatParams
import md.medici.medici.data.dto.chat.RenameChatRequest
import md.medici.medici.data.dto.chat.ScheduleMessageRequest
import md.medici.medici.data.dto.chat.ScheduleMessageResponse
import md.medici.medici.data.dto.chat.ScheduledMessage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CoreChatsRepository {
    /**
     * Scheduled messages are addressed by the chat id plus their own uid. scheduleMessage posts
     * without a uid, while get, update and delete all need one.
     */
    @GET("chats/{chatId}/scheduled/{uid}")
    fun getScheduledMessage(
        @Path("chatId") chatId: String,
        @Path("uid") uid: String
    ): Observable<ScheduledMessage>

    @POST("chats/{chatId}/scheduled")
    fun scheduleMessage(
        @Path("chatId") chatId: String,
        @Body scheduleMessageRequest: ScheduleMessageRequest
    ): Observable<ScheduleMessageResponse>

    @PUT("chats/{chatId}/scheduled/{uid}")
    fun updateScheduledMessage(
        @Path("chatId") chatId: String,
        @Path("uid") uid: String,
        @Body scheduleMessageRequest: ScheduleMessageRequest
    ): Observable<Unit>

    @DELETE("chats/{chatId}/scheduled/{uid}")
    fun deleteScheduledMessage(
        @Path("chatId") chatId: String,
        @Path("uid") uid: String
    ): Observable<Unit>

    /**
     * muteChat and unmuteChat share one sub-path and differ only by HTTP method: POST with
     * MuteChatParams sets the mute, and DELETE clears it.
     */
    @POST("chats/{id}/mute")
    fun muteChat(@Path("id") chatId: String, @Body body: MuteChatParams): Observable<Response<Unit>>

    @DELETE("chats/{id}/mute")
    fun unmuteChat(@Path("id") chatId: String): Observable<Response<Unit>>

    @POST("chats/{id}/participants")
    fun addParticipant(
        @Path("id") chatId: String,
        @Body body: ChatMemberChangeRequest
    ): Observable<InboxResponse>

    /**
     * Uses the same method, path and body type as addParticipant, so the two requests differ only
     * in the ChatMemberChangeRequest the caller builds.
     */
    @POST("chats/{id}/participants")
    fun removeParticipant(
        @Path("id") chatId: String,
        @Body body: ChatMemberChangeRequest
    ): Observable<InboxResponse>

    @DELETE("chats/{id}")
    fun deleteChat(@Path("id") chatId: String): Observable<Unit>

    @POST("chats/{id}/rename")
    fun renameChat(@Path("id") chatId: String, @Body body: RenameChatRequest): Observable<Unit>
}
