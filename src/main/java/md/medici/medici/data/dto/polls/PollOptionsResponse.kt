/*
 * Serializable response that wraps PollOption entries in a List, keeping their order.
 */
package md.medici.medici.data.dto.polls

import kotlinx.serialization.Serializable

@Serializable
data class PollOptionsResponse(
    val pollOptions: List<PollOption>
)
