// Stand-in for the framework's PdfRenderer (its PDF engine is native and does not run on this host): Robolectric
// shadows of PdfRenderer and its Page, named in robolectric.properties. The page count and each page's size are read
// from the file's page tree; pages are drawn plain white.
package md.medici.stub.device

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Size
import java.io.FileInputStream
import java.io.IOException
import kotlin.math.abs
import kotlin.math.roundToInt
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfRenderer::class)
class PdfRendererShadow {
    @RealObject
    private lateinit var renderer: PdfRenderer

    /** Each page's size in points, in the order of the page tree */
    internal var pages: List<Size> = emptyList()

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        val bytes = FileInputStream(input.fileDescriptor).let { it.channel.position(0); it.readBytes() }
        val text = String(bytes, Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF-")) throw IOException("file not in PDF format or corrupted")
        val objects = Regex("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", RegexOption.DOT_MATCHES_ALL).findAll(text)
            .associate { it.groupValues[1] to it.groupValues[2] }
        val catalog = Regex("/Root\\s+(\\d+)\\s+\\d+\\s+R").find(text)?.let { objects[it.groupValues[1]] }
        pages = catalog?.let { ref(it, "Pages") }?.let { pages(objects, it, null, mutableSetOf()) }.orEmpty()
    }

    private fun ref(body: String, key: String) = Regex("/$key\\s+(\\d+)\\s+\\d+\\s+R").find(body)?.groupValues?.get(1)

    /** The pages under the node [id]; a page without a MediaBox of its own takes its parent's (US Letter at the root) */
    private fun pages(objects: Map<String, String>, id: String, inherited: Size?, seen: MutableSet<String>): List<Size> {
        val body = objects[id]?.takeIf { seen.add(id) } ?: return emptyList()
        val box = Regex("/MediaBox\\s*\\[([^\\]]*)]").find(body)?.groupValues?.get(1)?.trim()?.split(Regex("\\s+"))
            ?.mapNotNull(String::toDoubleOrNull)?.takeIf { it.size == 4 }
            ?.let { (x1, y1, x2, y2) -> Size(abs(x2 - x1).roundToInt(), abs(y2 - y1).roundToInt()) } ?: inherited
        if (!Regex("/Type\\s*/Pages\\b").containsMatchIn(body)) return listOf(box ?: Size(612, 792))
        val kids = Regex("/Kids\\s*\\[([^\\]]*)]").find(body)?.groupValues?.get(1).orEmpty()
        return Regex("(\\d+)\\s+\\d+\\s+R").findAll(kids).flatMap { pages(objects, it.groupValues[1], box, seen) }.toList()
    }

    @Implementation
    fun getPageCount() = pages.size

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        // Pages may stay open together here; the framework throws IllegalStateException while an
        // earlier page is not closed.
        if (index !in pages.indices) throw IllegalArgumentException("Invalid page index")
        return ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, renderer), ClassParameter.from(Int::class.javaPrimitiveType, index))
    }

    @Implementation
    fun close() = Unit
}

@Implements(PdfRenderer.Page::class)
class PdfPageShadow {
    private lateinit var size: Size

    @Implementation
    fun __constructor__(renderer: PdfRenderer, index: Int) {
        size = Shadow.extract<PdfRendererShadow>(renderer).pages[index]
    }

    @Implementation
    fun getWidth() = size.width

    @Implementation
    fun getHeight() = size.height

    /** The page, drawn plain white over the clip given (the whole bitmap without one) */
    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        // This only fills white: the framework draws the page's content and throws
        // IllegalArgumentException unless the bitmap is ARGB_8888.
        Canvas(destination).apply { destClip?.let(::clipRect) }.drawColor(Color.WHITE)
    }

    @Implementation
    fun close() = Unit
}
