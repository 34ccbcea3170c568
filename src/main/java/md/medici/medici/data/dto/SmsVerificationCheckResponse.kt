/*
 * Serializable value that the SmsVerificationCheck Observable emits: a phone number and whether it
 * is verified.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SmsVerificationCheckResponse(
    val phoneNumber: String,
    val verified: Boolean
)
