/*
 * Renders PDF pages to bitmaps and checks whether a PDF is encrypted. renderPages opens the file,
 * walks the pages in order and hands each to renderPage, which scales to fit the given box and
 * fills the bitmap white before the page is drawn. hasPassword keeps a set of URIs already found
 * to be encrypted, so later checks for them skip reading the file.
 */
package md.medici.files

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import java.io.FileNotFoundException
import kotlin.math.min

object PdfUtils {

    /**
     * Only grows: a URI is added when a scan finds an /Encrypt line and is never removed.
     */
    private val lockedFiles = mutableSetOf<Uri>()

    fun renderPages(context: Context, fileMeta: FileMeta, width: Int, height: Int): List<Bitmap> {
        return mutableListOf<Bitmap>().apply {
            // If the resolver returns null, an empty list is returned.
            context.contentResolver.openFileDescriptor(fileMeta.uri, "r")?.use {
                PdfRenderer(it).use { renderer ->
                    (0 until renderer.pageCount).forEach { index ->
                        renderer.openPage(index).use { page ->
                            add(
                                renderPage(page, width, height)
                            )
                        }
                    }
                }
            }
        }
    }

    fun renderPage(page: PdfRenderer.Page, width: Int, height: Int): Bitmap {
        // Fit-inside scale: a 600x800 page in a 300x300 box gives min(0.5, 0.375) = 0.375, so a
        // 225x300 bitmap.
        val scale = min(
            width.toFloat() / page.width,
            height.toFloat() / page.height
        )
        val bitmap =
            Bitmap.createBitmap(
                (page.width * scale).toInt(),
                (page.height * scale).toInt(),
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        return bitmap
    }

    // Detects encryption by scanning for an /Encrypt entry line; positive results are cached.
    @Throws(FileNotFoundException::class)
    fun hasPassword(context: Context, uri: Uri): Boolean {
        if (lockedFiles.contains(uri)) {
            return true
        }
        // A null stream counts as not encrypted.
        return context.contentResolver.openInputStream(uri)?.use { stream ->
            stream.bufferedReader().use { reader ->
                reader.lineSequence().any {
                    Regex("^/Encrypt \\d+ 0 R$")
                        .matches(it)
                }
            }.also { locked ->
                if (locked) {
                    lockedFiles += uri
                }
            }
        } ?: false
    }
}
