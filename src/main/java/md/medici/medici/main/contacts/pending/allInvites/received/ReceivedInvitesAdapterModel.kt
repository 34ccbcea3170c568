/*
 * Maps each received-invite contact, in order, to a row layout wrapping a view model, with every
 * row reporting to one shared action listener.
 */
package md.medici.medici.main.contacts.pending.allInvites.received

import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.main.contacts.pending.PendingContactActionListener
import md.medici.medici.main.contacts.pending.PendingContactItemLayout
import md.medici.medici.main.contacts.pending.PendingContactViewModel
import md.medici.medici.utils.recyclerView.AdapterModel

class ReceivedInvitesAdapterModel(contacts: List<Contact>, actionListener: PendingContactActionListener) :
    AdapterModel<PendingContactItemLayout> {
    /**
     * Built once at construction; an empty contact list gives an empty array.
     */
    override val items: Array<PendingContactItemLayout> = contacts
        .map { PendingContactViewModel(it, actionListener) }
        .map { PendingContactItemLayout(it) }
        .toTypedArray()
}
