/*
 * Carries ten integer earnings and activity totals as one serializable value.
 */
package md.medici.medici.data.dto.dashboard

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails whenever any key is absent.
 */
@Serializable
data class Statistics(
    val grossEarnings: Int,
    val platformFees: Int,
    val netEarnings: Int,
    val paidConsultations: Int,
    val freeConsultations: Int,
    val totalConsultations: Int,
    val calls: Int,
    val messages: Int,
    val ePrescriptions: Int,
    val eReferrals: Int
)
