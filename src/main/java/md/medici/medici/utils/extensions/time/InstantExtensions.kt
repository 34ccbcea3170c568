package md.medici.medici.utils.extensions.time

import android.content.Context
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.Period
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import md.medici.medici.R
import timber.log.Timber

/** The global [ZoneId] to be used for all time zone operations */
var deviceZone = ZoneOffset.systemDefault()!!

/** Returns an [Instant] representing the start of today in the device's time zone */
val zeroOfToday: Instant
    /**
     * Recomputed on every read from deviceZone, so reassigning deviceZone moves this to midnight
     * in the new zone.
     */
    inline get() = LocalDate
        .now(deviceZone)
        .atStartOfDay(deviceZone)
        .toInstant()

/** Returns a short time zone designator such as PST/PDT (Pacific), or EST/EDT (Eastern) */
val timeZoneDesignator: String inline get() = deviceZone.getDisplayName(TextStyle.SHORT_STANDALONE, Locale.US)

/** Represents the given [Instant] in device's [ZoneId] */
inline fun Instant.atDeviceZone() = atZone(deviceZone)!!

/** Returns a date string separated by dashes */
inline fun Instant.dashDateString() = atDeviceZone().format(DATE_DASH_DATE_FORMAT)!!

/** Returns a date string separated by slashes */
inline fun Instant.slashDateString() = atDeviceZone().format(DATE_SLASH_DATE_FORMAT)!!

/** Returns a month and year string separated by slashes */
inline fun Instant.slashMonthYearString() = atDeviceZone().format(DATE_SLASH_MONTH_YEAR_FORMAT)!!

/** Returns a pretty date */
inline fun Instant.prettyDateString() = atDeviceZone().format(DATE_PRETTY_DATE_FORMAT)!!

/** Returns a pretty month year date */
inline fun Instant.prettyMonthYearString() = atDeviceZone().format(DATE_PRETTY_MONTH_YEAR_FORMAT)!!

/** Returns a pretty date time */
inline fun Instant.prettyDateTimeString() = atDeviceZone().format(DATE_PRETTY_DATE_TIME_FORMAT)!!

/** Returns only an hour string */
inline fun Instant.hourString() = atDeviceZone().format(DATE_ONLY_HOUR_FORMAT)!!

/** Returns a full ISO string */
inline fun Instant.isoString() = DATE_ISO_FORMAT.format(this)!!

/** Returns time only */
inline fun Instant.timeOnlyString() = atDeviceZone().format(DATE_ONLY_TIME_FORMAT)!!

/** Returns an image file name prefixed with IMG_ */
inline fun Instant.imgString() = "IMG_${atDeviceZone().format(DATE_IMG_FORMAT)}"

/** Converts the Instant to a LocalDate in the device's time zone */
inline fun Instant.toLocalDate(): LocalDate = atDeviceZone().toLocalDate()!!

/** Converts the Instant to a LocalTime in the device's time zone */
inline fun Instant.toLocalTime(): LocalTime = atDeviceZone().toLocalTime()!!

/**
 * The date is compared in deviceZone by year plus day of year, so two dates match only when both
 * fields agree. The same day of year in another year does not match.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Instant.isToday() : Boolean {
    val nowLocal = LocalDate.now(deviceZone)
    val instantLocal = atZone(deviceZone)
    return nowLocal.year == instantLocal.year &&
            nowLocal.dayOfYear == instantLocal.dayOfYear
}

/** Returns a pretty weekday month day string */
@Suppress("NOTHING_TO_INLINE")
inline fun Instant.prettyWeekdayMonthDayString() = atDeviceZone()
    .format(DATE_PRETTY_WEEKDAY_MONTH_DAY_FORMAT)!!

/** Returns a pretty day month year string */
@Suppress("NOTHING_TO_INLINE")
inline fun Instant.prettyDayMonthYearString() = atDeviceZone()
    .format(DATE_PRETTY_DAY_MONTH_YEAR_FORMAT)!!

/** Returns [epochSecond] for [Instant] time [Instant.truncatedTo] but to [ChronoUnit.DAYS] */
inline val Instant.dayStartEpochSecond: Long get() = truncatedTo(ChronoUnit.DAYS).epochSecond

/**
 * Branches are checked in order, so each later branch only sees instants that failed the earlier
 * checks. Today wins over yesterday, and yesterday wins over this year.
 */
inline fun Instant.relativePrettyDateString(context: Context) = when {
    isToday() -> context.getString(R.string.today)
    isAfter(LocalDate.now().minusDays(1).atStartOfDay(deviceZone).toInstant()) -> context.getString(R.string.yesterday)
    // The start of the first day of the current year. Any older instant falls to the format that
    // includes the year.
    isAfter(LocalDate.now().withDayOfYear(1).atStartOfDay(deviceZone).toInstant()) -> prettyWeekdayMonthDayString()
    else -> prettyDayMonthYearString()
}

/** Calculates time ago and returns the long description */
fun Instant.timeAgo(context: Context): String {
    val res = context.resources!!
    // Period compares calendar dates, not elapsed time. An instant late yesterday already gives
    // days = 1, even if it was only minutes ago.
    val period = Period.between(atDeviceZone().toLocalDate(), LocalDate.now())
    // This is lazy, so it is only computed when the Period branches all yield zero, meaning the
    // instant is on today's date.
    val duration: Duration by lazy { Duration.between(atDeviceZone().toLocalDateTime(), LocalDateTime.now()) }

    return when {
        period.years > 0 -> res.getQuantityString(R.plurals.years_ago, period.years, period.years)
        period.months > 0 -> res.getQuantityString(R.plurals.months_ago, period.months, period.months)
        // Whole weeks are derived from the day remainder. For example, 20 days gives 20 / 7 = 2
        // weeks, and 6 days falls through to the days branch.
        period.days / 7 > 0 -> res.getQuantityString(R.plurals.weeks_ago, period.days / 7, period.days / 7)
        period.days > 0 -> res.getQuantityString(R.plurals.days_ago, period.days, period.days)
        duration.toHours() > 0 -> res.getQuantityString(R.plurals.hours_ago, duration.toHours().toInt(), duration.toHours().toInt())
        duration.toMinutes() > 0 -> res.getQuantityString(R.plurals.minutes_ago, duration.toMinutes().toInt(), duration.toMinutes().toInt())
        duration.seconds > 0 -> res.getQuantityString(R.plurals.seconds_ago, duration.seconds.toInt(), duration.seconds.toInt())
        // A zero difference is shown as one second ago rather than zero.
        duration.seconds == 0L -> res.getQuantityString(R.plurals.seconds_ago, 1, 1)
        else -> {
            // This is reached when the duration is negative, meaning the instant lies later today
            // than now.
            Timber.e("Cannot calculate time ago for $this")
            res.getString(R.string.some_time_ago)
        }
    }
}
