package md.medici.medici.data.useCases.verificationCodes

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

/**
 * Asks the server to text a verification code to [phoneNumber].
 */
class RequestVerificationCode(val phoneNumber: String) : UseCase<Observable<Unit>>
