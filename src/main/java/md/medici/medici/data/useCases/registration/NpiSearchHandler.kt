/*
 * Forwards the request's NPI string to the registration repository's search and returns that
 * stream unchanged; the handler adds no caching and logs no analytics.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.repository.RegistrationRepository
import md.medici.medici.data.useCases.UseCaseHandler

class NpiSearchHandler @Inject constructor(
    private val registrationRepository: RegistrationRepository
) : UseCaseHandler<Observable<NpiSearchPractitioner>, NpiSearch> {
    override fun execute(useCase: NpiSearch): Observable<NpiSearchPractitioner> =
        registrationRepository.searchForNpi(useCase.npi)
}
