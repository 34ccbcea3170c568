/*
 * Runs a GetOnboardedPatients request by asking the practitioners repository for one page with the
 * request's offset and limit, then emitting only that page's content list.
 */
package md.medici.medici.data.useCases.onboarded

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.OnboardedPatient
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetOnboardedPatientsHandler @Inject constructor(
        private val practitionersRepository: PractitionersRepository) : UseCaseHandler<Observable<List<OnboardedPatient>>, GetOnboardedPatients> {

    override fun execute(useCase: GetOnboardedPatients): Observable<List<OnboardedPatient>> {
        // Each emitted repository result is reduced to its content field before reaching the
        // caller.
        return practitionersRepository.getOnboarded(useCase.offset, useCase.limit).map { it.content }
    }
}
