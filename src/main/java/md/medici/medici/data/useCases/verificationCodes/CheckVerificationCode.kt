/*
 * Carries a phone number and the code entered for it, for a handler that checks them.
 */
package md.medici.medici.data.useCases.verificationCodes

import io.reactivex.Observable
import md.medici.medici.data.dto.SmsVerificationCheckResponse
import md.medici.medici.data.useCases.UseCase

class CheckVerificationCode(val phoneNumber : String, val verificationCode : String) : UseCase<Observable<SmsVerificationCheckResponse>>
