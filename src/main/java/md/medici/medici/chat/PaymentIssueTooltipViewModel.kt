package md.medici.medici.chat

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

/**
 * Fixed tooltip content for a failed payment hold: a title and message from resources, plus a
 * single OK button.
 */
class PaymentIssueTooltipViewModel : TooltipDialogViewModel() {
    override val title = Title.Resource(R.string.payment_hold_fail)
    override val message = Title.Resource(R.string.payment_hold_fail_message)
    override val hasButton = true
    override val buttonTitle = Title.Resource(R.string.ok)
}
