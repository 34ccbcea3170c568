/*
 * Submits a consultation review by wrapping the rating in a request body. It returns the
 * repository's Message stream unchanged, with no scheduler switch and no local storage.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.ConsultationReviewRequest
import md.medici.medici.data.dto.Message
import md.medici.medici.data.repository.ConsultationsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class ConsultationReviewHandler @Inject constructor(
    private val consultationsRepository: ConsultationsRepository
) : UseCaseHandler<Observable<Message>, ConsultationReview> {
    override fun execute(useCase: ConsultationReview): Observable<Message> =
        consultationsRepository.review(
            useCase.consultationId,
            ConsultationReviewRequest(useCase.rating)
        )
}
