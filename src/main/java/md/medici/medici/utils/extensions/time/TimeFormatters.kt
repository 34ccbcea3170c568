/*
 * Shared java.time formatters for printing and parsing dates, each pattern-based one built lazily
 * on first access and then reused. All of them except the two ISO constants go through dateFormat,
 * which pins Locale.US so month names, weekday names and AM/PM markers stay English on any device.
 */
package md.medici.medici.utils.extensions.time

import java.time.format.DateTimeFormatter
import java.util.Locale

val DATE_DASH_DATE_FORMAT = DateTimeFormatter.ISO_LOCAL_DATE
val DATE_ISO_FORMAT = DateTimeFormatter.ISO_INSTANT
/**
 * Z prints offsets without a colon, such as +0200; the XXXXX pattern below prints +02:00, or Z at
 * zero offset.
 */
val DATE_IOS_FORMAT : DateTimeFormatter by lazy { "yyyy-MM-dd'T'HH:mm:ss.SSSZ".dateFormat() }
val DATE_IOS_FORMAT2 : DateTimeFormatter by lazy { "yyyy-MM-dd'T'HH:mm:ss.SSSXXXXX".dateFormat() }
val DATE_SLASH_DATE_FORMAT : DateTimeFormatter by lazy { "MM/dd/yyyy".dateFormat() }
val DATE_SLASH_MONTH_YEAR_FORMAT : DateTimeFormatter by lazy { "MM/yyyy".dateFormat() }
val DATE_PRETTY_DATE_FORMAT : DateTimeFormatter by lazy { "MMM dd, yyyy".dateFormat() }
val DATE_PRETTY_MONTH_YEAR_FORMAT : DateTimeFormatter by lazy { "MMM yyyy".dateFormat() }
val DATE_PRETTY_DATE_TIME_FORMAT : DateTimeFormatter by lazy { "MMM dd, yyyy, h:mm a".dateFormat() }
val DATE_TIMEZONE_FORMAT : DateTimeFormatter by lazy { "ZZZZZ".dateFormat() }
val DATE_IMG_FORMAT : DateTimeFormatter by lazy { "yyyyMMdd_HHmmss".dateFormat() }
val DATE_ONLY_TIME_FORMAT : DateTimeFormatter by lazy { "hh:mm a".dateFormat() }
/**
 * K counts hours 0 to 11, so noon prints as 0 PM.
 */
val DATE_ONLY_HOUR_FORMAT : DateTimeFormatter by lazy { "K a".dateFormat() }
val DATE_SHORT_MONTH_FORMAT : DateTimeFormatter by lazy { "MMM".dateFormat() }
val DATE_PRETTY_WEEKDAY_MONTH_DAY_FORMAT : DateTimeFormatter by lazy { "EEE, MMM d".dateFormat() }
val DATE_US_PRETTY_DATE_TIME_FORMAT : DateTimeFormatter by lazy { "MM/dd/yyyy h:mm a".dateFormat() }
val DATE_PRETTY_MONTH_DAY_SHORT_FORMAT : DateTimeFormatter by lazy { "MMM d".dateFormat() }
val DATE_PRETTY_DAY_MONTH_YEAR_FORMAT : DateTimeFormatter by lazy { "d MMM yyyy".dateFormat() }
val DATE_YEAR_MONTH_DAY_FORMAT: DateTimeFormatter by lazy { "yyyy-MM-dd".dateFormat() }
val DATE_YEAR_MONTH_FORMAT: DateTimeFormatter by lazy { "yyyy-MM".dateFormat() }

/**
 * An invalid pattern throws here, surfacing on first access of the lazy constant that uses it.
 */
fun String.dateFormat() : DateTimeFormatter = DateTimeFormatter.ofPattern(this, Locale.US)
