/*
 * Serializable holder of registration fields, each optional and defaulting to null, so any subset
 * may be sent.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationValidationWrapper(
    val email: String? = null,
    val phone: String? = null,
    val npiNumber: String? = null,
    val registrationId: String? = null
)
