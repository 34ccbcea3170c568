/*
 * Handles a CheckVerificationCode use case. It packs the use case's phone number and code into an
 * SmsVerificationCheck and passes it to the SMS repository, returning the repository's observable
 * response unchanged.
 */
package md.medici.medici.data.useCases.verificationCodes

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.SmsVerificationCheck
import md.medici.medici.data.dto.SmsVerificationCheckResponse
import md.medici.medici.data.repository.SmsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class CheckVerificationCodeHandler @Inject constructor(val smsRepository: SmsRepository) :
    UseCaseHandler<Observable<SmsVerificationCheckResponse>, CheckVerificationCode> {

    /**
     * The result is the repository's own observable, so when the check runs and what it emits
     * depend on it.
     */
    override fun execute(useCase: CheckVerificationCode): Observable<SmsVerificationCheckResponse> {
        return smsRepository.checkVerificationCode(
            SmsVerificationCheck(
                useCase.phoneNumber, useCase.verificationCode
            )
        )
    }
}
