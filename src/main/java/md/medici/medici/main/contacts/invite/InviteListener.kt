/*
 * Callbacks an activity implements to move between the invite screens.
 */
package md.medici.medici.main.contacts.invite

interface InviteListener {

    fun onInviteSent()

    fun onShowPhoneContacts()

    fun onShowManualInvite(animated: Boolean)
}
