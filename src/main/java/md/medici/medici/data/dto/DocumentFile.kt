package md.medici.medici.data.dto

import android.net.Uri

/**
 * Unlike its sibling DTOs, this is not marked serializable, and Uri fields would need custom
 * serializers.
 */
data class DocumentFile(
    val documentId: String,
    val uri: Uri,
    val thumbnail: Uri? = null,
)
