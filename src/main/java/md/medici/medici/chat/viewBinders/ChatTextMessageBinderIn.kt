/*
 * Binds an incoming text message row. The top margin, avatar and bubble shape follow the leading
 * flags in the display props. The tint and the label strip follow whether the message is private
 * or an automated reply. The text is linkified, and a translate action is wired to the model and
 * disabled while translation is in progress.
 */
package md.medici.medici.chat.viewBinders

import androidx.core.view.isVisible

import md.medici.medici.R
import md.medici.medici.chat.ChatTextMessageViewModel
import md.medici.medici.databinding.ItemChatMessageTextInBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.setBackgroundTintColorRes
import md.medici.medici.utils.setChatDateTime
import md.medici.medici.utils.setLinkifiedText
import md.medici.medici.utils.setTextAndVisibility
import md.medici.medici.utils.setTextRes

class ChatTextMessageBinderIn :
    ViewBinderDelegate<ItemChatMessageTextInBinding, ChatTextMessageViewModel<ItemChatMessageTextInBinding>> {

    override fun bind(
        binding: ItemChatMessageTextInBinding,
        viewModel: ChatTextMessageViewModel<ItemChatMessageTextInBinding>,
    ) = with(binding) {
        ChatMessageBinderUtils.setTopMargin(root, viewModel.props)
        BindingUtils.setText(authorText, viewModel.props.senderName)
        BindingUtils.setVisible(authorText, viewModel.props.showSenderName)
        BindingUtils.setVisible(avatarContainer.root, viewModel.props.isLeading)
        // The avatar is loaded only when isLeading is true; otherwise its container is hidden and
        // the avatar view is left as it was.
        if (viewModel.props.isLeading) loadAvatar(avatarContainer.avatar, viewModel.props.senderAvatar)
        // null hides the online dot, true shows it activated, and false shows it inactive.
        avatarContainer.onlineIndicator.isVisible = viewModel.props.senderAvailable != null
        avatarContainer.onlineIndicator.isActivated = viewModel.props.senderAvailable == true
        container.setBackgroundResource(
            if (viewModel.props.isLeading || viewModel.props.isLeadingBubble) R.drawable.bg_chat_incoming_bubble else R.drawable.bg_chat_incoming,
        )
        // Private messages and automated replies share the gray tint, while privateView below
        // always keeps the normal remote color.
        setBackgroundTintColorRes(container, 
            if (viewModel.isPrivate || viewModel.isAutoReply) R.color.grayPrivateMessage else R.color.chat_item_remote_background,
        )
        setBackgroundTintColorRes(privateView, R.color.chat_item_remote_background)
        BindingUtils.setVisible(privateView, viewModel.isPrivate || viewModel.isAutoReply)
        BindingUtils.setVisible(privateIcon, viewModel.isPrivate)
        // Auto-reply is checked first, so a message that is both private and automated shows the
        // automated label, with privateIcon still visible. Neither flag gives R.string.empty.
        setTextAndVisibility(privateLabel, 
            when {
                viewModel.isAutoReply -> R.string.automated_reply
                viewModel.isPrivate -> R.string.visible_to_colleagues_only
                else -> R.string.empty
            },
        )
        setLinkifiedText(messageText, viewModel.message)
        setChatDateTime(dateText, viewModel.props.instant)

        // The action is disabled while showTranslationProgress is true, and the progress bar below
        // shows under the same flag.
        translateAction.apply {
            isEnabled = !viewModel.showTranslationProgress
            setOnClickListener { viewModel.onTranslateClick() }
            setTextRes(this, viewModel.translateActionTextRes)
            BindingUtils.setVisible(this, viewModel.showTranslateAction)
        }
        BindingUtils.setVisible(progressBar, viewModel.showTranslationProgress)
    }
}
