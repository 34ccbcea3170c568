/*
 * Sets up the pricing summary tooltip dialog to show only a message, with no title and no button.
 */
package md.medici.medici.main.settings.payment

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

class PricingSummaryTooltipViewModel : TooltipDialogViewModel() {
    override val hasButton: Boolean = false
    override val title: Title? = null
    override val message: Title.Resource? = Title.Resource(R.string.pricing_summary_description)
}
