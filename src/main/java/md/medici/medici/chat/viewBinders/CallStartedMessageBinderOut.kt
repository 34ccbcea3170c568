/*
 * Binds an outgoing call-started row with only top spacing, a green outline and a live duration.
 * It sets no sender name or avatar. The duration subscription is returned as the Disposable.
 */
package md.medici.medici.chat.viewBinders

import io.reactivex.disposables.Disposable

import md.medici.medici.R
import md.medici.medici.chat.CallStartedMessageViewModel
import md.medici.medici.chat.viewBinders.ChatMessageBinderUtils.setTopMargin
import md.medici.medici.chat.viewBinders.ChatMessageBinderUtils.showOutline
import md.medici.medici.databinding.ItemChatCallStartedOutBinding
import md.medici.medici.utils.recyclerView.DisposableViewBinderDelegate
import md.medici.medici.utils.rx.TextComposer

class CallStartedMessageBinderOut : DisposableViewBinderDelegate<ItemChatCallStartedOutBinding, CallStartedMessageViewModel<ItemChatCallStartedOutBinding>> {

    override fun bind(
        binding: ItemChatCallStartedOutBinding,
        viewModel: CallStartedMessageViewModel<ItemChatCallStartedOutBinding>
    ): Disposable {

        ChatMessageBinderUtils.setTopMargin(binding.itemChatCallStartedOut, viewModel.props)
        showOutline(binding.outlineView, viewModel.props, R.color.green)

        // subscribe() has no handlers, so the values reach the view only through what TextComposer
        // does with them. Disposing the result ends the updates.
        return viewModel.observeDuration()
            .compose(TextComposer(binding.durationTextView))
            .subscribe()
    }
}
