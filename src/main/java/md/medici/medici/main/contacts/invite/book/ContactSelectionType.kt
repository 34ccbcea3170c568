/*
 * Tags a local contact with the channel it was picked by, phone or email; both kinds carry only
 * the contact.
 */
package md.medici.medici.main.contacts.invite.book

import md.medici.medici.data.dto.contacts.LocalContact

sealed class ContactSelectionType(val localContact: LocalContact) {
    class Phone(localContact: LocalContact) : ContactSelectionType(localContact)
    class Email(localContact: LocalContact) : ContactSelectionType(localContact)

}
