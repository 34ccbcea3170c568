/*
 * Fetches the notes for one consultation from the repository and stores them in the consultations
 * model on the IO scheduler. It then emits Unit on the Android main thread, so callers learn only
 * that the step finished, not the notes themselves.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import md.medici.medici.data.models.ConsultationsModel
import md.medici.medici.data.repository.ConsultationsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class ConsultationNotesHandler @Inject constructor(
    private val consultationsRepository: ConsultationsRepository,
    private val consultationsModel: ConsultationsModel
) : UseCaseHandler<Observable<Unit>, ConsultationNotes> {
    override fun execute(useCase: ConsultationNotes): Observable<Unit> =
        consultationsRepository.consultationNotes(useCase.consultationId)
            .observeOn(Schedulers.io())
            .doOnNext {
                // Only the notes field of the response is stored, keyed by the requested
                // consultation id.
                consultationsModel.insertConsultationNotes(
                    useCase.consultationId,
                    it.notes
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { Unit }
}
