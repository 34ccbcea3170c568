/*
 * Streams a patient's conditions by pairing a repository fetch with a cache lookup on the use
 * case's key. The requested DataSource decides how cached and fetched responses are merged, and
 * the final map pulls out the conditions list.
 */
package md.medici.medici.data.useCases.ehr

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.ConditionResponse
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.ehr.item.Condition
import md.medici.medici.data.repository.PatientRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetConditionsHandler @Inject constructor(
    private val patientRepository: PatientRepository,
    private val cache: Cache
) : UseCaseHandler<Observable<List<Condition>>, GetPhi<Condition>> {

    override fun execute(useCase: GetPhi<Condition>): Observable<List<Condition>> {
        // Every network response is stored under the use case's cache key
        val fhir = patientRepository
            .getConditions(useCase.patientId, useCase.sourceKey, useCase.patientExternalId)
            .map {
                cache.set(it, useCase.key)
                it
            }

        return when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> fhir
            DataSource.PREFER_NETWORK -> {
                // The cache is read here, when execute runs, not on subscription, so a value
                // cached after the Observable is built is missed.
                val cached = cache.get<ConditionResponse>(useCase.key)
                fhir.startWith(if (cached == null) Observable.empty<ConditionResponse>() else Observable.just(cached))
            }
            DataSource.PREFER_CACHE -> {
                // On a hit only the cached response is emitted and fhir is never subscribed; on a
                // miss the empty source falls through to the network.
                val cached = cache.get<ConditionResponse>(useCase.key)
                (if (cached == null) Observable.empty<ConditionResponse>() else Observable.just(cached))
                    .switchIfEmpty(fhir)
            }
        }.map {
            it.conditions
        }
    }
}
