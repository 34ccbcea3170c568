/*
 * Retrofit API for the current practitioner's contacts: listing them by type, fetching one,
 * inviting one person or a CSV file of people, and replying to connection requests. The two invite
 * overloads share a name but differ in their second argument: one sends an Invitation body, the
 * other uploads a file as a multipart part.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactTypes
import md.medici.medici.data.dto.contacts.Contacts
import md.medici.medici.data.dto.contacts.Invitation
import md.medici.medici.data.dto.contacts.ReplyToConnectionRequest
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ContactsRepository {
    @GET("practitioners/current/contacts")
    fun contacts(@Query("types") types: ContactTypes): Observable<Contacts>

    @GET("practitioners/current/contacts/{contactId}")
    fun getContact(@Path("contactId") contactId: String): Observable<Contact>

    /**
     * contactRole fills the first path segment, so one method reaches the invite endpoint of
     * whichever role is passed.
     */
    @POST("{contactRole}/invite")
    fun invite(@Path("contactRole") contactRole: String, @Body invitation: Invitation): Observable<Unit>

    /**
     * Each upload sends a Write-Timeout: 0 header and fixed query parameters asking for CSV
     * format, importOnly=false and sendInvitation=true.
     */
    @Multipart
    @Headers("Write-Timeout: 0")
    @POST("{contactRole}/current/inviteByFile?format=csv&importOnly=false&sendInvitation=true")
    fun invite(@Path("contactRole") contactRole: String, @Part file: MultipartBody.Part): Observable<Unit>

    /**
     * The reply is sent as the request body, and the response is mapped to Unit.
     */
    @POST("practitioners/current/replyToConnectionRequest")
    fun replyToConnectionRequest(@Body body: ReplyToConnectionRequest): Observable<Unit>

}
