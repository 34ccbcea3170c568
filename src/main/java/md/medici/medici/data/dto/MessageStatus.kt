/*
 * Enum whose constants serialize as the lowercase strings sending, sent, ack and error.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MessageStatus {
    @SerialName("sending") SENDING,
    @SerialName("sent")    SENT,
    @SerialName("ack")     ACK,
    @SerialName("error")   ERROR
}
