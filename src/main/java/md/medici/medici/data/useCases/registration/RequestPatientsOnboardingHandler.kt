/*
 * Handles RequestPatientsOnboarding by delegating to
 * PractitionersRepository.requestPatientsOnboarding. The use case carries no data, so execute
 * ignores its argument and returns the repository's Observable directly.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.Message
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class RequestPatientsOnboardingHandler @Inject constructor(
        private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<Message>, RequestPatientsOnboarding> {
    override fun execute(useCase: RequestPatientsOnboarding): Observable<Message> {
        return practitionersRepository.requestPatientsOnboarding()
    }
}
