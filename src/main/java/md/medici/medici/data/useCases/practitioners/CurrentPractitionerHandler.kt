/*
 * Loads the current practitioner from the repository and posts each fetched value to the profile
 * model, which also serves as the cache. NETWORK_ONLY returns only the repository value.
 * PREFER_NETWORK emits the cached value first, if one exists, and then the repository value.
 * PREFER_CACHE subscribes to the repository only when the profile model holds no practitioner.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class CurrentPractitionerHandler @Inject constructor(
    private val practitionersRepository: PractitionersRepository,
    private val profileModel: ProfileModel
) : UseCaseHandler<Observable<Practitioner>, CurrentPractitioner> {

    override fun execute(useCase: CurrentPractitioner): Observable<Practitioner> {

        val practitioner = practitionersRepository.currentPractitioner()
            .doOnNext { profileModel.postPractitioner(it) }

        return when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> practitioner
            DataSource.PREFER_NETWORK -> practitioner.startWith(profileModel.practitionerOrEmpty)
            DataSource.PREFER_CACHE -> profileModel.practitionerOrEmpty.switchIfEmpty(practitioner)
        }

    }
}
