/*
 * Describes a document record, parsing its timestamps with InstantSerializer, and maps a MIME type
 * string to VIDEO or DOCUMENT. toChatDocument reduces a Document to the uid, type and status that
 * a ChatDocument keeps.
 */
package md.medici.medici.data.dto

import java.time.Instant
import kotlinx.serialization.Serializable
import md.medici.files.isMimeTypeVideo
import md.medici.medici.data.dto.chat.ChatDocument
import md.medici.medici.utils.serializers.InstantSerializer

/**
 * Get document type by mime type
 */
fun String?.documentType(): DocumentType = if (this.isMimeTypeVideo()) {
    // Video MIME types, as judged by isMimeTypeVideo, map to VIDEO.
    DocumentType.VIDEO
} else {
    // Every value that isMimeTypeVideo does not accept falls back to DOCUMENT.
    DocumentType.DOCUMENT
}

/**
 * Decoding requires only uid, contentType, name and size, and every other field becomes null when
 * absent.
 */
@Serializable
data class Document(
    val uid: String,
    val version: Int? = null,
    @Serializable(with = InstantSerializer::class) val createdAt: Instant? = null,
    @Serializable(with = InstantSerializer::class) val updatedAt: Instant? = null,
    val ownerId: String? = null,
    val contentType: String,
    val name: String,
    val size: Double,
    val type: DocumentType? = null,
    val status: DocumentStatus? = null,
    val originalLink: String? = null,
    val thumbnailLink: String? = null,
    @Serializable(with = InstantSerializer::class) val dateTime: Instant? = null
): java.io.Serializable{

    /**
     * Drops all other fields, and a null type or status is passed on unchanged.
     */
    fun toChatDocument(): ChatDocument {
        return ChatDocument(uid = uid, type = type, status = status)
    }

}
