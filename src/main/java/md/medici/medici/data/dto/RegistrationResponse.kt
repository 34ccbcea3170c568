/*
 * Decoded registration reply; the message, messageKey and nested credentials must all be present
 * in the JSON.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationResponse(
    val message: String,
    val messageKey: String,
    val credentials: Credentials
)
