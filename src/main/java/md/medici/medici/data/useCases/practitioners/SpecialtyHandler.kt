package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.cache.Cache
import md.medici.medici.data.repository.SpecialtiesRepository
import md.medici.medici.data.useCases.UseCaseHandler

class SpecialtyHandler @Inject constructor(
    private val specialtiesRepository: SpecialtiesRepository,
    private val cache: Cache
) : UseCaseHandler<Observable<md.medici.medici.data.dto.Specialty>, Specialty> {
    /**
     * Emits at most one specialty: the cached one if the key is present, else the first fetched
     * one. On a cache hit take(1) completes after the cached value, so the fetch is never
     * subscribed.
     */
    override fun execute(useCase: Specialty): Observable<md.medici.medici.data.dto.Specialty> {
        // Emit the cached specialty first if present, otherwise the fetched one
        return specialtiesRepository[useCase.specialtyId]
            .map {
                // Writes to the cache happen only for fetched values, keyed by the use case key,
                // so a cache hit never rewrites the cache.
                cache.set(it, useCase.key)
                it
            }
            .startWith(
                cache.get<md.medici.medici.data.dto.Specialty>(useCase.key)
                    ?.let { Observable.just(it) }
                    ?: Observable.empty()
            )
            .take(1L)
    }
}
