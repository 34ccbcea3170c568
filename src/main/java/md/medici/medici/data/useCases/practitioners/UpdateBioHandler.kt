/*
 * Builds an update that holds only the biography, hands it to the general practitioner update
 * handler, and posts each returned practitioner to the profile model before passing it on.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.UseCaseHandler

class UpdateBioHandler @Inject constructor(
    private val updatePractitionerHandler: UpdatePractitionerHandler,
    private val profileModel: ProfileModel
) : UseCaseHandler<Observable<Practitioner>, UpdateBio> {
    override fun execute(useCase: UpdateBio): Observable<Practitioner> {
        // The other PractitionerUpdate fields keep their default values.
        val update = PractitionerUpdate(
            biography = useCase.biography
        )
        return updatePractitionerHandler.execute(UpdatePractitioner(update))
            .doOnNext { profileModel.postPractitioner(it) }
    }
}
