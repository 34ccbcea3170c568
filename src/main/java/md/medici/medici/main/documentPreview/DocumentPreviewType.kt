package md.medici.medici.main.documentPreview

/**
 * UNKNOWN means the type is not yet resolved from the content type.
 */
enum class DocumentPreviewType {
    PDF, IMAGE, VIDEO, UNKNOWN
}
