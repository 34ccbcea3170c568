/*
 * Fills one payment row of the consultation summary list: the price text is always set, and the
 * status label and tappable error icon show only when the payment is declined.
 */
package md.medici.medici.main.settings.consultSummary

import md.medici.medici.databinding.ItemConsultSummaryPaymentSectionBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.recyclerView.models.ConsultationSummaryPaymentRowViewModel

class ConsultSummaryPaymentRowBinder : ViewBinderDelegate<ItemConsultSummaryPaymentSectionBinding, ConsultationSummaryPaymentRowViewModel> {

    override fun bind(binding: ItemConsultSummaryPaymentSectionBinding, viewModel: ConsultationSummaryPaymentRowViewModel) =
        with(binding) {
            BindingUtils.setText(priceText, viewModel.priceText)
            BindingUtils.setVisible(statusText, viewModel.isDeclined)

            // The listener is set again on every bind and replaces the old one, so a reused row
            // sends taps to the view model it now shows.
            errorIcon.setOnClickListener { viewModel.onClick(it) }
            BindingUtils.setVisible(errorIcon, viewModel.isDeclined)
        }

}
