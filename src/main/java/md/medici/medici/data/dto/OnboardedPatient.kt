/*
 * Serializable patient record that derives a display name and picture URL from its fields.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable
import md.medici.medici.utils.DocumentUrl

@Serializable
data class OnboardedPatient(
    val uid: String,
    val firstName: String,
    val lastName: String,
    val photoVersion: Int? = null,
) {
    val fullName: String get() = "$firstName $lastName"
    /**
     * A missing photoVersion is passed to patientPicture as 0.
     */
    val pictureUrl: String get() = DocumentUrl.patientPicture(uid, photoVersion ?: 0)
}
