/*
 * Serializable audience of a message, sent on the wire as "all" or "colleagues".
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ChatMessageDestinationType {
    @SerialName("all")
    ALL,
    @SerialName("colleagues")
    COLLEAGUES
}
