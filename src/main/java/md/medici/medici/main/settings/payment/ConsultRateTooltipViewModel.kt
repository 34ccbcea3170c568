/*
 * Sets up the consult rate tooltip dialog with no title, a payout info message, and a button whose
 * label comes from a string resource.
 */
package md.medici.medici.main.settings.payment

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

class ConsultRateTooltipViewModel : TooltipDialogViewModel() {
    override val title: Title? = null
    override val message: Title.Resource = Title.Resource(R.string.payout_info_message)
    override val hasButton: Boolean = true
    override val buttonTitle: Title.Resource = Title.Resource(R.string.payout_info_tap)
}
