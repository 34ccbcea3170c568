/*
 * Wraps the summary text in a Biography, sends it as a practitioner update, and stores each
 * returned practitioner in the runtime cache before passing it on. Unlike the bio handler, this
 * one never notifies the profile model.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.Biography
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

import kotlin.reflect.typeOf

class UpdatePersonalSummaryHandler @Inject constructor(
    private val practitionersRepository: PractitionersRepository,
    private val runtimeCache: Cache
) : UseCaseHandler<Observable<Practitioner>, UpdatePersonalSummary> {
    override fun execute(useCase: UpdatePersonalSummary): Observable<Practitioner> {
        val update = PractitionerUpdate(
            biography = Biography(
                useCase.personalSummary
            )
        )
        return practitionersRepository.update(update)
            .map {
                // The key is the Practitioner type rendered as a string, the same key the pricing
                // handler uses, so both write to one shared cache entry.
                runtimeCache.set(it, typeOf<Practitioner>().toString())
                it
            }
    }
}
