/*
 * Sets up the holds tooltip dialog with no title, a hold message and a learn more button title,
 * while hasButton keeps its inherited value.
 */
package md.medici.medici.main.settings.payment

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

class HoldsTooltipViewModel : TooltipDialogViewModel() {
    override val title: Title? = null
    override val message: Title.Resource = Title.Resource(R.string.payment_hold_tooltip)
    override val buttonTitle: Title.Resource = Title.Resource(R.string.learn_more)
}
