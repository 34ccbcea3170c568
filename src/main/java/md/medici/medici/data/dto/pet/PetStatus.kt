package md.medici.medici.data.dto.pet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The state of an owner's link to a pet. */
@Serializable
enum class PetStatus {
    /**
     * The wire values are the lower-case names, not the constant names.
     */
    @SerialName("pending")
    PENDING,
    @SerialName("accepted")
    ACCEPTED,
    @SerialName("rejected")
    REJECTED
}
