package md.medici.medici.data.dto.payment

import java.time.YearMonth
import kotlinx.serialization.Serializable

/**
 * expMonth must be 1 to 12, or reading expired throws from YearMonth.of.
 */
@Serializable
data class CardInfo(
    val id: String? = null,
    val brand: String,
    val last4: String,
    val expMonth: Int,
    val expYear: Int,
) : java.io.Serializable

/**
 * A card stays valid through the last day of its expiry month.
 */
val CardInfo.expired: Boolean
    get() = YearMonth.of(expYear, expMonth).isBefore(YearMonth.now())
