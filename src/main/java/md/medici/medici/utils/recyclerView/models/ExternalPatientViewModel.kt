/*
 * Binds a single title into the message text of the empty-layout binding; because this is a data
 * class, two instances with equal titles compare equal.
 */
package md.medici.medici.utils.recyclerView.models

import md.medici.medici.databinding.ItemEmptyLayoutBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.setTitle
import md.medici.medici.utils.recyclerView.ViewBinder

data class ExternalPatientViewModel(
    val title: Title
) : ViewBinder<ItemEmptyLayoutBinding> {

    //View

    override fun bind(binding: ItemEmptyLayoutBinding) {
        binding.messageText.setTitle(title)
    }

}
