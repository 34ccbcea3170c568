/*
 * Maps a MIME type string to one of four preview kinds, falling back to UNKNOWN.
 */
package md.medici.medici.main.documentPreview

import md.medici.files.isMimeTypeImage
import md.medici.files.isMimeTypeVideo

enum class DocumentPreviewType {
    PDF, IMAGE, VIDEO, UNKNOWN
}

fun String.documentPreviewType(): DocumentPreviewType {
    return when {
        // Exact, case-sensitive match checked before the image and video tests.
        this == "application/pdf" -> DocumentPreviewType.PDF
        this.isMimeTypeImage() -> DocumentPreviewType.IMAGE
        this.isMimeTypeVideo() -> DocumentPreviewType.VIDEO
        else -> DocumentPreviewType.UNKNOWN
    }

}
