package md.medici.medici.data.useCases.ehr

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.AllergiesResponse
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.ehr.item.Allergy
import md.medici.medici.data.repository.PatientRepository
import md.medici.medici.data.useCases.UseCaseHandler

/**
 * Loads allergies for one patient from the repository and the cache, combined according to the use
 * case's data source.
 */
class GetAllergiesHandler @Inject constructor(
    private val patientRepository: PatientRepository,
    private val cache: Cache
) : UseCaseHandler<Observable<List<Allergy>>, GetPhi<Allergy>> {

    override fun execute(useCase: GetPhi<Allergy>): Observable<List<Allergy>> {
        // Every network response is stored under the use case's cache key
        val fhir = patientRepository
            .getAllergies(useCase.patientId, useCase.sourceKey, useCase.patientExternalId)
            .map {
                cache.set(it, useCase.key)
                it
            }

        return when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> fhir
            DataSource.PREFER_NETWORK -> {
                val cached = cache.get<AllergiesResponse>(useCase.key)
                // A cached response, if present, is emitted before the network one, so subscribers
                // may receive two lists; on a cache miss only the network list arrives.
                fhir.startWith(if (cached == null) Observable.empty<AllergiesResponse>() else Observable.just(cached))
            }
            DataSource.PREFER_CACHE -> {
                val cached = cache.get<AllergiesResponse>(useCase.key)
                // take(1) keeps only the first value: the cached list on a hit, otherwise the
                // network list; on a hit the network call is never made.
                fhir.startWith(if (cached == null) Observable.empty<AllergiesResponse>() else Observable.just(cached))
                    .take(1)
            }
        }.map {
            it.allergies
        }
    }
}
