/*
 * Serializable record of one contact's name parts and phone number.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SmsContact(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
)
