/*
 * Sets up the tooltip for a declined payment: a message from a string resource, no title, no
 * button, and the pointer placed with Gravity.TOP.
 */
package md.medici.medici.main.settings.consultSummary

import android.view.Gravity

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

class DeclinedPaymentTooltipViewModel : TooltipDialogViewModel() {

    override val title: Title? = null

    override val message: Title.Resource =
        Title.Resource(R.string.declined_payment_tooltip_message)

    override val hasButton: Boolean = false

    override val pointerGravityV: Int = Gravity.TOP

}
