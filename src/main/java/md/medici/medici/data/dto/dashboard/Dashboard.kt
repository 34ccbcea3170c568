package md.medici.medici.data.dto.dashboard

import java.time.YearMonth
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.YearMonthSerializer
import md.medici.medici.data.room.MediciDatabase

/**
 * daily is still serialized as a class-body property; input without it decodes to an empty array.
 */
@Serializable
data class Dashboard(
    @Serializable(with = YearMonthSerializer::class)
    val month: YearMonth,

    val practitionerUid: String,
    val currency: String,
    val totals: Statistics,
) {
    // Kept outside the primary constructor so it is left out of equals, hashCode, toString and copy
    var daily: Array<Earning> = emptyArray()

    companion object {
        const val TABLE_NAME = MediciDatabase.TABLE_DASHBOARD
    }
}
