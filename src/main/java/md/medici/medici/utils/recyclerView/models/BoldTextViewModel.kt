/*
 * Binds a title row and, when rowHeight is given, overrides the row's height.
 */
package md.medici.medici.utils.recyclerView.models

import md.medici.medici.databinding.ItemBoldTextBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.setTitle

class BoldTextViewModel(
    val title: Title,
    val rowHeight: Int? = null
) : ViewBinder<ItemBoldTextBinding> {

    override fun bind(binding: ItemBoldTextBinding) {
        with(binding.textView) {
            setTitle(title)
        }
        // Null keeps the layout's own height; otherwise the value in pixels replaces it, and the
        // params are reassigned so the change takes effect.
        rowHeight?.let {
            val layoutParams = binding.root.layoutParams
            layoutParams.height = it
            binding.root.layoutParams = layoutParams
        }
    }
}
