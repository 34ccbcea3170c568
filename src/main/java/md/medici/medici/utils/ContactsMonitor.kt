package md.medici.medici.utils

import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.inapp.handlers.InvitationMessageData
import md.medici.medici.main.MainActivity
import md.medici.medici.main.contacts.ContactsFragment

/**
 * Resolves what an invitation points to and whether its screen is already on top.
 */
interface ContactsMonitor {
    fun isInvitationOnTop(invitation: InvitationMessageData): Boolean
    fun getLinkedContent(invitation: InvitationMessageData): LinkedContent
}

/**
 * An invitation is on top while the main screen shows the contacts tab; one from a patient links to the
 * pending patients, any other to the pending doctors.
 */
fun createContactsMonitor(appMonitor: AppMonitor): ContactsMonitor = object : ContactsMonitor {
    override fun isInvitationOnTop(invitation: InvitationMessageData): Boolean =
        (appMonitor.topActivity as? MainActivity)?.getTopFragment() is ContactsFragment

    override fun getLinkedContent(invitation: InvitationMessageData): LinkedContent = LinkedContent(
        if (invitation.role == ChatRole.PATIENT) LinkedContentType.PendingPatients else LinkedContentType.PendingDoctors
    )
}
