/*
 * Binds a selectable contact row that shows the name, the contact detail and a radio button for
 * its selection state. A tap anywhere on the row reports to the listener which channel, phone or
 * email, the contact was picked by, along with its Selectable wrapper.
 */
package md.medici.medici.main.contacts.invite.book

import android.widget.CompoundButton
import md.medici.medici.R
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.data.dto.contacts.LocalContact
import md.medici.medici.databinding.ItemContactSelectableBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder

class ContactSelectableViewModel(
        val contact: Selectable<LocalContact>,
        val listener: ContactSelectionListener
) : ViewBinder<ItemContactSelectableBinding> {

    fun onClick(button: CompoundButton) {
        // The email and phone radio ids map directly. Any other id falls back to phone when a
        // phone number exists, else email; e.g. a null phoneNumber gives Email.
        val contactSelection = when (button.id) {
            R.id.email_radio_button -> {
                ContactSelectionType.Email(contact.item)
            }
            R.id.phone_radio_button -> {
                ContactSelectionType.Phone(contact.item)
            }
            else -> {
                if (contact.item.phoneNumber != null) {
                    ContactSelectionType.Phone(contact.item)
                } else {
                    ContactSelectionType.Email(contact.item)
                }
            }
        }
        // isSelected is not changed here; the wrapper is passed on so the listener can act on it.
        listener.changedSelection(contactSelection, contact)
    }

    override fun bind(binding: ItemContactSelectableBinding) {
        BindingUtils.setText(binding.nameTextView, contact.item.fullName)
        BindingUtils.setText(binding.descriptionTextView, contact.item.contact)
        // Checked state is reapplied on every bind so a reused row shows this contact's state.
        binding.radioButton.isChecked = contact.isSelected
        binding.setOnClickListener {
            onClick(binding.radioButton)
        }
    }
}
