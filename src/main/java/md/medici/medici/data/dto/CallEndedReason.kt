/*
 * Lists three ways a call can end, each encoded as the lowercase string in its SerialName, so
 * renaming a constant leaves the encoded form unchanged.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CallEndedReason {
    @SerialName("ended")
    ENDED,

    @SerialName("declined")
    DECLINED,

    @SerialName("missed")
    MISSED,
}
