package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

// Chat messages

@Serializable
data class ChatMessageWrapper(
    val chatId: String,
    val message: ChatMessage? = null
)
