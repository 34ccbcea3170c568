/*
 * Lists the chat sort keys; each is written to JSON under its snake_case name rather than its
 * Kotlin name.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ChatOrder {
    @SerialName("read_date")
    READ_DATE,
    @SerialName("nb_unread_messages")
    NUMBER_OF_UNREAD_MESSAGES,
    @SerialName("last_activity_date")
    LAST_ACTIVITY_DATE;
}
