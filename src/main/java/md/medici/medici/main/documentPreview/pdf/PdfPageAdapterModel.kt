/*
 * Wraps each page bitmap in a PdfPageLayout, keeping list order; an empty list gives no items.
 */
package md.medici.medici.main.documentPreview.pdf

import android.graphics.Bitmap
import md.medici.medici.utils.recyclerView.AdapterModel

class PdfPageAdapterModel(images: List<Bitmap>) : AdapterModel<PdfPageLayout> {
    override val items: Array<PdfPageLayout> =
        images.map { PdfPageLayout(PdfPageViewModel(it)) }.toTypedArray()
}
