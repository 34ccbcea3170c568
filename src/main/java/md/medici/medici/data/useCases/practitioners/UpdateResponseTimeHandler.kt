/*
 * Sends an update that holds only the response time and posts each returned practitioner to the
 * profile model. It does the same work as the general update handler, but without going through
 * it.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class UpdateResponseTimeHandler @Inject constructor(
    private val practitionersRepository: PractitionersRepository,
    private val profileModel: ProfileModel
) : UseCaseHandler<Observable<Practitioner>, UpdateResponseTime> {
    override fun execute(useCase: UpdateResponseTime): Observable<Practitioner> {
        // Fields other than responseTime keep their defaults in the update.
        val update = PractitionerUpdate(
            responseTime = useCase.responseTime
        )
        return practitionersRepository.update(update)
            .doOnNext {
                profileModel.postPractitioner(it)
            }
    }
}
