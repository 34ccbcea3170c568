package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.repository.SpecialtiesRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.extensions.cache

class SpecialtiesHandler @Inject constructor(
        private val specialtiesRepository: SpecialtiesRepository,
        private val cache: Cache)
    : UseCaseHandler<Observable<List<md.medici.medici.data.dto.Specialty>>, Specialties> {

    override fun execute(useCase: Specialties): Observable<List<md.medici.medici.data.dto.Specialty>> {

        // Stores the whole list under the use case key, then caches its items through the
        // extension.
        return specialtiesRepository.all(useCase.providerType)
                .map {
                    cache.set(it, useCase.key)
                    it
                }
                .doOnNext {
                    it.cache(cache)
                }
                .let {
                    with (useCase.dataSource) {
                        // PREFER_CACHE uses switchIfEmpty rather than startWith plus take(1), so
                        // the network is subscribed only when no cached list exists.
                        return@let when (this) {
                            // do nothing
                            DataSource.NETWORK_ONLY -> it
                            // immediately get cached value (even an empty one), then emit the network provided one
                            DataSource.PREFER_NETWORK -> it.startWith(cache.get<Any>(useCase.key)?.let { value -> Observable.just(value as List<md.medici.medici.data.dto.Specialty>) } ?: Observable.empty())
                            // if cache is not empty get cached value and don't hit the network
                            // if cached is empty, hit the network
                            DataSource.PREFER_CACHE -> (cache.get<Any>(useCase.key)?.let { value -> Observable.just(value as List<md.medici.medici.data.dto.Specialty>) } ?: Observable.empty())
                                    .switchIfEmpty(it)
                        }
                    }
                }
    }

}
