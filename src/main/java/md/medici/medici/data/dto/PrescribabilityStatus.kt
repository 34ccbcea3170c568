/*
 * Whether prescribing information was provided, as lower-case snake-case wire values.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PrescribabilityStatus {
    @SerialName("info_provided")
    INFO_PROVIDED,
    @SerialName("info_missing")
    INFO_MISSING
}
