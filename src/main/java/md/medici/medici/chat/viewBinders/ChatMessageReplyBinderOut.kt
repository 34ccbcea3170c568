/*
 * Binds an outgoing reply to an announcement. Unlike the incoming binder, it sets no sender name,
 * avatar or online dot; it only wires the link and the content.
 */
package md.medici.medici.chat.viewBinders

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

import md.medici.medici.chat.ChatAnnouncementReplyViewModel
import md.medici.medici.databinding.ItemChatMessageReplyOutBinding
import md.medici.medici.utils.recyclerView.DisposableViewBinderDelegate
import md.medici.medici.utils.setAnnouncementLink

class ChatMessageReplyBinderOut :
    DisposableViewBinderDelegate<ItemChatMessageReplyOutBinding, ChatAnnouncementReplyViewModel<ItemChatMessageReplyOutBinding>> {

    override fun bind(
        binding: ItemChatMessageReplyOutBinding,
        viewModel: ChatAnnouncementReplyViewModel<ItemChatMessageReplyOutBinding>,
    ): Disposable = with(binding) {
        // Both subscriptions go into the CompositeDisposable returned from bind. Disposing of it
        // stops link emissions from reaching viewModel.onClick and ends the content binding.
        CompositeDisposable().apply {
            this += setAnnouncementLink(messageText, viewModel)
                .doOnNext { viewModel.onClick() }
                .subscribe()
            this += viewModel.bindContent(content)
        }
    }
}
