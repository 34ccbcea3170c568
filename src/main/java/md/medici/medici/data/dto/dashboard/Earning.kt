/*
 * Holds one date's net earnings as a serializable record, using a custom LocalDate serializer and
 * exposing the database's earning table name.
 */
package md.medici.medici.data.dto.dashboard

import java.time.LocalDate
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.LocalDateSerializer
import md.medici.medici.data.room.MediciDatabase

@Serializable
data class Earning(
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate,

    val netEarnings: Int,
) {
    companion object {
        /**
         * Must stay a compile-time constant, since const val can only copy another const value.
         */
        const val TABLE_NAME = MediciDatabase.TABLE_EARNING
    }
}
