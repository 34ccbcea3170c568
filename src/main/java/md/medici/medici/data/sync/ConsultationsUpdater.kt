/*
 * Reacts to consultation payment messages arriving over the websocket and checks that
 * consultations are loaded. listenToUpdates() bundles both subscriptions into one disposable. Each
 * chat-message-added notification with CONSULTATION_PAYMENT content first has its payment status
 * written to ConsultationsModel. Then, if it names a chat, that chat's details are fetched again.
 */
package md.medici.medici.data.sync

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers.io
import javax.inject.Inject
import md.medici.medici.OpenForTesting
import md.medici.medici.chat.WebSocketsHolder
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.isChatMessageAdded
import md.medici.medici.data.dto.chat.isContentType
import md.medici.medici.data.dto.payment.PaymentStatus
import md.medici.medici.data.models.ConsultationsModel
import md.medici.medici.data.useCases.chat.ChatDetails
import md.medici.medici.data.useCases.chat.ChatDetailsHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete

@OpenForTesting
class ConsultationsUpdater @Inject constructor(
    private val webSocketsHolder: WebSocketsHolder,
    private val consultationsModel: ConsultationsModel,
    private val chatDetailsHandler: ChatDetailsHandler
) {
    /**
     * A new composite is made per call, and disposing it stops both the payment stream and the
     * load check.
     */
    fun listenToUpdates(): Disposable = CompositeDisposable().apply {
        listenToPayments().addTo(this)
        checkConsultationsLoaded().addTo(this)
    }

    private fun checkConsultationsLoaded(): Disposable {
        return consultationsModel.checkConsultationsLoaded()
    }

    private fun listenToPayments(): Disposable {
        return webSocketsHolder.notifications()
            .filter {webSocketMessage ->
                webSocketMessage.isChatMessageAdded() &&
                        webSocketMessage.isContentType(ChatMessageContentType.CONSULTATION_PAYMENT)
            }
            .observeOn(io())
            .doOnNext {webSocketMessage ->
                val content = webSocketMessage.data!!.data!!.message?.message?.content ?: return@doOnNext
                val consultationId = content.consultationId ?: return@doOnNext
                val status: PaymentStatus = content.paymentStatus ?: return@doOnNext
                // Amount and currency are passed as they arrive, while consultationId and status
                // must be non-null to get here.
                consultationsModel.updatePaymentStatus(consultationId, status, content.amount, content.currency)
            }
            .filter { webSocketMessage -> webSocketMessage.data?.data?.chatId != null }
            .flatMap { webSocketMessage ->
                val chatId = webSocketMessage.data!!.data!!.chatId!!
                // NETWORK_ONLY asks for the chat details from the network. catchErrorJustComplete
                // limits a failed fetch to this one message, so payment listening continues.
                chatDetailsHandler.execute(ChatDetails(chatId, DataSource.NETWORK_ONLY)).catchErrorJustComplete()
            }
            .subscribe()
    }
}
