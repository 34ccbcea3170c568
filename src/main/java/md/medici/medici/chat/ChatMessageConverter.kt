/*
 * Unwraps the message inside a websocket chat event and converts it with toChatMessage; a missing
 * data or message throws NullPointerException.
 */
package md.medici.medici.chat

import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatWebSocketMessage
import md.medici.medici.utils.Converter

class ChatMessageConverter : Converter<ChatWebSocketMessage, ChatMessage> {

    override fun convert(value: ChatWebSocketMessage) = value.data!!.data.message!!.toChatMessage()
}
