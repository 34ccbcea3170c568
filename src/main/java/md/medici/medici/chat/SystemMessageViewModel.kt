/*
 * Holds a system message's text, timestamp and position for a chat row. Binding sets only the
 * message text; bind does not read instant or position.
 */
package md.medici.medici.chat

import java.time.Instant
import md.medici.medici.databinding.ItemChatSystemMessageBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.recyclerView.ViewBinder

class SystemMessageViewModel(
    override val instant: Instant?,
    val position: Int,
    val message: String
) : HasInstant, ViewBinder<ItemChatSystemMessageBinding> {
    override fun bind(binding: ItemChatSystemMessageBinding) {
        BindingUtils.setText(binding.messageText, message)
    }
}
