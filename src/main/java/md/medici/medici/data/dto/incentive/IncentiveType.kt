/*
 * Serializable incentive kinds whose encoded values are the short hyphenated @SerialName strings,
 * not the constant names.
 */
package md.medici.medici.data.dto.incentive

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class IncentiveType {
    @SerialName("pr-pr") PR_PR,
    @SerialName("pr-pa") PR_PA,
    @SerialName("pa-pa") PA_PA,
    @SerialName("pa-pr") PA_PR,
}
