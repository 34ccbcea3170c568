/*
 * Updates the practitioner's language through the repository. Each returned practitioner is posted
 * to the shared profile model before Unit is emitted, so profile observers refresh without a
 * separate reload. Errors pass through without any post.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler
import javax.inject.Inject

class UpdateLanguageHandler
@Inject constructor(
    private val profileModel: ProfileModel,
    private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<Unit>, UpdateLanguage> {

    override fun execute(useCase: UpdateLanguage): Observable<Unit> {
        return practitionersRepository.update(PractitionerUpdate(language = useCase.language))
            .doOnNext { profileModel.postPractitioner(it) }
            .map { }
    }

}
