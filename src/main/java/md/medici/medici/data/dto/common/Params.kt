/*
 * Serializable settings with a required stripeKey; the patient id and card hold duration default
 * to null when absent.
 */
package md.medici.medici.data.dto.common

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.ResponseTime

@Serializable
data class Params(
    val stripeKey: String,
    val prAppSupportPatientId : String? = null,
    val cardHoldDuration : ResponseTime? = null
)
