/*
 * Fills a simple contact row from its ContactItemViewModel. A container click calls onClick, and
 * the avatar and online indicator come from the picture URL and isAvailable. The SMS badge is made
 * visible only for phone users, and the speciality line depends on the contact's role.
 */
package md.medici.medici.main.contacts.viewBinders

import md.medici.medici.R
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.databinding.ItemContactSimpleBinding
import md.medici.medici.main.contacts.ContactItemViewModel
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.setIsAvailable
import md.medici.medici.utils.setTextAndVisibility
import md.medici.medici.utils.extensions.context

class SimpleContactViewBinder :
    ViewBinderDelegate<ItemContactSimpleBinding, ContactItemViewModel<ItemContactSimpleBinding>> {

    override fun bind(binding: ItemContactSimpleBinding, viewModel: ContactItemViewModel<ItemContactSimpleBinding>) = binding.run {
        container.setOnClickListener { viewModel.onClick.invoke() }
        loadAvatar(avatarContainer.avatar, viewModel.contact.pictureUrl)
        setIsAvailable(avatarContainer.onlineIndicator, viewModel.isAvailable)
        BindingUtils.setVisible(smsBadgeTextView.root, viewModel.contact.isPhoneUser)
        BindingUtils.setText(nameTextView, viewModel.contact.fullName)
        // A false displaySpeciality passes null to setTextAndVisibility. Otherwise patients get
        // the patient string and practitioners get their specialtyName. Any other role gets the
        // string resource from its localizedKey.
        setTextAndVisibility(specialtyTextView, if (viewModel.displaySpeciality) {
            when (viewModel.contact.role){
                ContactRole.PATIENT -> context.getString(R.string.patient)
                ContactRole.PRACTITIONER -> viewModel.contact.specialtyName
                else -> context.getString(viewModel.contact.role.localizedKey)
            }
        } else null
        )
    }
}
