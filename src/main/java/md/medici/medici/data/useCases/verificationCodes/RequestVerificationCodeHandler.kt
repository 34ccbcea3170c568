/*
 * Handles a RequestVerificationCode use case. It wraps only the phone number in an
 * SmsVerificationRequest and hands it to the SMS repository, returning that repository's Unit
 * observable as is.
 */
package md.medici.medici.data.useCases.verificationCodes

import io.reactivex.Observable
import javax.inject.Inject
import kotlin.Unit
import md.medici.medici.data.dto.SmsVerificationRequest
import md.medici.medici.data.repository.SmsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class RequestVerificationCodeHandler @Inject constructor(val smsRepository: SmsRepository) :
    UseCaseHandler<Observable<Unit>, RequestVerificationCode> {

    override fun execute(useCase: RequestVerificationCode): Observable<Unit> {
        return smsRepository.requestVerificationCode(SmsVerificationRequest(useCase.phoneNumber))
    }
}
