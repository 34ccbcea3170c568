/*
 * Enumerates a contact's link and invitation states, each read and written under the snake_case
 * name in its SerialName annotation.
 */
package md.medici.medici.data.dto.contacts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ContactStatus {
    @SerialName("linked")
    LINKED,

    @SerialName("invitation_sent")
    INVITATION_SENT,

    @SerialName("invitation_received")
    INVITATION_RECEIVED,

    @SerialName("archived")
    ARCHIVED,

    @SerialName("invitation_refused")
    INVITATION_REFUSED,

    @SerialName("invitation_pending")
    INVITATION_PENDING,
}
