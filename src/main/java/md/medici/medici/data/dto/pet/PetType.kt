/*
 * Kind of pet, sent as "dog", "cat" or "other".
 */
package md.medici.medici.data.dto.pet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PetType {
    @SerialName("dog")
    DOG,
    @SerialName("cat")
    CAT,
    @SerialName("other")
    OTHER
}
