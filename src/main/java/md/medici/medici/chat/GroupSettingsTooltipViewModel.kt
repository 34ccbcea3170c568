/*
 * Tooltip dialog model whose title and message are both fixed group-settings string resources,
 * with nothing chosen at runtime.
 */
package md.medici.medici.chat

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

class GroupSettingsTooltipViewModel : TooltipDialogViewModel() {
    override val title: Title.Resource = Title.Resource(R.string.group_settings)
    override val message: Title.Resource = Title.Resource(R.string.group_settings_tooltip)
}
