/*
 * Defines a serializable patient payload in which every field is nullable and defaults to null, so
 * any subset of fields can be built or decoded without the rest.
 */
package md.medici.medici.data.dto

import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.GenderSerializer
import md.medici.medici.utils.serializers.LocalDateSerializer

/**
 * The JSON keys firstname, lastname and birthdate differ from the Kotlin property names, and
 * birthday and gender are converted by the custom date and gender serializers.
 */
@Serializable
data class PatientUpdate(
    @SerialName("firstname")
    val firstName: String? = null,

    @SerialName("lastname")
    val lastName: String? = null,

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

    val autoTranslate: Boolean? = null,
)
