/*
 * Builds the display state of a consult-summary chat message from amount, currency and payment
 * status. Icon, status text, colours and price visibility depend on whether the current user is
 * the patient or the provider and on whether payment was refused. Builder holds everything except
 * the view delegate, so the same data can be built for different ViewBinding types. bind hands
 * this model to that delegate, and clicks go to ChatListener.
 */
package md.medici.medici.chat

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

import java.time.Instant

import md.medici.medici.R
import md.medici.medici.data.dto.Currency
import md.medici.medici.data.dto.payment.PaymentStatus
import md.medici.medici.data.dto.payment.getMoneyString
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.HasChatMessageDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class ConsultSummaryMessageViewModel<T : ViewBinding>(
    override val props: ChatMessageDisplayProps,
    val amount: Int,
    val currency: Currency,
    val paymentStatus: PaymentStatus?,
    val canOpenDetails: Boolean,
    val listener: ChatListener,
    val delegate: ViewBinderDelegate<T, ConsultSummaryMessageViewModel<T>>
) : HasChatMessageDisplayProps, HasInstant, ViewBinder<T> {

    /**
     * Only REFUSED counts as declined; a null status or any other status does not.
     */
    val isDeclined = paymentStatus == PaymentStatus.REFUSED

    /**
     * On a refused payment the provider sees a clock (pending), the patient a declined-card icon;
     * every other case uses the consult icon.
     */
    @DrawableRes
    val consultIcon: Int = when {
        isProvider() && isDeclined -> R.drawable.ic_clock
        isPatient() && isDeclined -> R.drawable.ic_declined_card
        else -> R.drawable.consult
    }

    @StringRes
    val statusText = when {
        isProvider() && isDeclined -> R.string.payment_pending
        isPatient() && isDeclined -> R.string.payment_declined
        else -> R.string.sent_to_patient
    }

    @ColorRes
    val textColor = when {
        isPatient() && isDeclined -> R.color.errorColor
        else -> R.color.grayText
    }

    @ColorRes
    val borderColor = when {
        isPatient() && isDeclined -> R.color.errorColor
        else -> R.color.secondaryBlue
    }

    val price: String = currency.symbol + amount.getMoneyString()
    /**
     * A known status decides alone, so a non-FREE status with amount 0 gives false; only a null
     * status falls back to amount == 0.
     */
    val isFree: Boolean = paymentStatus?.let { it == PaymentStatus.FREE } ?: (amount == 0)

    /**
     * Providers never see the price; a patient with a refused payment sees the update-payment
     * action (needUpdatePayment) instead.
     */
    val showPrice = isPatient() && !isDeclined

    val needUpdatePayment = isPatient() && isDeclined

    fun onPaymentClick() {
        listener.openUpdatePayment()
    }

    fun onDetailsClick() {
        listener.openConsultSummary(props.message)
    }

    override fun bind(binding: T) {
        delegate.bind(binding, this)
    }

    override val dayId: Long? get() = props.dayId

    override val instant: Instant? get() = props.instant

    class Builder(
        private val props: ChatMessageDisplayProps,
        private val amount: Int,
        private val currency: Currency,
        private val paymentStatus: PaymentStatus?,
        private val canOpenDetails: Boolean,
        private val listener: ChatListener
    ) {
        fun <T : ViewBinding> build(
            delegate: ViewBinderDelegate<T, ConsultSummaryMessageViewModel<T>>
        ): ConsultSummaryMessageViewModel<T> {
            return ConsultSummaryMessageViewModel(
                props,
                amount,
                currency,
                paymentStatus,
                canOpenDetails,
                listener,
                delegate
            )
        }
    }

    /**
     * Computed once on first access from props and the derived price, isFree, canOpenDetails and
     * isDeclined, using the multiply-by-31 combination.
     */
    val hashCode: Int by lazy {
        var result = props.hashCode
        result = 31 * result + price.hashCode()
        result = 31 * result + isFree.hashCode()
        result = 31 * result + canOpenDetails.hashCode()
        result = 31 * result + isDeclined.hashCode()
        result
    }
}
