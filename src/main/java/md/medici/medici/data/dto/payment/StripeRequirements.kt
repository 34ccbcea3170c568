/*
 * Flags for which details are required; each defaults to false, so fields missing when decoding
 * read as not required.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

@Serializable
data class StripeRequirements(
    val ssnRequired: Boolean = false,
    val ssnLast4Required: Boolean = false,
    val dobRequired: Boolean = false,
    val addressRequired: Boolean = false,
    val paymentMethodRequired: Boolean = false,
) : java.io.Serializable
