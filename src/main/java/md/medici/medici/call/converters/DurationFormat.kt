package md.medici.medici.call.converters

/**
 * Two format strings: formatWithHours takes hours, minutes and seconds, while defaultFormat takes
 * only minutes and seconds.
 */
class DurationFormat(
    val formatWithHours: String,
    val defaultFormat: String
)
