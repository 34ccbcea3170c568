/*
 * Declares the Retrofit calls for the signed-in user: logout, account params, chat servers and
 * inbox, starting chats, accepting terms, requesting a contact link, and a key-value app storage.
 * The paths address the current user rather than taking a user id, so the request identifies who
 * is asking.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.AcceptTermsData
import md.medici.medici.data.dto.DeviceState
import md.medici.medici.data.dto.InboxResponse
import md.medici.medici.data.dto.Message
import md.medici.medici.data.dto.StoredParams
import md.medici.medici.data.dto.StoredParamsKey
import md.medici.medici.data.dto.chat.ChatOrder
import md.medici.medici.data.dto.chat.ChatResponse
import md.medici.medici.data.dto.chat.ChatServersResponse
import md.medici.medici.data.dto.chat.ChatStartWrapper
import md.medici.medici.data.dto.common.Params
import md.medici.medici.data.dto.contacts.AddContactRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserRepository {

	@POST("practitioners/logout")
	fun logout(@Body state: DeviceState): Observable<Message>

	@GET("practitioners/current/params")
	fun fetchParams(): Observable<Params>

	@GET("users/current/chatservers")
	fun getChatServers(): Observable<ChatServersResponse>

	/**
	 * offset and limit page through the chats, and limit is 10 when a caller omits it. sort sets
	 * the order of the results.
	 */
	@GET("users/current/chats")
	fun getInbox(@Query("offset") offset: Int, @Query("limit") limit: Int = 10, @Query("sort") sort: ChatOrder): Observable<InboxResponse>

	@GET("users/current/chats/{id}")
	fun getChat(@Path("id") chatId: String): Observable<ChatResponse>

	/**
	 * Starting a chat answers with an InboxResponse, the same type that getInbox returns.
	 */
	@POST("users/current/chats")
	fun startChat(@Body chatParticipants: ChatStartWrapper): Observable<InboxResponse>

	@POST("practitioners/current/legal")
	fun postTermsAccepted(@Body acceptData: AcceptTermsData): Observable<Unit>

	@POST("practitioners/current/requestLinkToUser")
	fun requestContact(@Body request: AddContactRequest): Observable<Unit>

	/**
	 * Writes to the appStorage path. The storedParams getter below reads from that same path, one
	 * key at a time.
	 */
	@POST("practitioners/current/params/appStorage")
	fun storeParams(@Body params: StoredParams): Observable<Unit>

	@GET("practitioners/current/params/appStorage/{key}")
	fun storedParams(@Path("key") key: StoredParamsKey): Observable<StoredParams>
}
