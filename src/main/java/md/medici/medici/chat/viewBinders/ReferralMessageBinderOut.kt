/*
 * Binds an outgoing referral message with only a top margin, the blue outline and a tap handler.
 * Unlike the incoming binder, it has no sender header or avatar, and nothing gates the tap on
 * canOpen.
 */
package md.medici.medici.chat.viewBinders

import md.medici.medici.R
import md.medici.medici.chat.ReferralMessageViewModel
import md.medici.medici.databinding.ItemChatReferralOutBinding
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class ReferralMessageBinderOut : ViewBinderDelegate<ItemChatReferralOutBinding, ReferralMessageViewModel<ItemChatReferralOutBinding>> {

    override fun bind(binding: ItemChatReferralOutBinding, viewModel: ReferralMessageViewModel<ItemChatReferralOutBinding>) {
        with(binding) {
            ChatMessageBinderUtils.setTopMargin(itemChatReferralOut, viewModel.props)

            ChatMessageBinderUtils.showOutline(outlineView, viewModel.props, R.color.secondaryBlue)
            content.setOnClickListener { viewModel.onClick() }
        }
    }
}
