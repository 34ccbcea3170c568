/*
 * Binds the expanded row where the user picks a contact's phone or email. It shows each value with
 * its radio state and forwards taps on either container to that entry's view model.
 */
package md.medici.medici.main.contacts.invite.book

import md.medici.medici.databinding.ItemPhoneEmailContactBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinder

class ContactEmailPhoneSelectableViewModel(
    val email: ContactSelectableViewModel,
    val phone: ContactSelectableViewModel,
) : ViewBinder<ItemPhoneEmailContactBinding> {

    /**
     * Radio states are read from each entry's isSelected on every bind, so a rebind reflects the
     * current selection.
     */
    override fun bind(binding: ItemPhoneEmailContactBinding) {
        binding.phoneRadioButton.isChecked = phone.contact.isSelected
        BindingUtils.setText(binding.phoneTextView, phone.contact.item.phoneNumber)
        binding.emailRadioButton.isChecked = email.contact.isSelected
        BindingUtils.setText(binding.emailTextView, email.contact.item.email)

        binding.phoneRadioButton.isChecked = phone.contact.isSelected
        binding.emailRadioButton.isChecked = email.contact.isSelected

        // The whole container is the tap target, and its radio button is handed to the entry's
        // onClick, which handles the selection.
        binding.emailContainer.setOnClickListener {
            email.onClick(binding.emailRadioButton)
        }

        binding.phoneContainer.setOnClickListener {
            phone.onClick(binding.phoneRadioButton)
        }
    }
}
