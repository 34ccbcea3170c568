/*
 * Holds the identity and address details used for Stripe payouts.
 */
package md.medici.medici.main.settings.payment.billing

import java.time.LocalDate
import md.medici.medici.data.dto.Location

class BillingInfo(
    val last4ofSSN: String,
    val birthday: LocalDate,
    val location: Location
)
