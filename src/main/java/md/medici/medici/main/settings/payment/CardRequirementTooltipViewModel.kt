/*
 * Sets up the card requirement tooltip dialog with no title, a fixed message resource and no
 * button.
 */
package md.medici.medici.main.settings.payment

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

class CardRequirementTooltipViewModel : TooltipDialogViewModel() {
    override val title: Title? = null
    override val message: Title.Resource = Title.Resource(R.string.payment_card_requirement_tooltip)
    override val hasButton: Boolean = false
}
