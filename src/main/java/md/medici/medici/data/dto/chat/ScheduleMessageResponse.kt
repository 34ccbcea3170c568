package md.medici.medici.data.dto.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response DTO for the schedule message endpoint.
 *
 * @property messageUid the uid of the created scheduled message
 */
@Serializable
data class ScheduleMessageResponse(
    @SerialName("scheduledMessageUid")
    val messageUid: String,
)
