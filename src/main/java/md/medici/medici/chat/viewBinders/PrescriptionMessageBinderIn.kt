/*
 * Binds an incoming prescription item. It sets the shared top margin, the sender header with
 * avatar and online indicator, a fixed secondaryBlue outline and the status title. This binder
 * sets no click handling.
 */
package md.medici.medici.chat.viewBinders

import android.view.View

import md.medici.medici.R
import md.medici.medici.chat.PrescriptionMessageViewModel
import md.medici.medici.databinding.ItemChatPrescriptionInBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.setTitle

class PrescriptionMessageBinderIn :
    ViewBinderDelegate<ItemChatPrescriptionInBinding, PrescriptionMessageViewModel<ItemChatPrescriptionInBinding>> {

    override fun bind(
        binding: ItemChatPrescriptionInBinding,
        viewModel: PrescriptionMessageViewModel<ItemChatPrescriptionInBinding>
    ) = with(binding) {
        ChatMessageBinderUtils.setTopMargin(itemChatPrescriptionIn, viewModel.props)

        BindingUtils.setText(authorText, viewModel.props.senderName)
        BindingUtils.setVisible(authorText, viewModel.props.showSenderName)
        BindingUtils.setVisible(avatarContainer.root, viewModel.props.isLeading)
        // The avatar loads only when isLeading has made its container visible.
        if (viewModel.props.isLeading) loadAvatar(avatarContainer.avatar, viewModel.props.senderAvatar)
        // A null senderAvailable hides the indicator. True and false both show it, and only true
        // activates it.
        avatarContainer.onlineIndicator.visibility =
            if (viewModel.props.senderAvailable == null) View.GONE else View.VISIBLE
        avatarContainer.onlineIndicator.isActivated = viewModel.props.senderAvailable == true
        ChatMessageBinderUtils.showOutline(outlineView, viewModel.props, R.color.secondaryBlue)
        // The status goes through setTitle rather than plain setText, the same call the outgoing
        // prescription binder uses.
        setTitle(statusText, viewModel.statusText)
    }
}
