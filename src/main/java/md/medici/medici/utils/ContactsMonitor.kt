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
 * An invitation opens the contacts tab on the bucket of its sender: patients for a patient,
 * colleagues otherwise; it is on top while the main screen shows the contacts tab.
 */
fun createContactsMonitor(appMonitor: AppMonitor): ContactsMonitor = object : ContactsMonitor {
    override fun isInvitationOnTop(invitation: InvitationMessageData): Boolean =
        (appMonitor.topActivity as? MainActivity)?.getTopFragment() is ContactsFragment

    override fun getLinkedContent(invitation: InvitationMessageData): LinkedContent = LinkedContent(
        if (invitation.role == ChatRole.PATIENT) LinkedContentType.Patients else LinkedContentType.Colleagues
    )
}
