/*
 * Fills an ended-call row using the timed layout. It runs the same margin, date and status steps
 * as the declined and missed binders, then sets an ended-call icon and a duration label. Nothing
 * is subscribed: the duration is a fixed value read once from the view model.
 */
package md.medici.medici.chat.viewBinders

import md.medici.medici.R
import md.medici.medici.chat.CallEndedMessageViewModel
import md.medici.medici.chat.viewBinders.ChatMessageBinderUtils.setTopMargin
import md.medici.medici.databinding.ItemChatCallEventTimedBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.setChatDateTime
import md.medici.medici.utils.setTextRes
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class CallEndedMessageBinder : ViewBinderDelegate<ItemChatCallEventTimedBinding, CallEndedMessageViewModel<ItemChatCallEventTimedBinding>> {

    override fun bind(
        binding: ItemChatCallEventTimedBinding,
        viewModel: CallEndedMessageViewModel<ItemChatCallEventTimedBinding>
    ) {
        ChatMessageBinderUtils.setTopMargin(binding.itemChatCallEventTimed, viewModel.props)
        setChatDateTime(binding.dateText, viewModel.props.instant)
        setTextRes(binding.statusText, viewModel.statement.displayText)

        binding.imageView.setImageResource(R.drawable.ic_call_ended)
        // Only this call-event binder shows a duration, and it passes durationText to the view as
        // it is, with no formatting here.
        BindingUtils.setText(binding.durationTextView, viewModel.durationText)
    }
}
