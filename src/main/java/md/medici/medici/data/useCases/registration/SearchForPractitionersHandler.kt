/*
 * Maps each field of the search request onto the named parameters of the practitioners repository
 * search and returns its stream with no caching or transformation.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.PractitionersSearchResponse
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class SearchForPractitionersHandler @Inject constructor(
    private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<PractitionersSearchResponse>, SearchForPractitioners> {

    /**
     * Named arguments keep all ten values matched to their repository parameters; the request's
     * type becomes providerType, and null filters are passed through as null rather than dropped.
     */
    override fun execute(useCase: SearchForPractitioners): Observable<PractitionersSearchResponse> =
        practitionersRepository.searchForPractitioner(
            firstName = useCase.firstName,
            lastName = useCase.lastName,
            query = useCase.query,
            registrationId = useCase.registrationId,
            forRegistration = useCase.forRegistration,
            lat = useCase.lat,
            lng = useCase.lng,
            providerType = useCase.type,
            offset = useCase.offset,
            size = useCase.size
        )
}
