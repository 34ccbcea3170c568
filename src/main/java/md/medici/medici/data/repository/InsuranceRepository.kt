/*
 * Reads, adds and deletes insurance cards and lists the insurance plans. Cards can be read for the
 * current patient, or for any patient through the overload that takes an id. Adding and deleting
 * only address the current patient.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.InsuranceCardRequest
import md.medici.medici.data.dto.InsuranceCardsResponse
import md.medici.medici.data.dto.InsuranceProvidersResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface InsuranceRepository {
    @GET("patients/current/insurance")
    fun insuranceCards(): Observable<InsuranceCardsResponse>

    @GET("patients/{patientId}/insurance")
    fun insuranceCards(@Path("patientId") patientId: String): Observable<InsuranceCardsResponse>

    @GET("insurance/plans")
    fun insuranceProviders(): Observable<InsuranceProvidersResponse>

    @POST("patients/current/insurance")
    fun addInsuranceCard(
        @Body insuranceCardRequest: InsuranceCardRequest
    ): Observable<Unit>

    @DELETE("patients/current/insurance/{id}")
    fun deleteInsuranceCard(
        @Path("id") insuranceCardId: String
    ): Observable<Unit>
}
