/*
 * A patient's profile as exchanged with the server and also Java-serializable. Only the uid is
 * required, and every other field decodes as null when absent. Two derived values, a display name
 * and a picture address, are built from the stored fields.
 */
package md.medici.medici.data.dto

import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.serializers.GenderSerializer
import md.medici.medici.utils.serializers.LocalDateSerializer

/**
 * The wire names are firstname, lastname and birthdate, and gender is encoded through
 * GenderSerializer.
 */
@Serializable
data class Patient(
    val uid: String,
    @SerialName("firstname") val firstName: String? = null,
    @SerialName("lastname") val lastName: String? = null,
    @Serializable(LocalDateSerializer::class)
    @SerialName("birthdate")
    val birthday: LocalDate? = null,
    @Serializable(GenderSerializer::class)
    val gender: Gender? = null,
    val email: String? = null,
    val phone: String? = null,
    val location: Location? = null,
    val pharmacy: Pharmacy? = null,
    val language: Language? = null,
    val photoVersion: Int? = null,
) : java.io.Serializable {

    /**
     * Joins the names that are present with one space: only a last name gives that name alone, and
     * no names give an empty string.
     */
    val fullName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    /**
     * A missing photoVersion counts as version 0 in the picture address.
     */
    val pictureUrl: String
        get() = DocumentUrl.patientPicture(uid, photoVersion ?: 0)
}
