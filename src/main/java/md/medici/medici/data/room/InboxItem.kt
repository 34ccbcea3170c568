/*
 * Room result that joins a chat, its inbox row and a nullable message; the column prefixes keep
 * names from clashing.
 */
package md.medici.medici.data.room

import androidx.room.Embedded
import md.medici.medici.data.dto.chat.Chat

data class InboxItem(
    @Embedded val chat: Chat,
    @Embedded(prefix = "inbox_entity") val inbox: InboxEntity,
    @Embedded(prefix = "inbox_message") val message: ChatMessageEntity?
)
