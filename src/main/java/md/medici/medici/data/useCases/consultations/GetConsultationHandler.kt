/*
 * Loads a consultation from the local model, the network, or both, chosen by the use case's
 * DataSource. The model lookup is subscribed on io. Each network result is inserted into the model
 * on io before it is delivered on the main thread, so later cached reads see it.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.models.ConsultationsModel
import md.medici.medici.data.repository.ConsultationsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetConsultationHandler @Inject constructor(
    private val consultationsRepository: ConsultationsRepository,
    private val consultationsModel: ConsultationsModel
) : UseCaseHandler<Observable<Consultation>, GetConsultation> {
    override fun execute(useCase: GetConsultation): Observable<Consultation> {
        val modelRequest = consultationsModel.findConsultation(useCase.consultationId).toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val networkRequest = consultationsRepository.get(useCase.consultationId)
            .observeOn(Schedulers.io())
            .doOnNext { consultationsModel.insertConsultation(it) }
            .observeOn(AndroidSchedulers.mainThread())

        return when (useCase.dataSource) {
            // The network is called only when the model lookup completes without a value, for
            // example when the id was never stored.
            DataSource.PREFER_CACHE -> modelRequest.switchIfEmpty(networkRequest)
            // Emits the cached consultation first, if there is one, then the network one, so a
            // subscriber can receive two items.
            DataSource.PREFER_NETWORK -> networkRequest.startWith(modelRequest)
            DataSource.NETWORK_ONLY -> networkRequest
        }
    }
}
