package md.medici.medici.utils

import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.inapp.handlers.InvitationMessageData

/**
 * Resolves what an invitation points to and whether its screen is already on top.
 */
interface ContactsMonitor {
    fun isInvitationOnTop(invitation: InvitationMessageData): Boolean
    fun getLinkedContent(invitation: InvitationMessageData): LinkedContent
}
