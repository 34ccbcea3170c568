/*
 * Fetches a prescription start page for a consultation, with the response body read as a String.
 * It also checks whether a prescription can be issued by posting a CheckPrescribabilityRequest.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.CheckPrescribabilityRequest
import md.medici.medici.data.dto.CheckPrescribabilityResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PrescriptionsRepository {
    @GET("prescriptions/startPage")
    fun makePrescription(@Query("consultationId") consultationId: String): Observable<String>

    @POST("eprescribe/check")
    fun checkPrescribability(@Body request: CheckPrescribabilityRequest): Observable<CheckPrescribabilityResponse>
}
