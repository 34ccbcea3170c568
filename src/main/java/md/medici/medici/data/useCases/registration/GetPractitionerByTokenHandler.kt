/*
 * Handles GetPractitionerByToken by passing its token straight to
 * PractitionersRepository.getOpenPractitioner and returning that Observable unchanged, with no
 * caching, mapping or extra error handling.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetPractitionerByTokenHandler @Inject constructor(
        private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<NpiSearchPractitioner>, GetPractitionerByToken> {
    override fun execute(useCase: GetPractitionerByToken): Observable<NpiSearchPractitioner> {
        return practitionersRepository.getOpenPractitioner(useCase.token)
    }
}
