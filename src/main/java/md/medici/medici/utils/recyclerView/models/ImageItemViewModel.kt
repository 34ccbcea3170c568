/*
 * Binds an image row by loading the drawable resource into imageView.
 */
package md.medici.medici.utils.recyclerView.models

import md.medici.medici.databinding.ItemPaymentsFooterBinding
import md.medici.medici.utils.loadImageResource
import md.medici.medici.utils.setId
import md.medici.medici.utils.recyclerView.ViewBinder

class ImageItemViewModel(
    val id: Int? = null,
    val drawable: Int
) : ViewBinder<ItemPaymentsFooterBinding> {

    //View

    override fun bind(binding: ItemPaymentsFooterBinding) {
        // The root id is set only when one is given; otherwise the view keeps the id it already
        // has.
        id?.also {
            binding.root.setId(id)
        }
        binding.imageView.loadImageResource(drawable)
    }

}
