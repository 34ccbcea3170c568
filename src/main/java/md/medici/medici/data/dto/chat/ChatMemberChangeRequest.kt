/*
 * Request body listing chat member identifiers to add and to delete, serialized under the keys
 * "add" and "delete".
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both lists default to null; it also implements java.io.Serializable for Java object
 * serialization.
 */
@Serializable
data class ChatMemberChangeRequest(
    @SerialName("add") val addMembers: List<String>? = null,
    @SerialName("delete") val deleteMembers: List<String>? = null
) : java.io.Serializable
