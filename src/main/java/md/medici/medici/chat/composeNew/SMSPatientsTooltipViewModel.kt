package md.medici.medici.chat.composeNew

import android.view.Gravity

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

/**
 * Tooltip with a fixed message, no title and no button; only the pointer position varies per
 * instance.
 */
class SMSPatientsTooltipViewModel(
	private val pointerX: Int,
	private val pointerY: Int
) : TooltipDialogViewModel() {

	private val title: Title? = null
	private val message = Title.Resource(R.string.group_chat_compose_sms_patients_tooltip)
	private val hasButton = false
	/**
	 * Gravity.TOP sets the pointer's vertical placement relative to the tooltip.
	 */
	private val pointerGravityV = Gravity.TOP
	override fun getPointerX(): Int? = pointerX
	override fun getPointerY(): Int? = pointerY
	override fun getTitle(): Title? = title
	override fun getMessage(): Title.Resource = message
	override fun getHasButton(): Boolean = hasButton
	override fun getPointerGravityV(): Int = pointerGravityV
}
