/*
 * Carries one practitioner's profile, pricing and response-time data as a kotlinx.serialization
 * data class, nesting other serializable DTOs.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.payment.Price

/**
 * When decoding, available and photoVersion may be absent and become null, and a missing isTriage
 * becomes false; all other fields are required.
 */
@Serializable
data class PractitionerCarouselSlot(
    val uid: String,
    val firstName: String,
    val lastName: String,
    val title: String,
    val available: Boolean? = null,
    val biography: Biography,
    val specialties: List<Specialty>,
    val prettyName: String,
    val location: Location,
    val photoVersion: Int? = null,
    val pricingModel: Price,
    val responseTime: ResponseTime,
    val isTriage: Boolean? = false,
    val isNew: Boolean
)
