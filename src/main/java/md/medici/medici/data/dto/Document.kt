package md.medici.medici.data.dto

import md.medici.files.isMimeTypeVideo

/**
 * Get document type by mime type
 */
fun String?.documentType(): DocumentType = if (isMimeTypeVideo(this)) {
    DocumentType.VIDEO
} else {
    // This is the default for any receiver not classed as video, and null is passed on unchecked.
    DocumentType.DOCUMENT
}
