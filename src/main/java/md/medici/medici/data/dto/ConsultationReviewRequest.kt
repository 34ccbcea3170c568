/*
 * Request body carrying the rating of a consultation review as an integer.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConsultationReviewRequest(
    val rating: Int,
)
