/*
 * Declares the callback a contact group row uses to report a toggle of its expandable model.
 */
package md.medici.medici.main.contacts.invite.book

import md.medici.medici.data.dto.common.Expandable
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.data.dto.contacts.LocalContact

interface ExpandableContactListener {
    fun changeState(model: Expandable<Selectable<LocalContact>, LocalContactGroup>)
}
