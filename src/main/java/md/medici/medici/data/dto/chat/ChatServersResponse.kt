/*
 * Deserializes the chatservers list and rebuilds it with a default server added and with entries
 * that fail the URL checks removed.
 */
package md.medici.medici.data.dto.chat

import android.webkit.URLUtil
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.utils.ServerValidator

@Serializable
data class ChatServersResponse(
  @SerialName("chatservers")
  val servers: List<ChatServer>? = null
) {
  fun copyWithDefaultServerUrl(defaultServerUrl: String): ChatServersResponse {
    // A null list counts as empty, and removing matches first keeps the default exactly once, at
    // the end, though the later filters may still drop it.
    val updatedList = (servers ?: emptyList())
      .filter { it.serverUrl != defaultServerUrl }
      .plus(ChatServer(defaultServerUrl))

    val filteredResultList = updatedList
      .filter { server -> URLUtil.isValidUrl(server.serverUrl) }
      .filter { server -> ServerValidator.isValid(server.serverUrl) }

    return copy(servers = filteredResultList)
  }
}
