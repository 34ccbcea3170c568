/*
 * Fills a declined-call row in the chat list: top spacing from the message props, the date from
 * props.instant, the status line from the statement's display text, then a fixed icon. No
 * subscription is made, so bind returns nothing.
 */
package md.medici.medici.chat.viewBinders

import md.medici.medici.R
import md.medici.medici.chat.CallEndedMessageViewModel
import md.medici.medici.chat.viewBinders.ChatMessageBinderUtils.setTopMargin
import md.medici.medici.databinding.ItemChatCallEventBinding
import md.medici.medici.utils.setChatDateTime
import md.medici.medici.utils.setTextRes
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class CallDeclinedMessageBinder : ViewBinderDelegate<ItemChatCallEventBinding, CallEndedMessageViewModel<ItemChatCallEventBinding>> {

    override fun bind(
        binding: ItemChatCallEventBinding,
        viewModel: CallEndedMessageViewModel<ItemChatCallEventBinding>
    ) {
        ChatMessageBinderUtils.setTopMargin(binding.itemChatCallEvent, viewModel.props)
        setChatDateTime(binding.dateText, viewModel.props.instant)
        setTextRes(binding.statusText, viewModel.statement.displayText)

        // The missed-call binder uses this same layout binding, so this icon is what sets the two
        // rows apart.
        binding.imageView.setImageResource(R.drawable.ic_call_declined)
    }
}
