/*
 * Holds a consultation's price text and declined flag, and hands the actual binding of a
 * payment-summary row to a ConsultSummaryPaymentRowBinder, passing itself in.
 */
package md.medici.medici.utils.recyclerView.models

import android.content.Context
import android.view.View
import md.medici.medici.R
import md.medici.medici.data.dto.Consultation
import md.medici.medici.databinding.ItemConsultSummaryPaymentSectionBinding
import md.medici.medici.main.settings.consultSummary.ConsultSummaryPaymentRowBinder
import md.medici.medici.utils.extensions.getConsultationPrice
import md.medici.medici.utils.recyclerView.ViewBinder

/**
 * As a data class, its equality covers only context, consultation and onClick, not the derived
 * values.
 */
data class ConsultationSummaryPaymentRowViewModel(
    val context: Context,
    val consultation: Consultation,
    val onClick: (View) -> Unit
) : ViewBinder<ItemConsultSummaryPaymentSectionBinding> {

    /**
     * Falls back to the no-charge string when no price is returned.
     */
    val priceText = context.getConsultationPrice(consultation, true) ?: context.getString(R.string.no_charge)
    val isDeclined = consultation.isPaymentDeclined()

    val delegate by lazy { ConsultSummaryPaymentRowBinder() }

    override fun bind(binding: ItemConsultSummaryPaymentSectionBinding) {
        delegate.bind(binding, this)
    }
}
