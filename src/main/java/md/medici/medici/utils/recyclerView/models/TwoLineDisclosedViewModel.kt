/*
 * Binds a two-line row of a title and a description. It shows the right chevron only when
 * disclosed is true and wires the nullable onClick to the binding.
 */
package md.medici.medici.utils.recyclerView.models

import android.view.View
import md.medici.medici.databinding.ItemTwoLineDisclosedBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder

class TwoLineDisclosedViewModel(
    private val title: String,
    private val description: String,
    private val disclosed: Boolean,
    onClick: ((View) -> Unit)?
) : ViewBinder<ItemTwoLineDisclosedBinding> {

    private val onClick: ((View) -> Unit)? = onClick

    override fun bind(binding: ItemTwoLineDisclosedBinding) {
        // onClick is passed through unchanged, so a null value reaches the binding extension as
        // null.
        binding.setOnClickListener(onClick)

        BindingUtils.setVisible(binding.chevronRight, disclosed)

        BindingUtils.setText(binding.itemTitle, title)

        BindingUtils.setText(binding.itemDescription, description)
    }
}
