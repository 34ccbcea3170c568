/*
 * Binds an editable text row. The row id goes on the root, the text is set through BindingUtils,
 * and tapping the row or its edit button calls onEdit.
 */
package md.medici.medici.utils.recyclerView.models

import md.medici.medici.databinding.ItemEditableTextBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.setId
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder

class TextItemViewModel(
    val id: Int,
    val text: String,
    val onEdit: () -> Unit
) : ViewBinder<ItemEditableTextBinding> {

    override fun bind(binding: ItemEditableTextBinding) {
        setId(binding.root, id)

        binding.setOnClickListener { onEdit() }
        // Both listeners use the same callback, so tapping the button acts the same as tapping the
        // whole row.
        binding.editButton.setOnClickListener { onEdit() }

        BindingUtils.setText(binding.textView, text)
    }
}
