/*
 * Turns one Consultation into the display values of a consultation-history row and writes them
 * into an ItemConsultationHistoryBinding, sending row clicks to the listener. The listener must
 * already be able to provide a Context when this object is built, because statusText is read
 * through it at construction. The price text and price color are only computed on first use.
 */
package md.medici.medici.utils.recyclerView.models

import android.content.Context
import androidx.core.content.ContextCompat
import md.medici.medici.R
import md.medici.medici.data.dto.Consultation
import md.medici.medici.databinding.ItemConsultationHistoryBinding
import md.medici.medici.main.settings.consultHistory.ConsultHistoryActionListener
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.setConsultationDate
import md.medici.medici.utils.extensions.getConsultationPrice
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder

class ConsultHistoryItemViewModel(
    val id: Int,
    val consultation: Consultation,
    val showAvatar: Boolean = true,
    val listener: ConsultHistoryActionListener
) : ViewBinder<ItemConsultationHistoryBinding> {

    /**
     * Read through the listener on every access rather than stored.
     */
    private val context: Context get() = listener.provideContext()

    val name = consultation.patient.fullName
    private val priceText by lazy {
        // Gives empty text when getConsultationPrice returns null.
        context.getConsultationPrice(consultation, true) ?: ""
    }
    val avatarUrl = consultation.patient.pictureUrl
    val showStatus = consultation.isPaymentDeclined()
    val statusText = context.getString(R.string.payment_pending)
    /**
     * Gray for a declined payment and accent otherwise. The status line reuses this color, and
     * because the status only shows for declined payments, it is always gray.
     */
    private val priceColor by lazy {
        ContextCompat.getColor(
            context,
            if (consultation.isPaymentDeclined()) R.color.grayText
            else R.color.colorAccent
        )
    }
    val identity = consultation.uid.hashCode()
    /**
     * Combines four values in the multiply-by-31 pattern. showAvatar, the end date and the
     * listener do not affect the result.
     */
    val hashCode by lazy { ((name.hashCode() * 31 + priceText.hashCode()) * 31 + avatarUrl.hashCode()) * 31 + showStatus.hashCode() }

    override fun bind(binding: ItemConsultationHistoryBinding) {
        binding.setOnClickListener { listener.onConsultationClick(consultation) }
        // Visibility is set whether true or false, so a binding bound earlier for another item
        // does not keep its old state.
        BindingUtils.setVisible(binding.avatar, showAvatar)
        if(showAvatar) binding.avatar.loadAvatar(avatarUrl)
        BindingUtils.setVisible(binding.statusTextView, showStatus)
        if(showStatus){
            BindingUtils.setText(binding.statusTextView, statusText)
            binding.statusTextView.setTextColor(priceColor)
        }
        BindingUtils.setText(binding.nameTextView, name)
        binding.dateTextView.setConsultationDate(consultation.dateTimeEnd)
        BindingUtils.setText(binding.priceTextView, priceText)
        binding.priceTextView.setTextColor(priceColor)
    }
}
