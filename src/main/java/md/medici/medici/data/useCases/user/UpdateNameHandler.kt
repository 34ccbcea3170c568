/*
 * Updates the practitioner's first and last name, posts each returned practitioner to the shared
 * profile model, then emits Unit.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler
import javax.inject.Inject

class UpdateNameHandler
@Inject constructor(
    private val practitionersRepository: PractitionersRepository,
    private val profileModel: ProfileModel
) : UseCaseHandler<Observable<Unit>, UpdateName> {

    override fun execute(useCase: UpdateName): Observable<Unit> {
        // firstName and lastName are passed by position, so they depend on being the first two
        // parameters of PractitionerUpdate, in this order.
        return practitionersRepository.update(PractitionerUpdate(useCase.firstName, useCase.lastName))
            .doOnNext { profileModel.postPractitioner(it) }
            .map { }
    }

}
