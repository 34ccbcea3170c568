package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/**
 * Request body for changing the current user's password.
 */
@Serializable
data class ChangePasswordRequest(
    val oldPassword: String,
    val newPassword: String,
)
