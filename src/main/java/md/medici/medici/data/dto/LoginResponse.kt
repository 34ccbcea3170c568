/*
 * Pairs a uid with a token as a kotlinx-serializable data class.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val uid: String,
    val token: String
)
