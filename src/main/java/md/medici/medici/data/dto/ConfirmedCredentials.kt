/*
 * Holds a uid, username and password hash, serializable through both kotlinx and Java
 * serialization.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmedCredentials(
    val uid: String,
    val username: String,
    val passwordHash: String
): java.io.Serializable
