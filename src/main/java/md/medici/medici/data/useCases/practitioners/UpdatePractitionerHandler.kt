/*
 * Sends the given partial update to the practitioners repository and posts each practitioner it
 * returns to the profile model, passing the same values on to the subscriber. The bio update
 * handler builds on it.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class UpdatePractitionerHandler @Inject constructor(
    private val profileModel: ProfileModel,
    private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<Practitioner>, UpdatePractitioner> {
    override fun execute(useCase: UpdatePractitioner): Observable<Practitioner> {
        return practitionersRepository.update(useCase.model)
            .doOnNext { profileModel.postPractitioner(it) }
    }
}
