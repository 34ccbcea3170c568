/*
 * Binds an outgoing detailed prescription item. It sets only the spacing from the shared helper, a
 * secondaryBlue outline and a tap handler on content; there is no sender header and no details
 * footer.
 */
package md.medici.medici.chat.viewBinders

import md.medici.medici.R
import md.medici.medici.chat.PrescriptionDetailedMessageViewModel
import md.medici.medici.databinding.ItemChatPrescriptionDetailedOutBinding
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class PrescriptionDetailedMessageBinderOut :
    ViewBinderDelegate<ItemChatPrescriptionDetailedOutBinding, PrescriptionDetailedMessageViewModel<ItemChatPrescriptionDetailedOutBinding>> {

    override fun bind(
        binding: ItemChatPrescriptionDetailedOutBinding,
        viewModel: PrescriptionDetailedMessageViewModel<ItemChatPrescriptionDetailedOutBinding>
    ) = with(binding) {
        ChatMessageBinderUtils.setTopMargin(itemChatPrescriptionDetailedOut, viewModel.props)

        ChatMessageBinderUtils.showOutline(outlineView, viewModel.props, R.color.secondaryBlue)
        // No canOpen check is made here, so every tap is passed to onClick.
        content.setOnClickListener { viewModel.onClick() }
    }
}
