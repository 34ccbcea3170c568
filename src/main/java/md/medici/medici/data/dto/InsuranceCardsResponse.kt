/*
 * Wraps a required insuranceList of InsuranceCard entries for kotlinx serialization.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class InsuranceCardsResponse(
    val insuranceList: List<InsuranceCard>,
)
