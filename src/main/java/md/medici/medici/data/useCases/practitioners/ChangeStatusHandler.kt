/*
 * Sends the availability flag to the practitioners repository under the key "available". For each
 * response it emits, it posts the same flag to the profile model. The local state therefore
 * changes only after the repository call emits.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import javax.inject.Inject

import kotlin.Unit

import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class ChangeStatusHandler @Inject constructor(
    private val practitionersRepository: PractitionersRepository,
    private val profileModel: ProfileModel
) : UseCaseHandler<Observable<Unit>, ChangeStatus> {

    override fun execute(useCase: ChangeStatus): Observable<Unit> {
        return practitionersRepository.status(mapOf("available" to useCase.isOnline))
            .doOnNext { profileModel.postOnline(useCase.isOnline) }
    }
}
