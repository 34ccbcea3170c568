/*
 * Fills a missed-call row with the same steps and layout binding as the declined binder and
 * differs only in the icon. bind writes the margin, date, status text and image on every call, so
 * none of these values carry over when a row is reused.
 */
package md.medici.medici.chat.viewBinders

import md.medici.medici.R
import md.medici.medici.chat.CallEndedMessageViewModel
import md.medici.medici.chat.viewBinders.ChatMessageBinderUtils.setTopMargin
import md.medici.medici.databinding.ItemChatCallEventBinding
import md.medici.medici.utils.setChatDateTime
import md.medici.medici.utils.setTextRes
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class CallMissedMessageBinder : ViewBinderDelegate<ItemChatCallEventBinding, CallEndedMessageViewModel<ItemChatCallEventBinding>> {

    override fun bind(
        binding: ItemChatCallEventBinding,
        viewModel: CallEndedMessageViewModel<ItemChatCallEventBinding>
    ) {
        ChatMessageBinderUtils.setTopMargin(binding.itemChatCallEvent, viewModel.props)
        setChatDateTime(binding.dateText, viewModel.props.instant)
        setTextRes(binding.statusText, viewModel.statement.displayText)

        binding.imageView.setImageResource(R.drawable.ic_call_missed)
    }
}
