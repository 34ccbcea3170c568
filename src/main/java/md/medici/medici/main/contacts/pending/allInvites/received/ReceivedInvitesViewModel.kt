/*
 * Exposes a stream of received-invitation contacts and a way to answer one invitation, delegating
 * to the contacts model and the reply handler.
 */
package md.medici.medici.main.contacts.pending.allInvites.received

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.useCases.contacts.ReplyToInvitation
import md.medici.medici.data.useCases.contacts.ReplyToInvitationHandler

class ReceivedInvitesViewModel @Inject constructor(
    private val contactsModel: ContactsModel,
    private val replyToInvitationHandler: ReplyToInvitationHandler
) : ViewModel() {
    /**
     * Only received invitations are listed; a null role leaves the role unfiltered.
     */
    fun observeContacts(role: ContactRole?): Observable<List<Contact>> {
        return contactsModel.observeContacts(
            statuses = arrayOf(ContactStatus.INVITATION_RECEIVED),
            role = role
        )
    }

    /**
     * A null or empty id gives an observable that completes without emitting and sends nothing;
     * otherwise the handler runs with the id and the accept flag.
     */
    fun replyToInvitation(contact: Contact, accepted: Boolean): Observable<Unit> {
        return if (contact.id.isNullOrEmpty()) {
            Observable.empty()
        } else {
            replyToInvitationHandler.execute(ReplyToInvitation(contact.id!!, accepted))
        }
    }
}
