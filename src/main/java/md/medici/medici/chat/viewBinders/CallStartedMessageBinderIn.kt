/*
 * Binds an incoming call-started row. The sender name, avatar, online dot and green outline are
 * written once from props. The call duration stays live: observeDuration is composed through a
 * TextComposer on the duration view and subscribed. That subscription is the returned Disposable,
 * and disposing it stops updates to this row.
 */
package md.medici.medici.chat.viewBinders

import androidx.core.view.isVisible

import io.reactivex.disposables.Disposable

import md.medici.medici.R
import md.medici.medici.chat.CallStartedMessageViewModel
import md.medici.medici.chat.viewBinders.ChatMessageBinderUtils.setTopMargin
import md.medici.medici.chat.viewBinders.ChatMessageBinderUtils.showOutline
import md.medici.medici.databinding.ItemChatCallStartedInBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.DisposableViewBinderDelegate
import md.medici.medici.utils.rx.TextComposer

class CallStartedMessageBinderIn : DisposableViewBinderDelegate<ItemChatCallStartedInBinding, CallStartedMessageViewModel<ItemChatCallStartedInBinding>> {

    override fun bind(
        binding: ItemChatCallStartedInBinding,
        viewModel: CallStartedMessageViewModel<ItemChatCallStartedInBinding>
    ): Disposable {

        ChatMessageBinderUtils.setTopMargin(binding.itemChatCallStartedIn, viewModel.props)
        BindingUtils.setText(binding.authorText, viewModel.props.senderName)
        BindingUtils.setVisible(binding.authorText, viewModel.props.showSenderName)
        BindingUtils.setVisible(binding.avatarContainer.root, viewModel.props.isLeading)
        // The avatar is loaded only for the leading message, whose container was just made
        // visible; other rows hide the container and skip the load.
        if (viewModel.props.isLeading) {
            loadAvatar(binding.avatarContainer.avatar, viewModel.props.senderAvatar)
        }
        // This gives three states: a null senderAvailable hides the dot, false shows it inactive,
        // and true shows it activated.
        binding.avatarContainer.onlineIndicator.isVisible = viewModel.props.senderAvailable != null
        binding.avatarContainer.onlineIndicator.isActivated = (viewModel.props.senderAvailable == true)
        showOutline(binding.outlineView, viewModel.props, R.color.green)

        return viewModel.observeDuration()
            .compose(TextComposer(binding.durationTextView))
            .subscribe()
    }
}
