/*
 * Binds an incoming referral message onto its chat item. Spacing and the blue outline come from
 * the shared ChatMessageBinderUtils helpers, fed by viewModel.props. The sender name, avatar and
 * online dot are driven by the props flags. The tap target, delimiter and details label all follow
 * canOpen, so the message looks openable exactly when taps are allowed.
 */
package md.medici.medici.chat.viewBinders

import androidx.core.view.isVisible
import md.medici.medici.R
import md.medici.medici.chat.ReferralMessageViewModel
import md.medici.medici.databinding.ItemChatReferralInBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class ReferralMessageBinderIn : ViewBinderDelegate<ItemChatReferralInBinding, ReferralMessageViewModel<ItemChatReferralInBinding>> {

    override fun bind(binding: ItemChatReferralInBinding, viewModel: ReferralMessageViewModel<ItemChatReferralInBinding>) {
        with(binding) {
            ChatMessageBinderUtils.setTopMargin(itemChatReferralIn, viewModel.props)

            BindingUtils.setText(authorText, viewModel.props.senderName)
            BindingUtils.setVisible(authorText, viewModel.props.showSenderName)

            BindingUtils.setVisible(avatarContainer.root, viewModel.props.isLeading)
            // The avatar image is loaded only for the leading message, while its container is
            // hidden otherwise, so non-leading rows skip the image load.
            if (viewModel.props.isLeading) {
                loadAvatar(avatarContainer.avatar, viewModel.props.senderAvatar)
            }
            // senderAvailable has three states: null hides the dot, true shows it activated and
            // false shows it inactive.
            avatarContainer.onlineIndicator.isVisible = viewModel.props.senderAvailable != null
            avatarContainer.onlineIndicator.isActivated = viewModel.props.senderAvailable == true

            ChatMessageBinderUtils.showOutline(outlineView, viewModel.props, R.color.secondaryBlue)
            // Clickability follows canOpen, set after the listener (which makes the view clickable),
            // so the listener only takes effect while opening is allowed.
            content.setOnClickListener { viewModel.onClick() }
            content.isClickable = viewModel.canOpen

            // Patients see the received label and every other viewer sees sent.
            statusText.setText(if (viewModel.isPatient) R.string.received else R.string.sent)
            BindingUtils.setVisible(delimiter, viewModel.canOpen)
            BindingUtils.setVisible(detailsTextView, viewModel.canOpen)
        }
    }
}
