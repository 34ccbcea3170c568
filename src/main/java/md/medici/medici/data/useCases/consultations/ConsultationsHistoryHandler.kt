/*
 * Loads consultation history for either use case variant and turns the result into a list. The
 * list is saved in the consultations model on the IO scheduler and then emitted on the Android
 * main thread. Both branches pass true as the last repository argument.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.models.ConsultationsModel
import md.medici.medici.data.repository.ConsultationsRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.extensions.catchError

class ConsultationsHistoryHandler @Inject constructor(
    private val consultationsRepository: ConsultationsRepository,
    private val consultationsModel: ConsultationsModel
) : UseCaseHandler<Observable<List<Consultation>>, ConsultationsHistory> {
    override fun execute(useCase: ConsultationsHistory): Observable<List<Consultation>> {
        // The when is exhaustive over the sealed class, so adding a variant stops compilation
        // until it is handled here.
        return when (useCase) {
            is ConsultationsHistory.With -> {
                consultationsRepository.consultationsHistory(
                    useCase.patientId,
                    useCase.practitionerId,
                    useCase.offset,
                    useCase.limit,
                    true
                )
                    .map { it.toList() }
                    .catchError {
                        // Only the With branch has an empty-list fallback, and that empty list
                        // still goes through the insert below; the ToDate branch has no such
                        // fallback.
                        Observable.just(emptyList())
                    }
            }
            is ConsultationsHistory.ToDate -> {
                consultationsRepository.consultations(useCase.date, useCase.limit, true)
                    .map { it.toList() }
            }
        }
            .observeOn(Schedulers.io())
            .doOnNext {
                // Every emitted list is inserted before it reaches the main thread.
                consultationsModel.insertConsultations(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
