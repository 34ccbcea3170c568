/*
 * Binds an address autocomplete row: two text lines, a view id applied to the root, and a tap that
 * calls onEdit.
 */
package md.medici.medici.utils.recyclerView.models

import androidx.annotation.IdRes
import md.medici.medici.databinding.ItemAddressAutocompleteBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.setId as setViewId

class AutocompletePlaceViewModel(
    @IdRes val id: Int,
    val firstLine: String,
    val secondLine: String,
    val onEdit: () -> Unit
) : ViewBinder<ItemAddressAutocompleteBinding> {

    override fun bind(binding: ItemAddressAutocompleteBinding) {
        with(binding) {
            // Aliased so the binding adapter is used instead of View.setId
            root.setViewId(id)
            // The tap is set through the binding, so the whole row responds rather than a single
            // child view.
            setOnClickListener { onEdit() }
            // Both lines go through BindingUtils instead of being set on the text views directly.
            BindingUtils.setText(firstLineTextView, firstLine)
            BindingUtils.setText(secondLineTextView, secondLine)
        }
    }
}
