package md.medici.medici.utils.extensions.time

import java.time.LocalTime

/** Returns only an hour string */
inline fun LocalTime.hourString(): String = format(DATE_ONLY_HOUR_FORMAT)
