/*
 * Submits a registration to the repository and records the REGISTERED analytics event for each
 * response the repository emits.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.analytics.AdjustEvent
import md.medici.medici.analytics.Analytics
import md.medici.medici.data.dto.RegistrationResponse
import md.medici.medici.data.repository.RegistrationRepository
import md.medici.medici.data.useCases.UseCaseHandler

class RegistrationHandler @Inject constructor(
    private val registrationRepository: RegistrationRepository,
    private val analytics: Analytics
) : UseCaseHandler<Observable<RegistrationResponse>, Registration> {
    /**
     * The second argument to register is always true; a repository error skips the event, because
     * doOnNext runs only for emitted items.
     */
    override fun execute(useCase: Registration): Observable<RegistrationResponse> =
        registrationRepository.register(useCase.wrapper, true)
            .doOnNext { analytics.logEvent(AdjustEvent.REGISTERED) }
}
