/*
 * Wraps a requirements list, which has no default and must be present when decoding.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

@Serializable
data class StripeRequirementsResponse(
    val requirements: List<StripeRequirement>,
)
