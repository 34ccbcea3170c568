package md.medici.files

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import java.io.IOException

/**
 * Utility object that generates thumbnails from image, video and PDF files.
 */
object ImageUtils {

    /**
     * Generates an image thumbnail from the file with provided [uri] with the provided [size].
     *
     * This method generates the thumbnail by scaling the image and rotating the image in the correct fashion.
     *
     * @param context The [Context] used to read the [ContentResolver].
     * @param uri The [Uri] of the file to read.
     * @param size The target size (width and height) of the thumbnail.
     * @return A [Bitmap] containing the thumbnail, or null if the file could not be opened or decoded.
     */
    fun generateImageThumbnail(context: Context, uri: Uri, size: Size): Bitmap? {
        run {
            // Returns null when the resolver yields no descriptor; use closes the descriptor after
            // the orientation has been read, so it must stay open through the rotation step.
            return context.contentResolver.openFileDescriptor(uri, "r")?.use {
                // The first decode reads only the bounds, so the sample size is chosen before any
                // pixels are allocated.
                val options = BitmapFactory.Options().fillScale(size) { options ->
                    BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, options)
                }
                // The same descriptor is decoded a second time with inJustDecodeBounds cleared,
                // now producing the downsampled bitmap.
                val scaledBitmap = BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, options)
                // EXIF orientation is read from the file itself, because BitmapFactory does not
                // apply it to the decoded pixels.
                val degrees = when (ExifInterface(it.fileDescriptor).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                    // Mirrored orientations fall through to zero, so only pure rotations are
                    // corrected.
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                    else -> 0f
                }
                // A failed decode gives null here instead of an exception.
                scaledBitmap?.rotate(degrees)
            }
        }
    }

    /**
     * Generates a video thumbnail from the file with provided [uri] with the provided [size].
     *
     * This method first tries to retrieve the embedded picture, then tries to retrieve a frame of the video.
     *
     * @param context The [Context] used to read the [ContentResolver].
     * @param uri The [Uri] of the file to read.
     * @param size The target size (width and height) of the thumbnail.
     * @return A [Bitmap] containing the thumbnail, or null if no frame could be retrieved.
     */
    @Throws(IOException::class)
    fun generateVideoThumbnail(context: Context, uri: Uri, size: Size): Bitmap? {
        val extractor = MediaMetadataRetriever()

        try {
            // Throws when the source cannot be opened, which is why the method declares IOException.
            extractor.setDataSource(context, uri)
            // Embedded artwork, such as a cover image, is preferred over a decoded video frame.
            extractor.embeddedPicture?.let {
                val options = BitmapFactory.Options().fillScale(size) { options ->
                    BitmapFactory.decodeByteArray(it, 0, it.size, options)
                }
                // When the artwork bytes do not decode, the method falls back to a frame.
                BitmapFactory.decodeByteArray(it, 0, it.size, options)?.let { bitmap ->
                    return bitmap
                }
            }

            // Missing metadata becomes 0, which makes the full-size branch below win whenever the
            // target is positive.
            val width = extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            val height = extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0

            // The full frame is used only when the target exceeds the video in both dimensions, so a
            // frame that is already small is never scaled.
            val bitmap = if (size.width > width && size.height > height) {
                extractor.frameAtTime
            } else if (Build.VERSION.SDK_INT >= 27) {
                // getScaledFrameAtTime exists from API 27 and keeps the aspect ratio within the given
                // bounds.
                extractor.getScaledFrameAtTime(
                    // a negative time leaves the choice of frame to the extractor
                    -1,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                    size.width,
                    size.height
                )
            } else {
                // Older APIs: scale the full frame manually.
                extractor.frameAtTime?.let { bitmap ->
                    Bitmap.createScaledBitmap(bitmap, size.width, size.height, true)
                }
            }

            return bitmap
        } finally {
            // The retriever is released on every path; the returned bitmap does not depend on
            // it.
            if (Build.VERSION.SDK_INT >= 29) {
                // close() is only available from API 29.
                extractor.close()
            } else {
                extractor.release()
            }
        }
    }

    /**
     * Generates a PDF thumbnail from the file with provided [uri] with the provided [size].
     *
     * This methods uses the "helper" functionality exposed by [PdfUtils].
     *
     * @param context The [Context] used to read the [ContentResolver].
     * @param uri The [Uri] of the file to read.
     * @param size The target size (width and height) of the thumbnail.
     * @return A [Bitmap] containing the first page, or null if the file could not be opened or has no pages.
     */
    @Throws(IOException::class)
    fun generatePdfThumbnail(context: Context, uri: Uri, size: Size): Bitmap? {
        // Both the descriptor and the renderer are closed by use, including on the early null
        // return.
        return context.contentResolver.openFileDescriptor(uri, "r")?.use {
            PdfRenderer(it).use { renderer ->
                if (renderer.pageCount == 0) {
                    // Openning page 0 of an empty document would throw, so it is checked first.
                    return null
                }

                // PdfRenderer allows only one open page at a time; use closes it before the
                // renderer closes.
                renderer.openPage(0).use { page ->
                    PdfUtils.renderPage(
                        page,
                        size.width,
                        size.height
                    );
                }
            }
        }
    }
}
