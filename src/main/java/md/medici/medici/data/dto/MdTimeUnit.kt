/*
 * Names five time units, each serialized and printed as its lowercase word.
 */
package md.medici.medici.data.dto

import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MdTimeUnit {
    @SerialName("minute")
    MINUTE,

    @SerialName("hour")
    HOUR,

    @SerialName("day")
    DAY,

    @SerialName("week")
    WEEK,

    @SerialName("month")
    MONTH;

    /**
     * Locale.ENGLISH keeps the lowercasing independent of the device locale, so HOUR prints
     * "hour", matching its serial name.
     */
    override fun toString(): String = name.lowercase(Locale.ENGLISH)
}
