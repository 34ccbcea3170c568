/*
 * Tells the consultations repository whether the Dosespot window is open for a consultation. It
 * wraps the use case's open flag in a DosespotWindowStatus and returns the repository's Message
 * Observable unchanged.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.DosespotWindowStatus
import md.medici.medici.data.dto.Message
import md.medici.medici.data.repository.ConsultationsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class DosespotWindowHandler @Inject constructor(
    private val consultationsRepository: ConsultationsRepository
) : UseCaseHandler<Observable<Message>, DosespotWindow> {
    override fun execute(useCase: DosespotWindow) =
        consultationsRepository.dosespotWindowStatus(useCase.consultationId, DosespotWindowStatus(useCase.open))
}
