/*
 * A serializable record that pairs an incentive type and URL with an amount in a currency and
 * country; the property names are the JSON keys.
 */
package md.medici.medici.data.dto.incentive

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Currency

@Serializable
data class IncentiveInviteInfo(
    val type: IncentiveType,
    val url: String,
    val amount: Int,
    val currency: Currency,
    val country: CountryCode,
)
