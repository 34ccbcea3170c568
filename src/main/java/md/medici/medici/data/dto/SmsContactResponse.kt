/*
 * Serializable data holder for a single patient identifier string, patientUid.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SmsContactResponse(
    val patientUid: String
)
