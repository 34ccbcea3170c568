/*
 * A chat statement row confirming a payment hold. At construction it builds a price from the
 * message content and fills the status string with that price and the hold duration. It reads
 * everything it needs from listener.context while being built, so the row's text is fixed per
 * instance. Binding is handed to the delegate, and a lazy hash fingerprints what the row shows.
 */
package md.medici.medici.chat

import android.view.View
import java.time.Instant
import md.medici.medici.R
import md.medici.medici.chat.viewBinders.StatementMessageViewModel
import md.medici.medici.chat.viewBinders.StatementMood
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.prettyString
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.payment.PriceType
import md.medici.medici.databinding.ItemChatStatementBinding
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.HasChatMessageDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.Title
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.extensions.currency
import md.medici.medici.utils.extensions.getPriceFormatted
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

/**
 * Chat statement confirming a payment hold. Only patients are offered "Learn more".
 */
data class HoldSuccessMessageViewModel(
    override val props: ChatMessageDisplayProps,
    val listener: ChatListener,
    val holdDuration: ResponseTime,
    val delegate: ViewBinderDelegate<ItemChatStatementBinding, HoldSuccessMessageViewModel>,
    override val onClick: ((View) -> Unit)? = null
) : HasChatMessageDisplayProps, HasInstant, ViewBinder<ItemChatStatementBinding>, StatementMessageViewModel {

    override val buttonText: Title? = null

    override val isClickable: Boolean = false

    override val dayId: Long?
        get() = props.dayId

    /**
     * The amount falls back to 0 when the message carries none, and the currency falls back to the
     * one from the context's country code. For example, a message with no amount and no currency
     * prices as 0 in that currency.
     */
    private val pricingModel: Price = Price(
        props.message.message.content.amount ?: 0,
        props.message.message.content.currency ?: CountryCode.from(listener.context)
            .currency,
        PriceType.PPA
    )

    override val titleText: Title.Resource = Title.Resource(R.string.payment_hold_success)

    /**
     * Providers and patients both get the string filled with the formatted price and the hold
     * duration.
     */
    override val statusText: Title = Title.Text(
        listener.context.getString(
            R.string.payment_hold_success_message,
            listener.context.getPriceFormatted(pricingModel),
            holdDuration.prettyString(listener.context),
        )
    )

    override val dayTime: ChatMessageDisplayProps = props

    override val mood = StatementMood.HAPPY

    /**
     * This is evaluated once at construction, and its result is kept for the life of this object.
     */
    override val hasLearnMore: Boolean = isPatient()

    // Hash over the displayed content of the message
    val hashCode: Int by lazy {
        // This uses the same 31-multiplier fold as the resolved-hold row, plus hasLearnMore. Two
        // rows that differ only in whether "Learn more" shows therefore hash differently.
        var result = props.hashCode
        result = 31 * result + statusText.hashCode()
        result = 31 * result + titleText.hashCode()
        // A null instant contributes 0.
        result = 31 * result + (instant?.hashCode() ?: 0)
        result = 31 * result + mood.hashCode()
        result = 31 * result + hasLearnMore.hashCode()
        result
    }

    override val instant: Instant?
        get() = props.instant

    override fun bind(binding: ItemChatStatementBinding) {
        delegate.bind(binding, this)
    }
}
