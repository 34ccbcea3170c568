/*
 * Changes the current practitioner's specialty through the repository, then pushes each
 * practitioner the server returns into the shared ProfileModel, so profile observers see the
 * change.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class UpdateSpecialtyHandler @Inject constructor(
        private val practitionersRepository: PractitionersRepository, private val profileModel: ProfileModel
) : UseCaseHandler<Observable<Practitioner>, UpdateSpecialty> {
    override fun execute(useCase: UpdateSpecialty): Observable<Practitioner> {
        val update = PractitionerUpdate(specialties = listOf(useCase.specialty.uid))
        // The update sends only the specialties field, holding just the chosen uid. doOnNext posts
        // to the profile before subscribers receive the item, and an error skips the post.
        return practitionersRepository.update(update).doOnNext { profileModel.postPractitioner(it) }
    }
}
