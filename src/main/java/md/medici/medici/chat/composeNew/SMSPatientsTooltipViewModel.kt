/*
 * Sets up a tooltip with a fixed SMS-patients message, no title and no button, pointing from the
 * given coordinates with vertical gravity TOP.
 */
package md.medici.medici.chat.composeNew

import android.view.Gravity

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

class SMSPatientsTooltipViewModel(
	override val pointerX: Int?,
	override val pointerY: Int?
) : TooltipDialogViewModel() {

	override val title: Title? = null
	override val message = Title.Resource(R.string.group_chat_compose_sms_patients_tooltip)
	override val hasButton = false
	override val pointerGravityV = Gravity.TOP
}
