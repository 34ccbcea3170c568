/*
 * Describes one PDF page row for the recycler adapter: each item reports the item_pdf_page layout
 * id and carries its own page view model.
 */
package md.medici.medici.main.documentPreview.pdf

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemPdfPageBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout

class PdfPageLayout(override val viewModel: PdfPageViewModel) : Layout, HasViewModel {

    override val layoutId: Int
        get() = R.layout.item_pdf_page

    companion object {
        /**
         * Maps a layout id back to its binding inflater; any id other than item_pdf_page throws
         * UnsupportedOperationException.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {
            return when (type) {
                R.layout.item_pdf_page -> ItemPdfPageBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }
}
