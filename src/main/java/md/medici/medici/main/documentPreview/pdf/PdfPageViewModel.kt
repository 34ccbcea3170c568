package md.medici.medici.main.documentPreview.pdf

import android.graphics.Bitmap
import md.medici.medici.databinding.ItemPdfPageBinding
import md.medici.medici.utils.recyclerView.ViewBinder

/**
 * One rendered page of a PDF, shown as an image in its row.
 */
class PdfPageViewModel(val page: Bitmap) : ViewBinder<ItemPdfPageBinding> {
    /**
     * Binding a recycled row replaces the image it showed before with this page.
     */
    override fun bind(binding: ItemPdfPageBinding) = binding.imageView.setImageBitmap(page)
}
