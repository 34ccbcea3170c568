package md.medici.medici.call.converters

import md.medici.medici.utils.Converter

class DurationToStringConverter(
    val format: DurationFormat = DurationFormat("%02d:%02d:%02d", "%02d:%02d")
) : Converter<Long, String> {

    /**
     * The value is in milliseconds. For example, 3725000 gives 1 h, 2 min, 5 s, so "01:02:05";
     * 65000 gives "01:05".
     */
    override fun convert(value: Long): String {
        val seconds = value / 1000 % 60
        val minutes = value / 1000 / 60 % 60
        // Hours are not wrapped, so 25 hours prints as 25. A negative value yields negative parts
        // and drops to the short format.
        val totalHours = value / 1000 / (60 * 60)

        return if (totalHours > 0)
            String.format(format.formatWithHours, totalHours, minutes, seconds)
        else
            String.format(format.defaultFormat,  minutes, seconds)
    }
}
