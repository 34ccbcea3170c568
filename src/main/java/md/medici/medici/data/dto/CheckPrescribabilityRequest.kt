/*
 * Serializable payload carrying the chat and patient identifiers for a prescribability check.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckPrescribabilityRequest(
    val chatUid: String,
    val patientUid: String
)
