/*
 * Sends a practitioner update that holds only the given price as its pricing model, and writes
 * each returned practitioner to the runtime cache before passing it on. The profile model is not
 * touched.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

import kotlin.reflect.typeOf

class UpdatePricingSummaryHandler @Inject constructor(
    private val practitionersRepository: PractitionersRepository,
    private val runtimeCache: Cache
) : UseCaseHandler<Observable<Practitioner>, UpdatePricingSummary> {
    override fun execute(useCase: UpdatePricingSummary): Observable<Practitioner> {
        val update = PractitionerUpdate(
            pricingModel = useCase.price
        )
        return practitionersRepository.update(update)
            .map {
                // The cache key is the Practitioner type's string form, shared with the personal
                // summary handler.
                runtimeCache.set(it, typeOf<Practitioner>().toString())
                it
            }
    }
}
