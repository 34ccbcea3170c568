/*
 * Room converters for time types: Instant is stored as epoch milliseconds, LocalDate and YearMonth
 * as their ISO text (yyyy-MM-dd and yyyy-MM), and null stays null.
 */
package md.medici.medici.data.room

import androidx.room.TypeConverter

import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth

object DateConverter {
    /**
     * toEpochMilli drops anything finer than a millisecond, so an Instant with nanoseconds reads
     * back truncated.
     */
    @JvmStatic
    @TypeConverter
    fun toInstant(value: Long?): Instant? = value?.let { Instant.ofEpochMilli(value) }

    @JvmStatic
    @TypeConverter
    fun fromInstant(value: Instant?): Long? = value?.toEpochMilli()

    @JvmStatic
    @TypeConverter
    fun toLocalDate(value: String?): LocalDate? = value?.let { LocalDate.parse(value) }

    @JvmStatic
    @TypeConverter
    fun fromLocalDate(value: LocalDate?): String? = value?.toString()

    @JvmStatic
    @TypeConverter
    fun toYearMonth(value: String?): YearMonth? = value?.let { YearMonth.parse(value) }


    @JvmStatic
    @TypeConverter
    fun fromYearMonth(value: YearMonth?): String? = value?.toString()
}
