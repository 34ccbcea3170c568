/*
 * Wraps one away-message string as a single-field payload serialized with kotlinx serialization.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AwayMessageRequest(
    val awayMessage: String,
)
