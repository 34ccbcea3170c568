/*
 * Turns a list of contacts into an array of sent-invite rows for a list adapter, keeping the input
 * order; each row opens that contact through the given listener when tapped.
 */
package md.medici.medici.main.contacts.pending.allInvites.sent

import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.main.contacts.ContactActionListener
import md.medici.medici.main.contacts.ContactItemViewModel
import md.medici.medici.main.contacts.ContactLayout
import md.medici.medici.main.contacts.viewBinders.SentInvitationViewBinder
import md.medici.medici.utils.recyclerView.AdapterModel

class SentInvitesAdapterModel(
    contacts : List<Contact>,
    listener : ContactActionListener
) : AdapterModel<ContactLayout> {

    /**
     * Each row gets its contact's own availability flag and a new SentInvitationViewBinder. An
     * empty contact list gives an empty array.
     */
    override val items : Array<ContactLayout> = contacts
        .map { contact ->
            ContactItemViewModel(contact,
                contact.available,
                delegate = SentInvitationViewBinder()) {
                // The tap handler captures its own contact, so tapping a row always reports that
                // row's contact.
                listener.show(contact)
            }
        }
        .map { ContactLayout.SentInvite(it, null, null) }
        .toTypedArray<ContactLayout>()
}
