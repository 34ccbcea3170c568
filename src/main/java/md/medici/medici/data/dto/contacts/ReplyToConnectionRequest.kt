/*
 * Request body that accepts or refuses a connection, named by its id.
 */
package md.medici.medici.data.dto.contacts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReplyToConnectionRequest(
    val connectionId: String,
    val status: Status,
) {
    /**
     * Encoded as "accepted" or "refused" on the wire.
     */
    @Serializable
    enum class Status {
        @SerialName("accepted")
        ACCEPTED,
        @SerialName("refused")
        REFUSED
    }
}
