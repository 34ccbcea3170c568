/*
 * Serializable payload holding an otherEhr flag and an optional otherEhrName, which defaults to
 * null.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PatientUploadRequest(
        val otherEhr: Boolean,
        val otherEhrName: String? = null
)
