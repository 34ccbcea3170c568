/*
 * Binds an incoming detailed prescription item. It sets the top margin through the shared helper,
 * fills in the sender header (name, avatar and online indicator), and draws a fixed secondaryBlue
 * outline. It also shows a details footer whose visibility and tap handling follow the view
 * model's canOpen flag.
 */
package md.medici.medici.chat.viewBinders

import android.view.View

import md.medici.medici.R
import md.medici.medici.chat.PrescriptionDetailedMessageViewModel
import md.medici.medici.databinding.ItemChatPrescriptionDetailedInBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.loadAvatar

class PrescriptionDetailedMessageBinderIn :
    ViewBinderDelegate<ItemChatPrescriptionDetailedInBinding, PrescriptionDetailedMessageViewModel<ItemChatPrescriptionDetailedInBinding>> {

    override fun bind(
        binding: ItemChatPrescriptionDetailedInBinding,
        viewModel: PrescriptionDetailedMessageViewModel<ItemChatPrescriptionDetailedInBinding>
    ) = with(binding) {
        ChatMessageBinderUtils.setTopMargin(itemChatPrescriptionDetailedIn, viewModel.props)

        BindingUtils.setText(authorText, viewModel.props.senderName)
        BindingUtils.setVisible(authorText, viewModel.props.showSenderName)
        BindingUtils.setVisible(avatarContainer.root, viewModel.props.isLeading)
        // The avatar loads only for leading messages, when its container is visible.
        // senderAvailable null hides the indicator, true shows it activated, and false shows it
        // plain.
        if (viewModel.props.isLeading) loadAvatar(avatarContainer.avatar, viewModel.props.senderAvatar)
        avatarContainer.onlineIndicator.visibility =
            if (viewModel.props.senderAvailable == null) View.GONE else View.VISIBLE
        avatarContainer.onlineIndicator.isActivated = viewModel.props.senderAvailable == true
        ChatMessageBinderUtils.showOutline(outlineView, viewModel.props, R.color.secondaryBlue)
        content.setOnClickListener { viewModel.onClick() }
        // This line must come after setOnClickListener, because that call makes the view
        // clickable. This line then turns taps off when canOpen is false.
        content.isClickable = viewModel.canOpen
        // The delimiter and the details text share canOpen, so the footer only appears on items
        // that can actually be opened.
        BindingUtils.setVisible(delimiter, viewModel.canOpen)
        BindingUtils.setVisible(detailsTextView, viewModel.canOpen)
    }
}
