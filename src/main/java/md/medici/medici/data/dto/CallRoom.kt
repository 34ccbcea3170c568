/*
 * Serializable room record that holds its sid, room id, access token and status, all as plain
 * strings.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CallRoom(
    val sid: String,
    val roomId: String,
    val accessToken: String,
    val status: String
)
