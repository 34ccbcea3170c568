/*
 * Retrofit API for activation codes: listing the current patient's codes, checking one code for a
 * country, and redeeming a code. Each method returns an Observable that makes its HTTP call when
 * subscribed.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.ActivationCode
import md.medici.medici.data.dto.ActivationCodeRequest
import md.medici.medici.data.dto.ActivationCodesResponse
import md.medici.medici.data.dto.CountryCode
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ActivationCodesRepository {

    @GET("patients/current/activationCodes")
    fun activationCodes(): Observable<ActivationCodesResponse>

    /**
     * The code fills the path segment, and country and check are sent as query parameters, as in
     * activationCodes/{code}?country=…&check=true.
     */
    @GET("activationCodes/{code}")
    fun checkActivationCode(@Path("code") code: String, @Query("country") countryCode: CountryCode, @Query("check") check: Boolean): Observable<ActivationCode>

    /**
     * The response body is mapped to Unit, so subscribers only learn whether the call succeeded.
     */
    @POST("patients/current/useActivationCode")
    fun useActivationCode(@Body codeRequest: ActivationCodeRequest): Observable<Unit>

}
