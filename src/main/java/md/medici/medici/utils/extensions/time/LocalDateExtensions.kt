package md.medici.medici.utils.extensions.time

import android.content.Context
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import md.medici.medici.R

/** Get a formatted date string with forward slashes */
inline fun LocalDate.slashDateString(): String = format(DATE_SLASH_DATE_FORMAT)

/** Returns the number of whole years from this date until today as text */
inline fun LocalDate.age(context: Context): String {
    val now = LocalDate.now()
    // Counts only completed years. One day before the birthday anniversary, the previous count is
    // still returned.
    return context.getString(R.string.age_years_old, ChronoUnit.YEARS.between(this, now))
}
