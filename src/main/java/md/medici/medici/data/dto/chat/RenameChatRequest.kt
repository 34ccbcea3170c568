/*
 * Serializable payload that carries a single name string and nothing else.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

@Serializable
data class RenameChatRequest(val name: String)
