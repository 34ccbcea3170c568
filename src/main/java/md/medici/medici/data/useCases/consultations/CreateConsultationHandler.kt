/*
 * Creates a consultation by wrapping the chat and patient ids in a request. It returns the
 * repository's stream directly, without caching, storing or switching schedulers.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.CreateConsultationRequest
import md.medici.medici.data.repository.ConsultationsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class CreateConsultationHandler @Inject constructor(
    private val consultationsRepository: ConsultationsRepository
) : UseCaseHandler<Observable<Consultation>, CreateConsultation> {
    /**
     * The request takes the chat id first and the patient id second.
     */
    override fun execute(useCase: CreateConsultation): Observable<Consultation> =
        consultationsRepository.create(
            CreateConsultationRequest(
                useCase.chatId,
                useCase.patientId
            )
        )
}
