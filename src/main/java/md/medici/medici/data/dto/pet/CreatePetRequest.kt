/*
 * Holds the data sent to create a pet; kotlinx.serialization encodes it, and the birth date uses a
 * custom LocalDate serializer.
 */
package md.medici.medici.data.dto.pet

import java.time.LocalDate
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.LocalDateSerializer

@Serializable
data class CreatePetRequest(
    val name: String,
    val genderCode: GenderCode,
    @Serializable(with = LocalDateSerializer::class)
    val dateOfBirth: LocalDate,
    val typeCode: PetType,
    val breed: String? = null
)
