package md.medici.medici.utils.extensions.time

import java.time.YearMonth

/** Returns a pretty month year string */
inline fun YearMonth.prettyMonthYearString(): String {
    // The pattern must use only year and month fields. A YearMonth has no day, so a day field
    // would make formatting throw.
    return format(DATE_PRETTY_MONTH_YEAR_FORMAT)
}
