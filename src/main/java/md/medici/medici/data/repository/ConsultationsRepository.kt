/*
 * Retrofit API for consultations: fetching one or a list, the history between a patient and a
 * practitioner, creation, ending with billing, reviews, pricing changes, exported summaries and
 * invoices, notes, and dosespot window status. Each method returns an Observable that sends its
 * request when subscribed. The list call pages by a date cursor, while the history call pages by
 * offset.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import java.time.Instant
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.ConsultationExportResponse
import md.medici.medici.data.dto.ConsultationNotesResponse
import md.medici.medici.data.dto.ConsultationReviewRequest
import md.medici.medici.data.dto.CreateConsultationRequest
import md.medici.medici.data.dto.DosespotWindowStatus
import md.medici.medici.data.dto.EndConsultationRequest
import md.medici.medici.data.dto.Message
import md.medici.medici.data.dto.payment.PriceWrapper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ConsultationsRepository {

    @GET("consultations/{id}")
    fun get(@Path("id") consultationId: String): Observable<Consultation>

    /**
     * toDate and limit act as a cursor page; a null ended flag is left out of the query, so no
     * ended filter is sent.
     */
    @GET("consultations")
    fun consultations(@Query("toDate") toDate: Instant, @Query("limit") limit: Int, @Query("ended") ended: Boolean? = null): Observable<List<Consultation>>

    /**
     * Pages by offset and limit; for example, offset 20 with limit 10 asks for the third page of
     * ten.
     */
    @GET("consultations/with")
    fun consultationsHistory(@Query("patientId") patientId: String, @Query("practitionerId") practitionerId: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("ended") ended: Boolean? = null): Observable<List<Consultation>>

    @POST("consultations")
    fun create(@Body createConsultationRequest: CreateConsultationRequest): Observable<Consultation>

    @POST("consultations/{consultationId}/end")
    fun endAndBill(@Path("consultationId") consultationId: String, @Body endConsultationRequest: EndConsultationRequest?): Observable<Unit>

    @POST("consultations/{consultationId}/review")
    fun review(@Path("consultationId") consultationId: String, @Body review: ConsultationReviewRequest): Observable<Message>

    @POST("consultations/{consultationId}/pricing")
    fun updateFlexibleRate(@Path("consultationId") consultationId: String, @Body pricingModel: PriceWrapper): Observable<Unit>

    /**
     * Summary and invoice share the response type and differ only in the path suffix.
     */
    @GET("consultations/{id}/summary")
    fun getSummary(@Path("id") consultationId: String): Observable<ConsultationExportResponse>

    @GET("consultations/{id}/invoice")
    fun getInvoice(@Path("id") consultationId: String): Observable<ConsultationExportResponse>

    @GET("consultations/{id}/notes")
    fun consultationNotes(@Path("id") consultationId: String): Observable<ConsultationNotesResponse>

    @POST("consultations/{consultationId}/dosespotWindowStatus")
    fun dosespotWindowStatus(@Path("consultationId") consultationId: String, @Body status: DosespotWindowStatus): Observable<Message>
}
