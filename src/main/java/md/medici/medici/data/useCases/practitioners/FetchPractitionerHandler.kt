/*
 * Loads one practitioner from the repository and tells the availability model whether that
 * practitioner is available. It then stores the result in the cache under the request's key and
 * shapes the stream by the requested data source. Any cached copy is read while execute builds the
 * stream, not later when the stream is subscribed.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.models.AvailabilityModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class FetchPractitionerHandler @Inject constructor(
            private val practitionersRepository: PractitionersRepository,
            private val availabilityModel: AvailabilityModel,
            private val cache: Cache)
    : UseCaseHandler<Observable<Practitioner>, FetchPractitioner> {

    override fun execute(useCase: FetchPractitioner): Observable<Practitioner> {

        return practitionersRepository.get(useCase.practitionerId)
                .doOnNext { practitioner ->
                    availabilityModel.postAvailability(practitioner.uid, practitioner.available)
                }
                .map {
                    // This entry is what later PREFER_NETWORK and PREFER_CACHE requests read back
                    // and cast to Practitioner.
                    cache.set(it, useCase.key)
                    it
                }
                .let { with(useCase.dataSource) {
                    // With PREFER_CACHE and a cached entry, take(1) ends after that item, so the
                    // repository source is never subscribed. With no entry, the first network item
                    // is taken.
                    return@let when(this) {
                        // do nothing
                        DataSource.NETWORK_ONLY     -> { it }
                        // immediately get cached value (even an empty one), then emit the network provided one
                        DataSource.PREFER_NETWORK   -> { it.startWith(cache.get<Any>(useCase.key)?.let { value -> Observable.just(value as Practitioner) } ?: Observable.empty()) }
                        // if cache is not empty get cached value and don't hit the network
                        // if cached is empty, hit the network
                        DataSource.PREFER_CACHE     -> { it.startWith(cache.get<Any>(useCase.key)?.let { value -> Observable.just(value as Practitioner) } ?: Observable.empty()).take(1) }
                    }
                }
              }

    }

}
