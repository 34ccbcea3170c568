/*
 * Saves prescribing credentials by sending npiNumber, deaNumber and birthdate to the practitioners
 * repository in a single update. It then posts each returned value to the shared profile model and
 * emits Unit.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler
import javax.inject.Inject

class SavePrescribeCredentialsHandler
@Inject constructor(
    private val practitionersRepository: PractitionersRepository,
    private val profileModel: ProfileModel
) : UseCaseHandler<Observable<Unit>, SavePrescribeCredentials> {

    override fun execute(useCase: SavePrescribeCredentials): Observable<Unit> {
        return practitionersRepository.update(
            PractitionerUpdate(
                deaNumber = useCase.deaNumber,
                npiNumber = useCase.npiNumber,
                birthdate = useCase.birthdate
            )
        ).doOnNext(profileModel::postPractitioner).map { Unit }
    }
}
