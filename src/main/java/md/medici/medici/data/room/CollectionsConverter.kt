/*
 * Room converter that stores a string list as one comma-joined column and splits it back on read;
 * null maps to null.
 */
package md.medici.medici.data.room

import androidx.room.TypeConverter

object CollectionsConverter {
    @JvmStatic
    @TypeConverter
    fun toStringsList(value: String?): List<String>? = value?.split(",")

    @JvmStatic
    @TypeConverter
    fun fromStringsList(value: List<String>?): String? = value?.joinToString(separator = ",")
}
