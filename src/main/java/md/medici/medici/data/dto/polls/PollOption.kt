/*
 * Serializable poll option that pairs a key string with its text.
 */
package md.medici.medici.data.dto.polls

import kotlinx.serialization.Serializable

@Serializable
data class PollOption(
    val key: String,
    val text: String
)
