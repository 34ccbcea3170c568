/*
 * File-name helpers: MIME family checks that treat null as false, adding an extension derived from
 * a MIME type, and flattening slashes.
 */
@file:JvmName("MimeTypesKt")

package md.medici.files

import android.webkit.MimeTypeMap

fun String?.isMimeTypeImage() =
    this?.startsWith("image/") ?: false

fun String?.isMimeTypeVideo() =
    this?.startsWith("video/") ?: false

fun String.fixExtension(mimeType: String?): String {
    val mimeTypeMap = MimeTypeMap.getSingleton()
    val extension = this.substringAfterLast(".", "")
    // A name without a dot yields an empty extension, which is checked like any other.
    return if (!mimeTypeMap.hasExtension(extension) && mimeType != null) {
        val ext = mimeTypeMap.getExtensionFromMimeType(mimeType)
        if (ext != null) this + "." + ext
        else this
    } else this
}

fun String.fixRelativeName(): String {
    return this.replace("/", "_")
}
