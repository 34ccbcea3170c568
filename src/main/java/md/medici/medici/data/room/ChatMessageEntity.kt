/*
 * Stores one chat message as a row of chat_messages, keeping the whole ChatMessage in the message
 * column next to the fields that ChatMessagesDao filters and sorts on.
 */
package md.medici.medici.data.room

import androidx.room.Entity

import java.time.Instant

import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageContentType

/**
 * The composite key makes a position unique only within one chat, so two chats can each have a
 * message at position 0.
 */
@Entity(tableName = "chat_messages", primaryKeys = ["messageChatId", "position"])
data class ChatMessageEntity(
    val messageChatId: String,
    val position: Int,
    val version: Int?,
    val date: Instant,
    val status: MessageStatus?,
    val contentType: ChatMessageContentType?,
    val senderId: String?,
    val messageId: String?,
    val message: ChatMessage?
)
