/*
 * Maps the lowercase wire strings missing, provided, started and ended to enum constants during
 * serialization.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MessageInfoStatus {
    @SerialName("missing")  MISSING,
    @SerialName("provided") PROVIDED,
    @SerialName("started")  STARTED,
    @SerialName("ended")    ENDED
}
