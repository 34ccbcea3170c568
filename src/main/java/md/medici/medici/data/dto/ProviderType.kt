package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized names differ from the enum case names.
 */
@Serializable
enum class ProviderType {
    /**
     * The JSON uses these strings, so renaming a constant leaves the wire format unchanged.
     */
    @SerialName("human_doctor")
    DOCTOR,
    @SerialName("veterinarian")
    VET,
    @SerialName("office_staff")
    STAFF,
}
