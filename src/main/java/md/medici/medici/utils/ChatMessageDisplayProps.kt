/*
 * Wraps a chat message with sender display data and layout flags. instant uses customInstant when
 * it is set and the message's createdAt otherwise. showSenderName needs isLeading and a non-null
 * name.
 */
package md.medici.medici.utils

import java.time.Instant
import md.medici.medici.data.dto.chat.ChatMessage

data class ChatMessageDisplayProps(
    val message: ChatMessage,
    val senderId: String?,
    val senderName: String?,
    val senderAvatar: String?,
    val senderAvailable: Boolean?,
    /*
    Alternative instant, used instead of [ChatMessage.createdAt] when not null.
    */
    val customInstant: Instant? = null,
    val isWide: Boolean = false,
    var isLeading: Boolean = true,
    var isLeadingBubble: Boolean = true,
): HasInstant {
    override val instant: Instant?
        get() = customInstant ?: message.createdAt

    val position: Int
        get() = message.position

    val showSenderName: Boolean
        get() = isLeading && senderName != null


    /**
     * Computed once on first read, so later changes to isLeading do not show here. It mixes
     * position, the sender fields, instant, isWide and isLeading, but not isLeadingBubble or the
     * rest of the message.
     */
    val hashCode: Int by lazy {
        var result = position
        result = 31 * result + (senderId?.hashCode() ?: 0)
        result = 31 * result + (senderName?.hashCode() ?: 0)
        result = 31 * result + (senderAvatar?.hashCode() ?: 0)
        result = 31 * result + (senderAvailable?.hashCode() ?: 0)
        result = 31 * result + (instant?.hashCode() ?: 0)
        result = 31 * result + isWide.hashCode()
        result = 31 * result + isLeading.hashCode()

        return@lazy result
    }
}
