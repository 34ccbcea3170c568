/*
 * Binds a waiting-room-ended event onto the timed call-event layout. The label and video icon are
 * fixed here, while the date and duration come from the view model.
 */
package md.medici.medici.chat.viewBinders

import md.medici.medici.R
import md.medici.medici.chat.CallEndedMessageViewModel
import md.medici.medici.databinding.ItemChatCallEventTimedBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.setChatDateTime
import md.medici.medici.utils.setTextRes

class WaitingRoomEndedMessageBinder : ViewBinderDelegate<ItemChatCallEventTimedBinding, CallEndedMessageViewModel<ItemChatCallEventTimedBinding>> {

    override fun bind(binding: ItemChatCallEventTimedBinding, viewModel: CallEndedMessageViewModel<ItemChatCallEventTimedBinding>) {
        with(binding) {
            ChatMessageBinderUtils.setTopMargin(itemChatCallEventTimed, viewModel.props)
            setChatDateTime(dateText, viewModel.props.instant)
            setTextRes(statusText, R.string.waiting_room_ended)
            imageView.setImageResource(R.drawable.ic_call_video)
            // The duration arrives already formatted in durationText, and this binder only
            // displays it.
            BindingUtils.setText(durationTextView, viewModel.durationText)
        }
    }
}
