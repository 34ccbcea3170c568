/*
 * Serves the practice list from the practitioners repository and from a cache. The cache key is
 * the string form of the List<Practice> type. Every list the repository emits is written to the
 * cache before it passes on, so any source choice that reaches the repository also refreshes the
 * cache for later reads.
 */
package md.medici.medici.data.useCases.practices

import io.reactivex.Observable

import javax.inject.Inject

import kotlin.reflect.typeOf

import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Practice
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetPracticesHandler @Inject constructor(
    private val practitionersRepository: PractitionersRepository,
    private val cache: Cache
) : UseCaseHandler<Observable<List<Practice>>, GetPractices> {

    override fun execute(useCase: GetPractices): Observable<List<Practice>> {

        val practices = practitionersRepository.currentPractices()
            .map {
                cache.set(it, typeOf<List<Practice>>().toString())
                return@map it
            }

        return when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> practices
            // The cached list comes first if there is one, then the repository's list.
            DataSource.PREFER_NETWORK -> practices.startWith(cache.get<List<Practice>>(typeOf<List<Practice>>().toString())?.let { Observable.just(it) } ?: Observable.empty())
            // The repository is subscribed only when no list is cached.
            DataSource.PREFER_CACHE -> (cache.get<List<Practice>>(typeOf<List<Practice>>().toString())?.let { Observable.just(it) } ?: Observable.empty()).switchIfEmpty(practices)
        }

    }
}
