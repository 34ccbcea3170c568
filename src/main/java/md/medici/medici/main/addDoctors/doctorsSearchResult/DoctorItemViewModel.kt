/*
 * Prepares one doctor search result for display and binds it into a row view. The avatar, name,
 * specialty and location are worked out once, when the object is built. bind then sets the text,
 * the click handlers, the network badge and the widgets that depend on the invitation state.
 * identity depends on the doctor alone, while hashCode also folds in the contact and the
 * invitation state. So two rows for the same doctor share identity but differ in hashCode when
 * either of those changes.
 */
package md.medici.medici.main.addDoctors.doctorsSearchResult

import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.databinding.ItemDoctorSearchResultBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.extensions.uniqueInt
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.ViewBinder

class DoctorItemViewModel(
    val doctor: NpiSearchPractitioner,
    val contact: Contact?,
    val contactInvitation: ContactInvitation?,
    val onRowClick: () -> Unit,
    val onButtonClick: () -> Unit
) : ViewBinder<ItemDoctorSearchResultBinding> {

    /**
     * There is no avatar URL when practitionerId is null.
     */
    val avatar = doctor.practitionerId?.let { DocumentUrl.practitionerPicture(it, uniqueInt()) }
    /**
     * Falls back from name to prettyName, and then to first and last name; for example, if both
     * are null and the names are Ann and Lee, the row shows "Ann Lee".
     */
    val name = doctor.name ?: doctor.prettyName ?: "${doctor.firstName} ${doctor.lastName}"
    val specialty = doctor.specialtyName.orEmpty()
    val location = doctor.location?.city.orEmpty()

    /**
     * Computed lazily from the doctor only, so it stays the same while the contact or invitation
     * state changes.
     */
    val identity: Int by lazy { doctor.getHashCode() }

    // Combines the doctor, contact and invitation state so that any change is detected
    val hashCode: Int by lazy { (doctor.getHashCode() * 31 + contact.hashCode()) * 31 + contactInvitation.hashCode() }

    override fun bind(binding: ItemDoctorSearchResultBinding) {
        loadAvatar(binding.avatar, avatar)

        binding.setOnClickListener { onRowClick() }
        // The message and add buttons share one callback, and at most one of them is visible for
        // any invitation state.
        binding.messageButton.setOnClickListener { onButtonClick() }
        binding.addButton.setOnClickListener { onButtonClick() }

        BindingUtils.setText(binding.nameTextView, name)
        BindingUtils.setText(binding.specialtyTextView, specialty)
        BindingUtils.setText(binding.locationTextView, location)

        // Uses the doctor's sharedNetworks count first, then the contact's, and otherwise 0. For
        // example, if the doctor count is null and the contact count is 3, the icon shows with the
        // text "3".
        val networksCount = doctor.sharedNetworks?.count ?: contact?.sharedNetworks?.count ?: 0

        BindingUtils.setVisible(binding.networksIcon, networksCount > 0)
        BindingUtils.setVisible(binding.networksCount, networksCount > 0)
        BindingUtils.setText(binding.networksCount, networksCount.toString())

        // For a non-null state, exactly one of these shows: pending, message plus logo, add, or
        // progress. A null state hides them all.
        binding.pendingView.visibility = contactInvitation.getPendingVisibility()
        binding.messageButton.visibility = contactInvitation.getMessageVisibility()
        binding.addButton.visibility = contactInvitation.getAddVisibility()
        binding.progressBar.visibility = contactInvitation.getLoadingVisibility()
        binding.logo.visibility = contactInvitation.getMediciLogoVisibility()
    }
}
