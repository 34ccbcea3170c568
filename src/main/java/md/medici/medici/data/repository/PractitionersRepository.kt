/*
 * Serves the practitioner side of the app: profile, biography, password, status and availability,
 * patient upload and onboarding, search and carousel listings, announcements to contact groups,
 * and polls. Most calls address practitioners/current, while get and getOpenPractitioner look up
 * others by id or by token. Nullable query parameters are dropped when null, which lets one search
 * method serve name, free-text, registration and location searches.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.AvailabilitySettings
import md.medici.medici.data.dto.AwayMessageRequest
import md.medici.medici.data.dto.Biography
import md.medici.medici.data.dto.ChangePasswordRequest
import md.medici.medici.data.dto.ConsultationExportRequest
import md.medici.medici.data.dto.LoginResponse
import md.medici.medici.data.dto.Message
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.OnboardedPatientsResponse
import md.medici.medici.data.dto.PatientUploadResponse
import md.medici.medici.data.dto.Practice
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.dto.PractitionersCarousel
import md.medici.medici.data.dto.PractitionersSearchResponse
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.data.dto.contacts.ContactGroupsResponse
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.data.dto.notification.announcement.AnnouncementsResponse
import md.medici.medici.data.dto.polls.FinishPollRequest
import md.medici.medici.data.dto.polls.PollOptionsResponse
import md.medici.medici.data.dto.polls.PollType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface PractitionersRepository {
    @GET("practitioners/current")
    fun currentPractitioner(): Observable<Practitioner>

    @GET("practitioners/current/practices")
    fun currentPractices(): Observable<List<Practice>>

    @GET("practitioners/{id}")
    fun get(@Path("id") practitionerId: String): Observable<Practitioner>

    @GET("practitioners/known/token/{token}")
    fun getOpenPractitioner(@Path("token") token: String): Observable<NpiSearchPractitioner>

    /**
     * The two update overloads differ by body type. A PractitionerUpdate posts to the profile path
     * and returns the Practitioner, while a Biography posts to the bio sub-path and returns the
     * Biography.
     */
    @POST("practitioners/current")
    fun update(@Body body: PractitionerUpdate): Observable<Practitioner>

    @POST("practitioners/current/bio")
    fun update(@Body body: Biography): Observable<Biography>

    @POST("practitioners/current/changePassword")
    fun changePassword(@Body body: ChangePasswordRequest): Observable<LoginResponse>

    @POST("practitioners/current/reportConsultations")
    fun exportConsultation(@Body body: ConsultationExportRequest): Observable<Message>

    @POST("practitioners/current/requestLinkToPr")
    fun requestLinkToPractitioner(@Body practitioner: NpiSearchPractitioner): Observable<Unit>

    /**
     * The status flags go in the body as a string-to-boolean map, with whatever keys the caller
     * puts in it, serialized by the configured converter.
     */
    @POST("practitioners/current/status")
    fun status(@Body body: Map<String, Boolean>): Observable<Unit>

    @GET("practitioners/availability/settings")
    fun getAvailabilitySettings(): Observable<AvailabilitySettings>

    @POST("practitioners/current/patientUploadRequest")
    fun requestPatientUpload(): Observable<PatientUploadResponse>

    /** The same request as requestPatientUpload, read as a plain message. */
    @POST("practitioners/current/patientUploadRequest")
    fun requestPatientsOnboarding(): Observable<Message>

    /**
     * A GET on the same path that the two POSTs use, reading the upload request's current
     * PatientUploadResponse.
     */
    @GET("practitioners/current/patientUploadRequest")
    fun getPatientUploadStatus(): Observable<PatientUploadResponse>

    /**
     * Paged by offset and limit: offset 0 with limit 50 covers the first fifty onboarded patients.
     */
    @GET("practitioners/current/patientsOnboarded")
    fun getOnboarded(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<OnboardedPatientsResponse>

    /**
     * Each null filter is omitted from the query string, and offset goes out as "from". With
     * offset 40 and the default size of 20, the request asks for results 41 to 60. providerType is
     * written as text through Retrofit's string conversion.
     */
    @GET("practitioners/opensearch.v3")
    fun searchForPractitioner(
        @Query("firstname") firstName: String?,
        @Query("lastname") lastName: String?,
        @Query("q") query: String?,
        @Query("registrationId") registrationId: String?,
        @Query("forRegistration") forRegistration: Boolean?,
        @Query("lat") lat: String?,
        @Query("lng") lng: String?,
        @Query("type") providerType: ProviderType?,
        @Query("from") offset: Int,
        @Query("size") size: Int = 20,
    ): Observable<PractitionersSearchResponse>

    /**
     * Both parameters are nullable, so a call with two nulls sends no query at all.
     */
    @GET("carousel")
    fun getCarousel(
        @Query("areaCode") areaCode: String?,
        @Query("size") size: Int?
    ): Observable<PractitionersCarousel>

    @DELETE("practitioners/current/availability/awayMessage")
    fun deleteAwayMessage(): Observable<Unit>

    @PUT("practitioners/current/availability")
    fun updateAwayMessage(@Body body: AwayMessageRequest): Observable<Unit>

    @GET("practitioners/current/announcements")
    fun getAnnouncements(
        @Query("contactGroupKey") contactGroupKey: String,
    ): Observable<AnnouncementsResponse>

    /**
     * Creates an announcement as multipart with the write timeout off. contactGroupKey and text go
     * as named RequestBody parts, and each element of the file list becomes its own part, so an
     * empty list sends none. X-Request-Id is supplied on each call.
     */
    @POST("practitioners/current/announcements")
    @Multipart
    @Headers("Write-Timeout: 0")
    fun createAnnouncement(
        @Header("X-Request-Id") requestId: String,
        @Part("contactGroupKey") contactGroupKey: RequestBody,
        @Part("text") text: RequestBody,
        @Part file: List<MultipartBody.Part>
    ): Observable<Announcement>

    @GET("practitioners/current/contactGroups")
    fun getContactGroups(): Observable<ContactGroupsResponse>

    /**
     * PollType, as a path value, is turned into text the same way as the search providerType.
     */
    @GET("practitioners/current/polls/{type}/options")
    fun getPollOptions(
        @Path("type") type: PollType
    ): Observable<PollOptionsResponse>

    @PUT("practitioners/current/polls/{type}/finish")
    fun finishPoll(@Path("type") type: PollType, @Body body: FinishPollRequest): Observable<Message>
}
