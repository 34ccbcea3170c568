package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/**
 * A login body: login and password hash, or a social token, or an auto-login token with its uid.
 */
@Serializable
data class Credentials(
    val login: String? = null,
    val password: String? = null,
    val facebookToken: String? = null,
    val googleToken: String? = null,
    val googleId: String? = null,
    val token: String? = null,
    val uid: String? = null,
)
