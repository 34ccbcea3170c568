/*
 * Use case carrying a consultation id and an integer rating to submit as a review.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable

import md.medici.medici.data.dto.Message
import md.medici.medici.data.useCases.UseCase

class ConsultationReview(val consultationId: String, val rating: Int) :
    UseCase<Observable<Message>>
