/*
 * Binds an outgoing text message row. The bubble shape, tint and labels come from the model's
 * flags: SMS wins in the tint, and private messages or automated replies get a darker blue and a
 * label strip. Delivery state shows as a dimmed bubble with a progress bar while sending, sent and
 * ack marks, and an error display that differs for SMS.
 */
package md.medici.medici.chat.viewBinders

import androidx.core.view.isVisible

import md.medici.medici.R
import md.medici.medici.chat.ChatTextMessageViewModel
import md.medici.medici.databinding.ItemChatMessageTextOutBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.setBackgroundTintColorRes
import md.medici.medici.utils.setChatDateTime
import md.medici.medici.utils.setLinkifiedText
import md.medici.medici.utils.setTag
import md.medici.medici.utils.setTextAndVisibility

class ChatTextMessageBinderOut :
    ViewBinderDelegate<ItemChatMessageTextOutBinding, ChatTextMessageViewModel<ItemChatMessageTextOutBinding>> {

    override fun bind(
        binding: ItemChatMessageTextOutBinding,
        viewModel: ChatTextMessageViewModel<ItemChatMessageTextOutBinding>,
    ) = with(binding) {
        ChatMessageBinderUtils.setTopMargin(itemChatMessageTextOut, viewModel.props)
        container.setBackgroundResource(
            if (viewModel.props.isLeading || viewModel.props.isLeadingBubble) R.drawable.bg_chat_outgoing_bubble else R.drawable.bg_chat_outgoing,
        )
        // The checks run in order, so an SMS that is also private is tinted darkGreen, not
        // blue_dark.
        setBackgroundTintColorRes(container, 
            when {
                viewModel.isSms -> R.color.darkGreen
                viewModel.isPrivate || viewModel.isAutoReply -> R.color.blue_dark
                else -> R.color.secondaryBlue
            },
        )
        // While showProgress is true, the bubble is drawn at 75% opacity.
        container.alpha = if (viewModel.showProgress) 0.75f else 1.0f

        smsTextView.isVisible = viewModel.isSms
        // Non-SMS messages get R.string.empty as their tag, so a tag set by an earlier bind is
        // replaced.
        setTag(container, if (viewModel.isSms) R.string.sms_message_tag else R.string.empty)

        setBackgroundTintColorRes(privateView, R.color.secondaryBlue)
        BindingUtils.setVisible(privateView, viewModel.isPrivate || viewModel.isAutoReply)
        BindingUtils.setVisible(privateIcon, viewModel.isPrivate)
        setTextAndVisibility(privateLabel, 
            when {
                viewModel.isAutoReply -> R.string.automated_reply
                viewModel.isPrivate -> R.string.visible_to_colleagues_only
                else -> R.string.empty
            },
        )

        setLinkifiedText(messageText, viewModel.message)
        setChatDateTime(dateText, viewModel.props.instant)

        BindingUtils.setVisible(progressBar, viewModel.showProgress)
        // On error, SMS messages show only errorMessage, while other messages show the error icon
        // and the retry text, which both call onRetryClick.
        BindingUtils.setVisible(errorIcon, viewModel.showError && !viewModel.isSms)
        BindingUtils.setVisible(retryTextView, viewModel.showError && !viewModel.isSms)
        BindingUtils.setVisible(errorMessage, viewModel.showError && viewModel.isSms)
        BindingUtils.setVisible(sentImage, viewModel.showStatus)
        BindingUtils.setVisible(ackImage, viewModel.showAck)

        // Asks for a new layout of the bubble after the background, alpha and visibility changes
        // above.
        container.requestLayout()

        errorIcon.setOnClickListener { viewModel.onRetryClick() }
        retryTextView.setOnClickListener { viewModel.onRetryClick() }
    }
}
