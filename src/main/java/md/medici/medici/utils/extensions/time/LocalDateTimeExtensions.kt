package md.medici.medici.utils.extensions.time

import java.time.Instant
import java.time.LocalDateTime

/** Returns a new [Instant] in device's TimeZone */
inline fun LocalDateTime.toInstant(): Instant = atZone(deviceZone).toInstant()!!
