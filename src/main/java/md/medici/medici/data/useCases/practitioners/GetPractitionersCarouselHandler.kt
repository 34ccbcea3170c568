/*
 * Fetches the practitioner carousel. As each carousel arrives, it gathers the specialties of every
 * slot into one list and passes that list to the cache extension. The carousel itself goes
 * downstream unchanged.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.PractitionersCarousel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.extensions.cache
import md.medici.medici.utils.extensions.getDisplayName

class GetPractitionersCarouselHandler @Inject constructor(
            private val cache: Cache,
            private val practitionersRepository: PractitionersRepository)
    : UseCaseHandler<Observable<PractitionersCarousel>, GetPractitionersCarousel> {

    override fun execute(useCase: GetPractitionersCarousel): Observable<PractitionersCarousel> {

        // The state is sent as its display name, or null. The fold starts a fresh list for each
        // carousel, so slots holding 2 and 3 specialties give 5 entries.
        return practitionersRepository.getCarousel(useCase.stateCode?.getDisplayName(), useCase.size)
                .doOnNext {carousel ->
                    carousel.carousel
                            .fold(mutableListOf<md.medici.medici.data.dto.Specialty>(), {specialties, slot -> specialties.apply { addAll(slot.specialties) }})
                            .cache(cache)
                }
    }

}
