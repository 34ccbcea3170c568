/*
 * Tooltip dialog model with a fixed collab title and a caller-supplied message, its pointer set to
 * START horizontally and TOP vertically.
 */
package md.medici.medici.chat

import android.view.Gravity

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

class CollabTooltipViewModel(
    override val message: Title
) : TooltipDialogViewModel() {
    override val title: Title.Resource = Title.Resource(R.string.chat_collab)
    override val pointerGravityH: Int = Gravity.START
    override val pointerGravityV: Int = Gravity.TOP
}
