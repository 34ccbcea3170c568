/*
 * Supplies the string resource ids for the group details screen in two variants: a plain group and
 * a collaboration chat.
 */
package md.medici.medici.chat.group

import md.medici.medici.R
import md.medici.medici.utils.isProvider

sealed class GroupDetailsResources(
    val titleRes: Int,
    val addButtonRes: Int,
    val showAllButtonRes: Int,
    val sectionTitleRes: Int,
    val leaveButtonRes: Int
) {
    object Group : GroupDetailsResources(
        titleRes = R.string.group,
        addButtonRes = R.string.add_new_members,
        showAllButtonRes = R.string.show_all_members,
        sectionTitleRes = R.string.group_members,
        leaveButtonRes = R.string.leave_group
    )

    /**
     * The isProvider() checks run once, when this object is first initialized, so the chosen
     * colleague or doctor strings stay fixed after that.
     */
    object Collab : GroupDetailsResources(
        titleRes = if (isProvider()) R.string.colleagues else R.string.doctors,
        addButtonRes = R.string.add_new_colleagues,
        showAllButtonRes = if (isProvider()) R.string.show_all_colleagues else R.string.show_all_doctors,
        sectionTitleRes = if (isProvider()) R.string.colleagues else R.string.doctors,
        leaveButtonRes = R.string.leave_chat
    )
}
