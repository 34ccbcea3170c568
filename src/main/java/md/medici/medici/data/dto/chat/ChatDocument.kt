/*
 * Describes a chat document by its uid; type, status and duration default to null, so decoded
 * input may omit them.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.DocumentStatus
import md.medici.medici.data.dto.DocumentType

@Serializable
data class ChatDocument(
    val uid: String,
    val type: DocumentType? = null,
    val status: DocumentStatus? = null,
    val duration: Long? = null
) : java.io.Serializable
