/*
 * Fills one saved payment row from a Payment, dimming and disabling the row when enabled is false
 * and showing a formatted expiry only for card payments.
 */
package md.medici.medici.main.settings.payment

import androidx.core.view.isVisible
import md.medici.medici.R
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.databinding.ItemPaymentBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.isEnabled
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.setTitle

class PaymentItemViewModel(
    val payment: Payment,
    val enabled: Boolean,
    val onClick: () -> Unit
) : ViewBinder<ItemPaymentBinding> {
    /**
     * Enabled state, alpha and edit button visibility are set on both branches, so values left
     * from an earlier bind are overwritten.
     */
    override fun bind(binding: ItemPaymentBinding): Unit = with(binding) {
        setOnClickListener { onClick() }
        isEnabled = enabled
        // Disabled rows are drawn at 70% opacity and lose the edit button.
        root.alpha = if (enabled) 1F else 0.7F
        editButton.isVisible = enabled
        setTitle(brandTextView, payment.paymentMethod?.brand)
        BindingUtils.setVisible(favoriteTextView, payment.favorite)
        BindingUtils.setText(numberTextView, payment.paymentMethod?.maskedNumber)
        expirationDate.isVisible = payment.card != null
        // For expMonth 3 and expYear 2027 the format gets 3 and 27. Without a card the view is
        // only hidden, and its old text is left as it was.
        payment.card?.let {
            // Year is shown with its last two digits only
            setTitle(
                expirationDate,
                Title.Resource(
                    R.string.expiration_date_format, it.expMonth, it.expYear % 100
                )
            )
        }
    }
}
