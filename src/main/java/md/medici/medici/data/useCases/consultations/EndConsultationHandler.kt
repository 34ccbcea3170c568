/*
 * Ends and bills a consultation through the repository in one request that holds every field of
 * the use case and a freshly generated message id. The response is mapped to Unit, and each
 * successful emission logs the consultation-completed analytics event. On failure, an ApiError or
 * HttpError with status 422 triggers a separate network-only chat details fetch for the same
 * chatId. doOnError only observes the failure, so the original error still reaches the caller
 * after that fetch is started.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject
import kotlin.Unit
import md.medici.medici.analytics.AdjustEvent
import md.medici.medici.analytics.Analytics
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.EndConsultationRequest
import md.medici.medici.data.repository.ConsultationsRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.chat.ChatDetails
import md.medici.medici.data.useCases.chat.ChatDetailsHandler
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.extensions.catchErrorJustComplete

/**
 * ChatDetailsHandler is used only on the 422 path, and analytics only after a successful response.
 */
class EndConsultationHandler @Inject constructor(
        private val consultationsRepository: ConsultationsRepository,
        private val chatDetailsHandler: ChatDetailsHandler,
        private val analytics: Analytics
) : UseCaseHandler<Observable<Unit>, EndConsultation> {
    /**
     * A new messageId is generated on every execute, so each retry sends a request with a
     * distinct payment id.
     */
    override fun execute(useCase: EndConsultation) =
            consultationsRepository.endAndBill(useCase.consultationId, EndConsultationRequest(amount = useCase.amount,
                                                                                              currency = useCase.currency,
                                                                                              chatId = useCase.chatId,
                                                                                              consultationId = useCase.consultationId,
                                                                                              note = useCase.note,
                                                                                              cptCode = useCase.cptCode,
                                                                                              icd10Code = useCase.icd10Code,
                                                                                              senderId = useCase.senderId,
                                                                                              messageId = UUID.randomUUID().toString()))
                    .map { Unit }
                    .doOnNext { analytics.logEvent(AdjustEvent.CONSULTATION_COMPLETED) }
                    .doOnError {
                        // A 422 response means the chat state changed; refresh the chat details
                        if (if (it is MediciException.ApiError) it.status == 422 else if (it is MediciException.HttpError) it.status == 422 else false)
                            // The refresh is wrapped in catchErrorJustComplete(null) and
                            // subscribed on its own. Its Disposable is not kept, so the refresh is
                            // not tied to the caller's subscription or disposal.
                            chatDetailsHandler.execute(ChatDetails(useCase.chatId, DataSource.NETWORK_ONLY)).catchErrorJustComplete(null).subscribe()
                    }
}
