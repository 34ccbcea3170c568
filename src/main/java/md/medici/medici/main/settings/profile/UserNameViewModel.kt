/*
 * Fills a first and last name list item from its constructor values and sends taps to the edit
 * callback.
 */
package md.medici.medici.main.settings.profile

import md.medici.medici.databinding.ItemFirstLastNameBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.setId

class UserNameViewModel(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val onEdit: () -> Unit
) : ViewBinder<ItemFirstLastNameBinding> {

    override fun bind(binding: ItemFirstLastNameBinding) {
        setId(binding.root, id)
        // A tap on the whole row and a tap on the edit button both call onEdit, so either one
        // triggers the same edit action.
        binding.setOnClickListener { onEdit() }
        binding.editButton.setOnClickListener { onEdit() }
        BindingUtils.setText(binding.firstNameTextView, firstName)
        BindingUtils.setText(binding.lastNameTextView, lastName)
    }
}
