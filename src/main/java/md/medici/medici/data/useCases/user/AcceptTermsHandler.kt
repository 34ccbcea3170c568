/*
 * Handles AcceptTerms by wrapping the requested terms type in AcceptTermsData and posting it
 * through UserRepository, returning that call's Observable unchanged.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.AcceptTermsData
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.data.useCases.UseCaseHandler

class AcceptTermsHandler @Inject constructor(private val userRepository: UserRepository) : UseCaseHandler<Observable<Unit>, AcceptTerms> {
    override fun execute(useCase: AcceptTerms): Observable<Unit> {
        return userRepository.postTermsAccepted(AcceptTermsData(useCase.type))
    }
}
