/*
 * Wraps a content Uri and an optional thumbnail Uri. Display name, MIME type and size are read
 * from the ContentResolver on first request and cached in private fields. Previews come from the
 * thumbnail Uri when present, otherwise from the platform loader on Android Q and later, then from
 * image, video or PDF rendering chosen by MIME type. Only the two Uris are parceled, so the caches
 * start empty after unparceling.
 */
package md.medici.files

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.os.Parcel
import android.os.Parcelable
import android.provider.OpenableColumns
import android.util.Size
import java.io.IOException
import kotlin.math.max
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

@OpenForTesting
data class FileMeta(
    val uri: Uri,
    val thumbnail: Uri? = null
): Parcelable {

  /**
   * These caches sit outside the constructor, so equality, hashing and parceling ignore them; null
   * means not yet known and causes a new query.
   */
  private var fileSize: Long? = null
  private var mimeType: String? = null
  private var name: String? = null

  fun getName(context: Context): String? {
    if (name == null) {
      context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        // With no row the name stays null and is queried again on the next call; a display name of
        // 'résumé.pdf' is stored as 'r?sum?.pdf'.
        if (it.moveToFirst()) {
          // Replace every character outside printable ASCII, CR and LF
          name = it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))?.replace(Regex("[^\\x0A\\x0D\\x20-\\x7E]"), "?")
        }
      }
    }
    if (name == null) {
      Timber.e("Name is null for Uri: $uri")
    }
    return name
  }

  fun getMimeType(context: Context): String? {
    if (mimeType == null) {
      mimeType = context.contentResolver.getType(uri)
    }
    return mimeType
  }

  fun getFileSize(context: Context): Long? {
    // Try to get the file size from the content resolver
    if (fileSize == null) {
      context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
          ?.use { if (it.moveToFirst()) fileSize = it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)) }

      // Try to verify/correct the file size using the file descriptor
      context.contentResolver.openFileDescriptor(uri, "r")?.use {
        val fdSize = it.statSize
        // The descriptor size wins when the cursor gave nothing; otherwise the larger is kept, so
        // cursor 100 with fd 120 yields 120, and cursor 100 with fd 80 stays 100.
        if (fileSize == null || fdSize != fileSize) {
          // Size does not match, start logging and ensure we always get the largest file size
          // reported by the OS
          Timber.e("fd size : $fdSize, cursor size: $fileSize for uri: $uri")
          fileSize = max(fileSize ?: -1L, fdSize)
        }
      }
    }
    return fileSize
  }

  @Throws(ThumbnailException::class)
  fun getPreview(context: Context, size: Size = Size(300, 300)): Bitmap? {
    return if (thumbnail != null) {
      ImageUtils.generateImageThumbnail(context, thumbnail, size)
    } else {
      loadThumbnail(context, uri, size)
    }
  }

  @Throws(ThumbnailException::class)
  private fun loadThumbnail(
      context: Context, uri: Uri, size: Size
  ): Bitmap? {
    val mimeType = getMimeType(context)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      val contentResolver = context.contentResolver
      // The return inside runCatching leaves loadThumbnail directly; any failure of the platform
      // loader is swallowed and the MIME-type path below runs instead.
      runCatching {
        return contentResolver.loadThumbnail(uri, size, null)
      }
    }
    try {
      return when {
        mimeType.isMimeTypeImage() -> ImageUtils.generateImageThumbnail(context, uri, size)
        mimeType.isMimeTypeVideo() -> ImageUtils.generateVideoThumbnail(context, uri, size)
        // Password-protected PDFs get the placeholder icon; this check must come before the plain
        // PDF branch to take effect.
        mimeType == "application/pdf" && PdfUtils.hasPassword(context, uri) ->
          (context.getDrawable(R.drawable.ic_file_placeholder_filled)?.getBitmap())
        mimeType == "application/pdf" ->
          ImageUtils.generatePdfThumbnail(context, uri, size)
        else -> null
      }
    } catch (e: Exception) {
      // Failures here, unlike those of the platform loader, are rethrown as ThumbnailException
      // with a localized message.
      Timber.e("Error returning Thumbnail for URI: $uri")
      throw ThumbnailException(context.getString(R.string.load_file_error), e)
    }
  }

  @Throws(IOException::class)
  fun copyTo(fileMeta: FileMeta, context: Context) {
    // If either open returns null, nothing is copied and no error is raised; the destination is
    // opened in write mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      context.contentResolver.openFileDescriptor(uri, "r")?.use { src ->
        context.contentResolver.openFileDescriptor(fileMeta.uri, "w")?.use { dst ->
          FileUtils.copy(src.fileDescriptor, dst.fileDescriptor)
        }
      }
    } else {
      context.contentResolver.openInputStream(uri)?.use { src ->
        context.contentResolver.openOutputStream(fileMeta.uri, "w")?.let { dst ->
          dst.sink().buffer().use { it.writeAll(src.source()) }
        }
      }
    }
  }

  override fun describeContents(): Int = 0
  /**
   * The write order, uri then thumbnail, must match the read order in createFromParcel.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(uri, flags)
    parcel.writeParcelable(thumbnail, flags)
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<FileMeta> {
      override fun createFromParcel(parcel: Parcel): FileMeta {
        return FileMeta(
            parcel.readParcelable(FileMeta::class.java.classLoader)!!,
            parcel.readParcelable(FileMeta::class.java.classLoader),
        )
      }
      override fun newArray(size: Int): Array<FileMeta?> {
        return arrayOfNulls(size)
      }
    }
  }
}
