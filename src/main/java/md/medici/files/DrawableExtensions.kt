/*
 * Converts drawables to bitmaps: vectors are drawn at their intrinsic size onto a new canvas,
 * bitmap drawables return their own bitmap, and other types return null.
 */
package md.medici.files

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable

fun Drawable.getBitmap(): Bitmap? {
  return when(this) {
    is VectorDrawable -> this.getBitmap()
    is BitmapDrawable -> this.bitmap
    else -> null
  }
}

fun VectorDrawable.getBitmap(): Bitmap {
  val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
  val canvas = Canvas(bitmap)
  // Without bounds covering the canvas, draw would paint nothing.
  setBounds(0, 0, canvas.width, canvas.height)
  draw(canvas)
  return bitmap
}
