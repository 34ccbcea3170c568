/*
 * Row model for a contact in a selectable chat list. It passes the contact, availability and click
 * action on to ContactItemViewModel. It adds selection, enabled and disclosure state of its own,
 * and bind copies all of this onto the row's views.
 */
package md.medici.medici.chat.contacts

import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.databinding.ItemContactChatSelectableBinding
import md.medici.medici.main.contacts.ContactItemViewModel
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.setIsAvailable
import md.medici.medici.utils.setPendingContactSecondLine
import md.medici.medici.utils.setTextAndVisibility
import md.medici.medici.utils.extensions.isEnabled
import md.medici.medici.utils.extensions.setOnClickListener

class ContactSelectableItemViewModel constructor(
    contact: Contact,
    isAvailable: Boolean?,
    val isSelectable: Boolean = false,
    val isSelected: Boolean = false,
    val enabled: Boolean = true,
    val disclosureTextRes: Int = 0,
    onClick: () -> Unit
) : ContactItemViewModel<ItemContactChatSelectableBinding>(
    contact,
    isAvailable,
    true,
    null,
    onClick
) {

    override fun bind(binding: ItemContactChatSelectableBinding) {
        binding.isEnabled = enabled
        binding.setOnClickListener { onClick() }
        loadAvatar(binding.avatarContainer.avatar, contact.pictureUrl)
        // A disabled row dims only the avatar, to 60% opacity; the name and description rely on
        // their enabled state instead.
        binding.avatarContainer.avatar.alpha = if (enabled) 1f else 0.6f
        setIsAvailable(binding.avatarContainer.onlineIndicator, isAvailable)
        BindingUtils.setVisible(binding.checkbox, isSelectable)
        binding.checkbox.isChecked = isSelected
        setTextAndVisibility(binding.disclosureText, disclosureTextRes)
        BindingUtils.setText(binding.nameTextView, contact.fullName)
        binding.nameTextView.isEnabled = enabled
        binding.descriptionTextView.isEnabled = enabled
        setPendingContactSecondLine(binding.descriptionTextView, contact)
        BindingUtils.setVisible(binding.smsBadgeTextView.root, contact.isPhoneUser)
    }

    /**
     * Extends the parent's hash with the four fields added here, using the multiply-by-31 chain,
     * so rows that differ only in selection, enabled state or disclosure text hash differently.
     * lazy computes the value once, which holds because all four are vals.
     */
    override val hashCode: Int by lazy {
        (((super.hashCode * 31 + isSelectable.hashCode()) * 31 +
                isSelected.hashCode()) * 31 +
                enabled.hashCode()) * 31 +
                disclosureTextRes
    }
}
