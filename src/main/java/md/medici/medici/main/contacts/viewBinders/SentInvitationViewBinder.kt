/*
 * Fills a sent-invitation row from its ContactItemViewModel, sending a click anywhere on the row
 * to onClick and taking the avatar, last-activity time, full name and pending-contact second line
 * from the wrapped contact.
 */
package md.medici.medici.main.contacts.viewBinders

import md.medici.medici.databinding.ItemContactInvitationSentBinding
import md.medici.medici.main.contacts.ContactItemViewModel
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.setPendingContactSecondLine
import md.medici.medici.utils.setTime
import md.medici.medici.utils.extensions.setOnClickListener

class SentInvitationViewBinder :
    ViewBinderDelegate<ItemContactInvitationSentBinding, ContactItemViewModel<ItemContactInvitationSentBinding>> {

    override fun bind(binding: ItemContactInvitationSentBinding, viewModel: ContactItemViewModel<ItemContactInvitationSentBinding>) = binding.run {
        binding.setOnClickListener { viewModel.onClick() }
        loadAvatar(avatar, viewModel.contact.pictureUrl)
        // setTime receives the raw lastActivityDatetime and formats it into the row's time label.
        setTime(timeTextView, viewModel.contact.lastActivityDatetime)
        BindingUtils.setText(nameTextView, viewModel.contact.fullName)
        setPendingContactSecondLine(descriptionTextView, viewModel.contact)
    }
}
