/*
 * Updates the practitioner's location through the repository and posts each returned practitioner
 * to the shared profile model. The caller then receives Unit, so profile observers see the new
 * location without reloading. On failure nothing is posted.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler
import javax.inject.Inject

class UpdateLocationHandler
@Inject constructor(
    private val profileModel: ProfileModel,
    private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<Unit>, UpdateLocation> {

    override fun execute(useCase: UpdateLocation): Observable<Unit> {
        return practitionersRepository.update(PractitionerUpdate(location = useCase.location))
            .doOnNext { profileModel.postPractitioner(it) }
            .map { }
    }

}
