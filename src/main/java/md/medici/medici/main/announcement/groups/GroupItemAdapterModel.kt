/*
 * Turns a list of contact groups into row layouts for a recycler adapter, with one row per group,
 * in list order.
 */
package md.medici.medici.main.announcement.groups

import md.medici.medici.data.dto.contacts.ContactGroup
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.AdapterModel

class GroupItemAdapterModel(
    groups: List<ContactGroup>,
    onClick: (ContactGroup) -> Unit
) : AdapterModel<GroupItemLayout> {

    override val items: Array<GroupItemLayout> = groups.asSequence()
        .map { group ->
            GroupItemViewModel(
                title = Title.Text(group.name),
                contacts = group.membersCount,
                onClick = { onClick(group) }
            )
        }
        .map(::GroupItemLayout)
        .toList()
        .toTypedArray()
}
