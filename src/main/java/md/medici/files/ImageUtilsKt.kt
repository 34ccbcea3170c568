/*
 * Helpers for thumbnail decoding: fillScale picks a power-of-two sample size from a bounds-only
 * decode run through the supplied callback, and rotate turns a bitmap by a fixed angle.
 */
@file:JvmName("ImageUtilsKt")

package md.medici.files

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Size
import kotlin.math.min

internal fun BitmapFactory.Options.fillScale(
    targetSize: Size,
    boundaryDecoder: (options: BitmapFactory.Options) -> Unit
): BitmapFactory.Options {
    inJustDecodeBounds = true
    boundaryDecoder(this)

    val scale = min(
        outWidth.toFloat() / targetSize.width,
        outHeight.toFloat() / targetSize.height
    )
    var sampleSize = 1
    // Doubles up to the first power of two at least scale: 4000x3000 into 500x500 gives scale 6,
    // so sampleSize 8.
    while (sampleSize < scale) {
        sampleSize *= 2
    }
    inSampleSize = sampleSize
    inJustDecodeBounds = false

    return this
}

internal fun Bitmap.rotate(degrees: Float): Bitmap {
    if (degrees == 0f) {
        return this
    }
    val matrix = Matrix().apply { postRotate(degrees) }
    val rotated = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    // The receiver is recycled, so callers must use only the returned bitmap.
    this.recycle()
    return rotated
}
