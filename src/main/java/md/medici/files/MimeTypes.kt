/*
 * Shared MIME type strings, including wildcard forms covering whole type families.
 */
package md.medici.files

object MimeTypes {
    const val APPLICATION_ALL = "application/*"
    const val TEXT_PLAIN = "text/plain"
    const val APPLICATION_PDF = "application/pdf"
    const val IMAGE_JPEG = "image/jpeg"
    const val IMAGE_ALL = "image/*"
    const val VIDEO_ALL = "video/*"
    const val ALL = "*/*"
}
