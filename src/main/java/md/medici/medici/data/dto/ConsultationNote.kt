/*
 * Holds one consultation note's uid and text content; it works with both kotlinx and java.io
 * serialization.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConsultationNote(
    val uid: String,
    val content: String,
):java.io.Serializable
