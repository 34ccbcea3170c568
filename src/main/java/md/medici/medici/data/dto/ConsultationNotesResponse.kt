/*
 * Decodes a payload that holds a notes list of ConsultationNote items; unlike ConsultationNote, it
 * is not java.io.Serializable.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConsultationNotesResponse(
    val notes: List<ConsultationNote>,
)
