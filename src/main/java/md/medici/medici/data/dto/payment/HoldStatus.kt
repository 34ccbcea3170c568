package md.medici.medici.data.dto.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The result of a card hold shown in chat. */
@Serializable
enum class HoldStatus {
    /**
     * The wire values are the lower-case names, not the constant names.
     */
    @SerialName("success")
    SUCCESS,
    @SerialName("failed")
    FAILED,
    @SerialName("resolved")
    RESOLVED
}
