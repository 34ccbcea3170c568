/*
 * Serializable body holding message text and an optional send time, encoded with
 * InstantSerializer.
 */
package md.medici.medici.data.dto.chat

import java.time.Instant
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.InstantSerializer

/**
 * scheduledAt defaults to null, so callers may omit it.
 */
@Serializable
data class ScheduleMessageRequest(
    val text: String,
    @Serializable(with = InstantSerializer::class)
    val scheduledAt: Instant? = null,
)
