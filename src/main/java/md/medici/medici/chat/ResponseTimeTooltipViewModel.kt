/*
 * Gives the response-time tooltip a fixed title and description, both string resources that are
 * the same for every instance.
 */
package md.medici.medici.chat

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

class ResponseTimeTooltipViewModel : TooltipDialogViewModel() {
    override val title = Title.Resource(R.string.response_time_tooltip_title)
    override val message = Title.Resource(R.string.response_time_tooltip_description)
}
