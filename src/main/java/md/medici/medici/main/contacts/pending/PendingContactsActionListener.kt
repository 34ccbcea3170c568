/*
 * Extends pending-contact actions with a request to show all invites.
 */
package md.medici.medici.main.contacts.pending

interface PendingContactsActionListener: PendingContactActionListener {
    fun showAllInvites()
}
