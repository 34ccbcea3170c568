/*
 * Writes a bitmap to a temporary JPEG at quality 95 in the cache's files folder and returns a
 * FileProvider content URI for it, or null if compression reports failure or writing throws.
 */
@file:JvmName("ShareKt")

package md.medici.medici.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.time.Instant
import md.medici.medici.utils.extensions.time.imgString

@Throws(IOException::class)
internal fun Bitmap.createUri(context: Context): Uri? {
	val folder = File(context.cacheDir, "files")
	folder.mkdirs()
	val file: File = File.createTempFile(Instant.now().imgString(), ".jpg", folder)
	val uri = FileProvider.getUriForFile(context, "com.medici.practitioner.provider", file)
	return runCatching {
		file.outputStream().use {
			if (compress(Bitmap.CompressFormat.JPEG, 95, it)) {
				uri
			} else {
				null
			}
		}
	}.getOrNull()
}
