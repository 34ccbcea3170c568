package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable
import javax.inject.Inject
import kotlin.reflect.typeOf
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.AvailabilitySettings
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

/**
 * Handles FetchAvailabilitySettings by writing each network result to the cache and, depending on
 * the data source, putting a cached value in front of it.
 */
class FetchAvailabilitySettingsHandler @Inject constructor(
                private val practitionersRepository: PractitionersRepository, private val cache: Cache)
    : UseCaseHandler<Observable<AvailabilitySettings>, FetchAvailabilitySettings> {

    override fun execute(useCase: FetchAvailabilitySettings): Observable<AvailabilitySettings> {
        // the use case carries no cache key, so the type name is used as key
        val key = typeOf<AvailabilitySettings>().toString()

        // The cache write happens only when the network emits, so with PREFER_CACHE and a cache
        // hit, take(1) disposes before any write and the cached value stays as it is.
        return  practitionersRepository.getAvailabilitySettings()
                .map {
                    // Runs inside map, so every network emission overwrites the entry before it
                    // reaches the subscriber.
                    cache.set(it, key)
                    it
                }
                .let { with(useCase.dataSource) {
                    // The cast is unchecked at runtime for the generic type, so anything else
                    // stored under the same key fails only when it is used.
                    return@let when(this) {
                        // do nothing
                        DataSource.NETWORK_ONLY     -> { it }
                        // immediately get cached value (even an empty one), then emit the network provided one
                        DataSource.PREFER_NETWORK   -> { it.startWith(cache.get<Any>(key)?.let { value -> Observable.just(value as AvailabilitySettings) } ?: Observable.empty()) }
                        // if cache is not empty get cached value and don't hit the network
                        // if cached is empty, hit the network
                        DataSource.PREFER_CACHE     -> { it.startWith(cache.get<Any>(key)?.let { value -> Observable.just(value as AvailabilitySettings) } ?: Observable.empty()).take(1) }
                    }
                }
              }
    }
}
