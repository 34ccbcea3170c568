/*
 * Binds an incoming reply to an announcement. The sender name, avatar and online dot are set at
 * once. Then two subscriptions are gathered into one CompositeDisposable, which bind returns so
 * the caller can dispose of both together.
 */
package md.medici.medici.chat.viewBinders

import androidx.core.view.isVisible

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

import md.medici.medici.chat.ChatAnnouncementReplyViewModel
import md.medici.medici.databinding.ItemChatMessageReplyInBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.DisposableViewBinderDelegate
import md.medici.medici.utils.setAnnouncementLink

class ChatMessageReplyBinderIn :
    DisposableViewBinderDelegate<ItemChatMessageReplyInBinding, ChatAnnouncementReplyViewModel<ItemChatMessageReplyInBinding>> {

    override fun bind(
        binding: ItemChatMessageReplyInBinding,
        viewModel: ChatAnnouncementReplyViewModel<ItemChatMessageReplyInBinding>,
    ): Disposable = with(binding) {
        BindingUtils.setText(titleText, viewModel.props.senderName)
        loadAvatar(avatarContainer.avatar, viewModel.props.senderAvatar)
        // A null senderAvailable hides the dot. Otherwise the dot shows, and it is activated only
        // when the value is true, so false gives an inactive dot.
        avatarContainer.onlineIndicator.isVisible = viewModel.props.senderAvailable != null
        avatarContainer.onlineIndicator.isActivated = viewModel.props.senderAvailable == true

        // Each emission from the announcement link calls viewModel.onClick, and the Disposable
        // from bindContent joins the same composite.
        CompositeDisposable().apply {
            this += setAnnouncementLink(messageText, viewModel)
                .doOnNext { viewModel.onClick() }
                .subscribe()
            this += viewModel.bindContent(content)
        }
    }
}
