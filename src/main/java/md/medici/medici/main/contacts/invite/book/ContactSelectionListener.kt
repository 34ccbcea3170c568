/*
 * Callback through which a selectable contact row reports the chosen channel together with the
 * contact wrapper it came from.
 */
package md.medici.medici.main.contacts.invite.book

import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.data.dto.contacts.LocalContact

interface ContactSelectionListener {
    fun changedSelection(contactSelection: ContactSelectionType, contact: Selectable<LocalContact>)
}
