/*
 * Reads and updates patient records: the current patient's own profile and password, any patient
 * fetched by id, and clinical lists pulled from a linked EHR. The three EHR reads share one path
 * shape. It needs the app's patient id, the EHR source key and the patient's id inside that EHR,
 * all three encoded into the URL.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.AllergiesResponse
import md.medici.medici.data.dto.ChangePasswordRequest
import md.medici.medici.data.dto.ConditionResponse
import md.medici.medici.data.dto.LoginResponse
import md.medici.medici.data.dto.MedicationsResponse
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.Patient
import md.medici.medici.data.dto.PatientUpdate
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PatientRepository {
    @GET("patients/current")
    fun currentPatient(): Observable<Patient>

    @GET("patients/{patientId}")
    fun get(@Path("patientId") patientId: String): Observable<Patient>

    @GET("patients/{patientId}/ehrs/{sourceKey}/{patientExternalId}/conditions")
    fun getConditions(
        @Path("patientId") patientId: String,
        @Path("sourceKey") ehrSourceKey: String,
        @Path("patientExternalId") patientExternalId: String
    ): Observable<ConditionResponse>

    @GET("patients/{patientId}/ehrs/{sourceKey}/{patientExternalId}/medications")
    fun getMedications(
        @Path("patientId") patientId: String,
        @Path("sourceKey") ehrSourceKey: String,
        @Path("patientExternalId") patientExternalId: String
    ): Observable<MedicationsResponse>

    @GET("patients/{patientId}/ehrs/{sourceKey}/{patientExternalId}/allergies")
    fun getAllergies(
        @Path("patientId") patientId: String,
        @Path("sourceKey") ehrSourceKey: String,
        @Path("patientExternalId") patientExternalId: String
    ): Observable<AllergiesResponse>

    /**
     * The profile update is a POST to the same path the GET reads, and it returns the updated
     * Patient.
     */
    @POST("patients/current")
    fun update(@Body body: PatientUpdate): Observable<Patient>

    /**
     * Returns a LoginResponse rather than an empty body.
     */
    @POST("patients/current/changePassword")
    fun changePassword(@Body body: ChangePasswordRequest): Observable<LoginResponse>

    @POST("patients/current/requestLinkToPr")
    fun requestLinkToPractitioner(@Body practitioner: NpiSearchPractitioner): Observable<Unit>

    /**
     * Reuses the PatientUpdate body of update, but sends it for a given patient id to the
     * eprescribe sub-path instead of to the current patient.
     */
    @POST("patients/{patientId}/eprescribe")
    fun sendMissingERXInfo(
        @Path("patientId") patientId: String,
        @Body body: PatientUpdate
    ): Observable<Unit>
}
