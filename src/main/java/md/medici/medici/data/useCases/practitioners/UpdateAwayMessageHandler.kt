/*
 * Sends the away message to the repository, or calls delete when it is null, then copies that same
 * value into the practitioner held by the profile model. After each repository emission, one
 * current practitioner is read, copied and posted back; the caller only receives Unit.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.AwayMessageRequest
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class UpdateAwayMessageHandler @Inject constructor(
    private val practitionersRepository: PractitionersRepository,
    private val profileModel: ProfileModel
) : UseCaseHandler<Observable<Unit>, UpdateAwayMessage> {
    override fun execute(useCase: UpdateAwayMessage): Observable<Unit> {
        // take(1) reads a single practitioner snapshot per emission, so the chain does not stay
        // subscribed to the practitioner stream.
        return (
            if (useCase.awayMessage == null)
                practitionersRepository.deleteAwayMessage()
            else
                practitionersRepository.updateAwayMessage(
                    AwayMessageRequest(useCase.awayMessage)
                )
            )
            .flatMap { profileModel.observePractitioner().take(1L) }
            .doOnNext {
                // Posts the requested value rather than anything from the response, so a null
                // message clears it locally.
                profileModel.postPractitioner(
                    it.copy(
                        awayMessage = useCase.awayMessage
                    )
                )
            }
            .map { }
    }
}
