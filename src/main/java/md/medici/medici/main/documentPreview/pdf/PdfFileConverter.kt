/*
 * Converts a FileMeta into page bitmaps by calling PdfUtils.renderPages with the context and the
 * display's current width and height in pixels.
 */
package md.medici.medici.main.documentPreview.pdf

import android.content.Context
import android.graphics.Bitmap
import md.medici.files.FileMeta
import md.medici.files.PdfUtils
import md.medici.medici.utils.Converter

class PdfFileConverter(private val context: Context) : Converter<FileMeta, List<Bitmap>> {
    override fun convert(value: FileMeta): List<Bitmap> {
        val displayMetrics = context.resources.displayMetrics
        return PdfUtils.renderPages(
            context,
            value,
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        )
    }
}
