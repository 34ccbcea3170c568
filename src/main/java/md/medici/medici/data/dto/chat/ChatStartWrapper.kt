/*
 * Serializable wrapper holding the participant strings, encoded under the key participants.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatStartWrapper(
  val participants: List<String>
)
