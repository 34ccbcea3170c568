/*
 * Chat kinds, each serialized as the lowercase name set by its SerialName.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ChatType {
  @SerialName("direct")
  DIRECT,

  @SerialName("collaboration")
  COLLABORATION,

  @SerialName("collegial")
  COLLEGIAL
}
