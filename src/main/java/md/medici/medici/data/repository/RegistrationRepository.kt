/*
 * Declares the Retrofit calls used around sign-up: looking up a practitioner by NPI, validating
 * registration data, submitting it, and checking patient credentials against invitations. Each
 * call returns an RxJava Observable of the parsed response.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.ActivationCode
import md.medici.medici.data.dto.Credentials
import md.medici.medici.data.dto.Message
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.RegistrationResponse
import md.medici.medici.data.dto.RegistrationValidationWrapper
import md.medici.medici.data.dto.RegistrationWrapper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RegistrationRepository {

	/**
	 * The NPI goes into the URL path, so this request has no body.
	 */
	@GET("practitioners/opensearch/npi/{npi}")
	fun searchForNpi(@Path("npi") npi: String): Observable<NpiSearchPractitioner>

	@POST("practitioners/register/check")
	fun check(@Body wrapper: RegistrationValidationWrapper): Observable<Message>

	/**
	 * immediateLogin travels as a query parameter, separate from the registration body.
	 */
	@POST("practitioners/register")
	fun register(@Body wrapper: RegistrationWrapper, @Query("immediateLogin") immediateLogin: Boolean): Observable<RegistrationResponse>

	@POST("patients/register/checkInviteFromPR")
	fun checkInvitations(@Body credentials: Credentials): Observable<ActivationCode>
}
