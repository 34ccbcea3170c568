/*
 * Serializable request body holding poll results as a Set, so duplicate strings collapse.
 */
package md.medici.medici.data.dto.polls

import kotlinx.serialization.Serializable

@Serializable
data class FinishPollRequest(
    val pollResults: Set<String>
)
