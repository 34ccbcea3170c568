/*
 * Binds the announcement thread header from one contact group: its name, plus a description and a
 * detail line built by extension helpers.
 */
package md.medici.medici.main.announcement.thread

import md.medici.medici.data.dto.contacts.ContactGroup
import md.medici.medici.databinding.ItemAnnouncementHeaderBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.setAnnouncementHeaderDescription
import md.medici.medici.utils.setAnnouncementHeaderDetail
import md.medici.medici.utils.recyclerView.ViewBinder

class AnnouncementHeaderViewModel(
    private val contactGroup: ContactGroup
) : ViewBinder<ItemAnnouncementHeaderBinding> {
    override fun bind(binding: ItemAnnouncementHeaderBinding) {
        BindingUtils.setText(binding.nameTextView, contactGroup.name)
        binding.descriptionTextView.setAnnouncementHeaderDescription(contactGroup)
        binding.detailsTextView.setAnnouncementHeaderDetail(contactGroup)
    }

    /**
     * Derived only from the contact group, so two headers for equal groups hash alike.
     */
    val hashCode: Int by lazy { contactGroup.hashCode() }
}
