/*
 * Serializable record of a message's creator uid, its text and its send time.
 */
package md.medici.medici.data.dto.chat

import java.time.Instant
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.InstantSerializer

/**
 * Unlike ScheduleMessageRequest, scheduledAt here is non-null and has no default.
 */
@Serializable
data class ScheduledMessage(
    val creatorUid: String,
    val text: String,
    @Serializable(with = InstantSerializer::class) val scheduledAt: Instant
)
