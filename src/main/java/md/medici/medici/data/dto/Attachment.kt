/*
 * Models a downloadable file attachment and derives its preview kind from the content type or the
 * file name. For a name with no dot, the whole name is used as the extension for the MIME lookup;
 * if that lookup fails, the image preview is used.
 */
package md.medici.medici.data.dto

import android.webkit.MimeTypeMap
import kotlinx.serialization.Serializable
import md.medici.medici.main.documentPreview.DocumentPreviewType
import md.medici.medici.main.documentPreview.documentPreviewType

/**
 * Both serialization interfaces are implemented, so the same object can be decoded by
 * kotlinx.serialization and also handled as a java.io.Serializable value.
 */
@Serializable
data class Attachment(
    val url: String,
    val name: String,
    val size: Int,
    val contentType: String? = null,
    val thumbnailUrl: String? = null,
) : java.io.Serializable {

    // Falls back to the file extension's MIME type, then to an image preview
    val previewType: DocumentPreviewType get() = contentType?.documentPreviewType()
        ?: name.substringAfterLast('.')
            .let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }?.documentPreviewType()
        ?: DocumentPreviewType.IMAGE
}
