/*
 * Carries one phone number that kotlinx.serialization encodes under the JSON key phoneNumber.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmsVerificationRequest(@SerialName(value = "phoneNumber") val phoneNumber: String)
