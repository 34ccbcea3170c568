/*
 * Wraps the inbox's chat list, decoded from the chats field by kotlinx.serialization.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.chat.Chat

@Serializable
data class InboxResponse(val chats: List<Chat>)
