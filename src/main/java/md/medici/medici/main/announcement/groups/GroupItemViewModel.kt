/*
 * Holds one group row's display state and writes it into the row binding.
 */
package md.medici.medici.main.announcement.groups

import md.medici.medici.databinding.ItemAnnouncementGroupBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.isEnabled
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.setNumOfMembers
import md.medici.medici.utils.setTitle

class GroupItemViewModel(
    val title: Title,
    val contacts: Int,
    val onClick: () -> Unit
) : ViewBinder<ItemAnnouncementGroupBinding> {
    /**
     * A count of zero or less disables the row and draws it at half opacity. For example, contacts
     * = 3 gives enabled true and alpha 1.
     */
    val enabled: Boolean = contacts > 0
    val alpha: Float = if (enabled) 1f else 0.5f

    /**
     * Enabled state and alpha are set on every bind, so a recycled row takes the current group's
     * look.
     */
    override fun bind(binding: ItemAnnouncementGroupBinding) = with(binding) {
        isEnabled = enabled
        root.alpha = alpha
        setOnClickListener { onClick() }
        setTitle(itemTitle, title)
        itemDescription.setNumOfMembers(contacts)
    }
}
