/*
 * Pairs an integer amount with an MdTimeUnit and renders it, either as a localized plural phrase
 * built from Android quantity-string resources or as a compact English form such as "5h". A null
 * value falls back to two hours.
 */
package md.medici.medici.data.dto

import android.content.Context
import kotlinx.serialization.Serializable
import md.medici.medici.R

@Serializable
data class ResponseTime(
    val time: Int,
    val unit: MdTimeUnit
) : java.io.Serializable


fun ResponseTime.prettyString(context: Context): String {
    return "$time ${prettyUnitString(context)}"
}
fun ResponseTime.prettyUnitString(context: Context): String {
    val resId = when (unit) {
        MdTimeUnit.MINUTE -> R.plurals.minutes
        MdTimeUnit.HOUR -> R.plurals.hours
        MdTimeUnit.DAY -> R.plurals.days
        MdTimeUnit.WEEK -> R.plurals.weeks
        MdTimeUnit.MONTH -> R.plurals.months
    }
    // The count only picks the plural form here, for example 1 with HOUR selects the singular
    // hours entry; prettyString prepends the number itself.
    return context.resources.getQuantityString(resId, time)
}

val ResponseTime.shortStringEnglish: String
    get() {
        val suffix = when (unit) {
            MdTimeUnit.MINUTE -> "m"
            MdTimeUnit.HOUR -> "h"
            MdTimeUnit.DAY -> "d"
            MdTimeUnit.WEEK -> "w"
            // MONTH uses uppercase M so it differs from MINUTE's m, so 3 months gives "3M".
            MdTimeUnit.MONTH -> "M"
        }
        return "$time$suffix"
    }

val ResponseTime?.orDefault: ResponseTime
    get() {
        return this ?: ResponseTime(
            time = 2,
            unit = MdTimeUnit.HOUR
        )
    }
