/*
 * Wraps a contact list entry as one of two kinds, a single selectable contact or an expandable
 * group, so one list can hold both.
 */
package md.medici.medici.main.contacts.invite.book

import md.medici.medici.data.dto.common.Expandable
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.data.dto.contacts.LocalContact

sealed class ContactItemType {
    class SelectableContact(val model: Selectable<LocalContact>) : ContactItemType()
    class ExpandableContact(val model: Expandable<Selectable<LocalContact>, LocalContactGroup>) : ContactItemType()

    /**
     * Yields one contact for either kind: the item itself, or the group's own contact.
     */
    val contact: LocalContact
        get() = when (this) {
            is SelectableContact -> model.item
            is ExpandableContact -> model.group.contact
        }
}
