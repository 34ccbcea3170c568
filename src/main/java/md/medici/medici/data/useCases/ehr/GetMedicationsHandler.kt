/*
 * Streams a patient's medications in the same way: a repository fetch that writes each response
 * through to the cache is combined with a cached response according to the use case's DataSource,
 * then mapped to the medications list.
 */
package md.medici.medici.data.useCases.ehr

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.MedicationsResponse
import md.medici.medici.data.dto.ehr.item.Medication
import md.medici.medici.data.repository.PatientRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetMedicationsHandler @Inject constructor(
    private val patientRepository: PatientRepository,
    private val cache: Cache
) : UseCaseHandler<Observable<List<Medication>>, GetPhi<Medication>> {

    override fun execute(useCase: GetPhi<Medication>): Observable<List<Medication>> {
        // Every network response is stored under the use case's cache key
        val fhir = patientRepository
            .getMedications(useCase.patientId, useCase.sourceKey, useCase.patientExternalId)
            .map {
                cache.set(it, useCase.key)
                it
            }

        return when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> fhir
            DataSource.PREFER_NETWORK -> {
                val cached = cache.get<MedicationsResponse>(useCase.key)
                // Emits up to two lists: the cached one at once, then the fetched one, which also
                // replaces the cache entry.
                fhir.startWith(if (cached == null) Observable.empty<MedicationsResponse>() else Observable.just(cached))
            }
            DataSource.PREFER_CACHE -> {
                val cached = cache.get<MedicationsResponse>(useCase.key)
                // take(1) completes after the cached value, so on a hit the request and its cache
                // write are skipped; on a miss the first fetched list is the only emission.
                fhir.startWith(if (cached == null) Observable.empty<MedicationsResponse>() else Observable.just(cached))
                    .take(1)
            }
        }.map {
            it.medications
        }
    }
}
