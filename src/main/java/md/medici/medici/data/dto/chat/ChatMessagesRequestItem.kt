/*
 * Serializable request entry: a chat id plus three optional Int fields that default to null.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessagesRequestItem(
    val id: String,
    val lastN: Int? = null,
    val fromPosition: Int? = null,
    val limit: Int? = null
)
