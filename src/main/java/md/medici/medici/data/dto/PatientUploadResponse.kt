/*
 * Serializable reply about a patient upload, with every field optional and a derived flag telling
 * whether an upload was requested.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PatientUploadResponse(
    val ehr: EhrSystem? = null,
    val otherEhrName: String? = null,
    val status: PatientUploadStatus? = null,
    val patientsUploaded: Int? = null,
) {
    /**
     * False when status is null or any value other than PENDING or COMPLETED.
     */
    val requested: Boolean
        get() = status == PatientUploadStatus.PENDING || status == PatientUploadStatus.COMPLETED
}
