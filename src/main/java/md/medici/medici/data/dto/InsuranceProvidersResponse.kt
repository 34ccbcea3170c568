/*
 * Decodes a response whose plans field lists InsuranceProvider entries.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class InsuranceProvidersResponse(
    val plans: List<InsuranceProvider>,
)
