/*
 * Adds accept and reject actions for a pending contact, each taking an onComplete callback.
 */
package md.medici.medici.main.contacts.pending

import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.main.contacts.ContactActionListener

interface PendingContactActionListener: ContactActionListener {
    fun accept(contact: Contact, onComplete: () -> Unit)
    fun reject(contact: Contact, onComplete: () -> Unit)
}
