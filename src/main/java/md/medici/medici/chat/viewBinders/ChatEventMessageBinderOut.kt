/*
 * Fills an outgoing chat event row with only the title and message. Unlike the incoming binder, it
 * sets no role line or avatar and returns nothing to dispose.
 */
package md.medici.medici.chat.viewBinders

import md.medici.medici.chat.ChatEventItemMessageViewModel
import md.medici.medici.databinding.ItemChatMessageEventOutBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class ChatEventMessageBinderOut :
    ViewBinderDelegate<ItemChatMessageEventOutBinding, ChatEventItemMessageViewModel> {

    override fun bind(
        binding: ItemChatMessageEventOutBinding,
        viewModel: ChatEventItemMessageViewModel,
    ) {
        BindingUtils.setText(binding.titleText, viewModel.title)
        BindingUtils.setText(binding.messageText, viewModel.message)
    }
}
