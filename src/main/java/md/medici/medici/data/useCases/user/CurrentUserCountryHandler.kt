/*
 * Derives the country code from the current practitioner by delegating to
 * CurrentPractitionerHandler. It maps each emission to its countryCode, so it follows the timing
 * and errors of that stream.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler

class CurrentUserCountryHandler @Inject constructor(
        private val practitionerHandler: CurrentPractitionerHandler
) : UseCaseHandler<Observable<CountryCode>, CurrentUserCountry> {
    override fun execute(useCase: CurrentUserCountry): Observable<CountryCode> {
        // One CountryCode comes out for each practitioner emitted.
        return practitionerHandler.execute(CurrentPractitioner()).map {
            it.countryCode
        }
    }
}
