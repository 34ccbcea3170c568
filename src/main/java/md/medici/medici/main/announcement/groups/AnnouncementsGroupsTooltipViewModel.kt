/*
 * Supplies the tooltip dialog with a fixed title and message, both given as string resources.
 */
package md.medici.medici.main.announcement.groups

import md.medici.medici.R
import md.medici.medici.tooltipDialog.TooltipDialogViewModel
import md.medici.medici.utils.Title

class AnnouncementsGroupsTooltipViewModel : TooltipDialogViewModel() {
    override val title = Title.Resource(R.string.pre_built_lists)
    override val message = Title.Resource(R.string.announcement_groups_tooltip_description)
}
