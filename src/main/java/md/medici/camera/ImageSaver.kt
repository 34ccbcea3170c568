/*
 * Writes the bytes of a captured Image to a content Uri as a Runnable, so it can run off the
 * calling thread. The image is closed when run ends, whether or not the write succeeds.
 */
package md.medici.camera

import android.content.ContentResolver
import android.media.Image
import android.net.Uri
import android.util.Log
import okio.buffer
import okio.sink
import java.io.IOException

class ImageSaver(
    // The image to save
    private val image: Image,

    // The file we save the image into.
    private val file: Uri,

    private val contentResolver: ContentResolver
) : Runnable {

    override fun run() {
        try {
            image.use { img ->
                contentResolver.openOutputStream(file, "w")?.let { output ->
                    output.sink().buffer().use {
                        // Only plane 0 is written; for a single-plane format such as JPEG that is
                        // the whole image.
                        it.write(img.planes[0].buffer)
                    }
                }
            }
        } catch (e: IOException) {
            // IO errors are logged, not rethrown, so the caller gets no failure signal.
            Log.e(TAG, e.toString())
        }
    }

    companion object {
        /**
         * Tag for the [Log].
         */
        private const val TAG = "ImageSaver"
    }
}
