/*
 * Declares the Retrofit calls for SMS: creating a contact under a practitioner, and a two-step
 * phone verification in which one call requests a code and another submits it for checking.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.SmsContact
import md.medici.medici.data.dto.SmsContactResponse
import md.medici.medici.data.dto.SmsVerificationCheck
import md.medici.medici.data.dto.SmsVerificationCheckResponse
import md.medici.medici.data.dto.SmsVerificationRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SmsRepository {
	/**
	 * The practitioner UID goes into the path, and the contact details are sent as the request
	 * body.
	 */
	@POST("sms/{practitionerUid}/contacts")
	fun createSmsContact(@Path("practitionerUid") practitionerUid: String, @Body smsContact: SmsContact): Observable<SmsContactResponse>

	@POST("sms/verification/send")
	fun requestVerificationCode(@Body smsVerificationRequest: SmsVerificationRequest): Observable<Unit>

	/**
	 * Pairs with requestVerificationCode: the check travels in the body and its outcome comes back
	 * as a response object.
	 */
	@POST("sms/verification/check")
	fun checkVerificationCode(@Body smsVerificationCheck: SmsVerificationCheck): Observable<SmsVerificationCheckResponse>
}
