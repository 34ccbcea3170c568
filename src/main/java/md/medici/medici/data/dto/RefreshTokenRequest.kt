/*
 * Request body whose JSON keys are renamed to snake_case refresh_token and grant_type; both values
 * are required.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    @SerialName(value = "refresh_token")
    val token: String,
    @SerialName(value = "grant_type")
    val grantType: String
)
