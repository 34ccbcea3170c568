/*
 * Carries one Stripe identifier string as a serializable object with key id.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

@Serializable
data class StripePaymentIdentity(
    val id: String
)
