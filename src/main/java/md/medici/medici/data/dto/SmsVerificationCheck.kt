/*
 * Serializable phone number and verification code pair, also typed as a UseCase whose result is an
 * Observable of SmsVerificationCheckResponse.
 */
package md.medici.medici.data.dto

import io.reactivex.Observable
import kotlinx.serialization.Serializable
import md.medici.medici.data.useCases.UseCase

@Serializable
data class SmsVerificationCheck(
    val phoneNumber: String,
    val verificationCode: String
) : UseCase<Observable<SmsVerificationCheckResponse>>
