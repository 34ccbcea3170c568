/*
 * An empty placeholder row keyed by position and instant; binding leaves the view untouched.
 */
package md.medici.medici.chat

import java.time.Instant
import md.medici.medici.databinding.ItemEmptyBinding
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.recyclerView.ViewBinder

class ChatPlaceholderViewModel(
        val position: Int,
        override val instant: Instant?
) : HasInstant, ViewBinder<ItemEmptyBinding> {

    /**
     * Combines position with the inherited dayId using a 31 multiplier.
     */
    val hashCode: Int
        get() = 31 * position + dayId.hashCode()

    override fun bind(binding: ItemEmptyBinding) {
    }
}
