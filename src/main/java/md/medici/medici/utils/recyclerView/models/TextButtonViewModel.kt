/*
 * Binds a button row. It tags the root with the given id, sets the label from a string resource
 * and runs onClick when the text view is tapped.
 */
package md.medici.medici.utils.recyclerView.models

import md.medici.medici.databinding.ItemButtonBinding
import md.medici.medici.utils.setId
import md.medici.medici.utils.recyclerView.ViewBinder

open class TextButtonViewModel(
    val id: Int,
    val textResource: Int,
    val onClick: () -> Unit
) : ViewBinder<ItemButtonBinding> {

    override fun bind(binding: ItemButtonBinding) {
        setId(binding.root, id)
        binding.textView.setOnClickListener { onClick() }
        binding.textView.setText(textResource)
    }
}
