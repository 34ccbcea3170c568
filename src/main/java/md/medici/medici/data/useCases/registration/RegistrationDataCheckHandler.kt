/*
 * Validates registration data through the repository, stores each result under the request's cache
 * key, and replays any earlier cached result ahead of the fresh one.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.cache.cache
import md.medici.medici.data.cache.cached
import md.medici.medici.data.dto.Message
import md.medici.medici.data.repository.RegistrationRepository
import md.medici.medici.data.useCases.UseCaseHandler

class RegistrationDataCheckHandler @Inject constructor(
        private val registrationRepository: RegistrationRepository,
        private val cache: Cache
) : UseCaseHandler<Observable<Message>, RegistrationDataCheck> {

    /**
     * A caller can receive two messages for one request, the cached one first and then the new
     * check result; unlike the shared-networks handler, there is no source choice and the check
     * always runs.
     */
    override fun execute(useCase: RegistrationDataCheck): Observable<Message> =
            registrationRepository.check(useCase.wrapper)
                    .cache(cache, useCase)
                    .startWith(cache.cached(useCase))
}
