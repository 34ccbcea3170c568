package md.medici.medici.data.dto.pet

import java.time.LocalDate
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.LocalDateSerializer

/** The pet fields to change; absent ones stay as they are. */
@Serializable
data class UpdatePetRequest(
    val name: String? = null,
    val genderCode: GenderCode? = null,
    @Serializable(with = LocalDateSerializer::class)
    val dateOfBirth: LocalDate? = null,
    val typeCode: PetType? = null,
    val breed: String? = null,
)
