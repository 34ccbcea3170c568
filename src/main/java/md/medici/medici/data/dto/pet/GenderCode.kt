/*
 * Lists pet gender codes, each bound by SerialName to a lowercase snake_case string in serialized
 * form.
 */
package md.medici.medici.data.dto.pet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class GenderCode {
    @SerialName("female")
    FEMALE,

    @SerialName("spayed_female")
    SPAYED_FEMALE,

    @SerialName("male")
    MALE,

    @SerialName("neutered_male")
    NEUTERED_MALE,

    @SerialName("unknown")
    UNKNOWN
}
