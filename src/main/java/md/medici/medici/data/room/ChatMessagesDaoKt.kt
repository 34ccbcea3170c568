/*
 * Maps a ChatMessage to its chat_messages row, taking the chat id and optional status from the
 * caller and everything else, including the content type, from the message.
 */
@file:JvmName("ChatMessagesDaoKt")

package md.medici.medici.data.room

import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.messageId

fun ChatMessage.toEntity(chatId: String, status: MessageStatus? = null): ChatMessageEntity =
    ChatMessageEntity(
        messageChatId = chatId,
        position = position,
        version = version,
        date = createdAt,
        status = status,
        contentType = message.content.type,
        senderId = userId,
        messageId = messageId,
        message = this
    )
