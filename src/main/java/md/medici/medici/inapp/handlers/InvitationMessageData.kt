/*
 * Sender role, push type and sender uid, made Serializable so they can travel in the invitation
 * tap intent.
 */
package md.medici.medici.inapp.handlers

import java.io.Serializable
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.push.PushNotificationType

data class InvitationMessageData(
    val role: ChatRole?,
    val type: PushNotificationType?,
    val senderUid: String?
) : Serializable
