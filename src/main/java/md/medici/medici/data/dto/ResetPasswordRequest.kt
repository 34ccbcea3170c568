/*
 * Serializable password-reset payload whose token, uid and password are all required, with no
 * defaults.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordRequest(
    val token: String,
    val uid: String,
    val password: String
)
