/*
 * Serializable record that pairs a room sid with a call error event and its error text.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CallError(
    val roomSid: String,
    val errorEvent: CallErrorEvent,
    val error: String
)
