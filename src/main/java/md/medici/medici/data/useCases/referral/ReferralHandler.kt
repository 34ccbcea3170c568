/*
 * Handles a referral send by passing the consult id and referral to the repository and returning
 * its stream unchanged, with no caching or other side effects.
 */
package md.medici.medici.data.useCases.referral

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.repository.ReferralRepository
import md.medici.medici.data.useCases.UseCaseHandler

class ReferralHandler @Inject constructor(
    private val referralRepository: ReferralRepository
) : UseCaseHandler<Observable<Unit>, ReferralSend> {

    override fun execute(useCase: ReferralSend): Observable<Unit> {
        return referralRepository.sendReferral(useCase.consultId, useCase.referral)
    }
}
