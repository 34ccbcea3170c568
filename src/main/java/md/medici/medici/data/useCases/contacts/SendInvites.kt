/*
 * Bundles the contacts picked for invitation, each marked as a phone or email selection, with the
 * role they are invited under.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.useCases.UseCase
import md.medici.medici.main.contacts.invite.book.ContactSelectionType

class SendInvites(
    val contacts: List<ContactSelectionType>,
    val role: ContactRole
) : UseCase<Observable<Unit>>
