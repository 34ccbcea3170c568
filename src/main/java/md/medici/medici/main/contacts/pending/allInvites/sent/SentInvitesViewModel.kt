/*
 * Supplies a stream of contacts filtered to email, phone and user types with invitation-sent
 * status, optionally narrowed by role. The filter is built on each call and passed straight to
 * ContactsModel, which produces the actual stream.
 */
package md.medici.medici.main.contacts.pending.allInvites.sent

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.data.dto.contacts.ContactType
import md.medici.medici.data.models.ContactsModel

class SentInvitesViewModel @Inject constructor(
    private val contactsModel : ContactsModel
) : ViewModel() {

    fun observeContacts(role : ContactRole?) : Observable<List<Contact>> {
        val contactTypes = arrayOf(
            ContactType.EMAIL,
            ContactType.PHONE,
            ContactType.USER)
        // Only contacts whose invitation status is sent are included.
        val statuses = arrayOf(ContactStatus.INVITATION_SENT)
        // A null role is forwarded unchanged, leaving its handling to ContactsModel.
        return contactsModel
            .observeContacts(
                role = role,
                types = contactTypes,
                statuses = statuses)
    }
}
