/*
 * Pages through, fetches, marks and deletes items in the current practitioner's notification
 * inbox, with each item addressed by its uid.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.notification.NotificationInboxResponse
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.UpdateNotificationItemRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationInboxRepository {
    /**
     * Paging is by offset and count: offset 0 with limit 20 returns the first twenty items, and
     * offset 20 returns the next twenty.
     */
    @GET("practitioners/current/notificationInbox")
    fun notificationInbox(
        @Query("offset") offset: Int, @Query("limit") limit: Int
    ): Observable<NotificationInboxResponse>

    @GET("practitioners/current/notificationInbox/{notificationItemUid}")
    fun getNotification(@Path("notificationItemUid") uid: String): Observable<NotificationItem>

    /**
     * Sends the UpdateNotificationItemRequest to the unread sub-path and returns the item as the
     * server now holds it.
     */
    @PUT("practitioners/current/notificationInbox/{notificationItemUid}/unread")
    fun readNotification(
        @Path("notificationItemUid") uid: String,
        @Body body: UpdateNotificationItemRequest
    ): Observable<NotificationItem>

    /**
     * Wrapped in Response, so a non-2xx status arrives as a value rather than as an error.
     */
    @DELETE("practitioners/current/notificationInbox/{notificationItemUid}")
    fun deleteNotification(@Path("notificationItemUid") uid: String): Observable<Response<Unit>>


    @PUT("practitioners/current/notificationInbox/{notificationItemUid}/viewed")
    fun viewNotification(@Path("notificationItemUid") uid: String): Observable<Unit>
}
