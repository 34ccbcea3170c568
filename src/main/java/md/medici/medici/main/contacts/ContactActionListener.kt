/*
 * Single-method callback that receives a contact to be shown.
 */
package md.medici.medici.main.contacts

import md.medici.medici.data.dto.contacts.Contact

interface ContactActionListener {
    fun show(contact: Contact)
}
