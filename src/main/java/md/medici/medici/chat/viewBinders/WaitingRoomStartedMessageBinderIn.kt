/*
 * Binds a waiting-room-started card through the shared bindContent. Passing null for learnMore
 * means no learn-more link is shown, though the date margin still follows hasLearnMore.
 */
package md.medici.medici.chat.viewBinders

import md.medici.medici.chat.WaitingRoomStartedMessageViewModel
import md.medici.medici.databinding.ItemWaitingRoomStartedBinding

class WaitingRoomStartedMessageBinderIn : StatementMessageBinder<ItemWaitingRoomStartedBinding, WaitingRoomStartedMessageViewModel<ItemWaitingRoomStartedBinding>>() {

    override fun bind(binding: ItemWaitingRoomStartedBinding, viewModel: WaitingRoomStartedMessageViewModel<ItemWaitingRoomStartedBinding>) {
        with(binding) {
            bindContent(root, itemChatStatement, itemIcon, titleText, messageText, dateText, null, button, viewModel)
        }
    }
}
