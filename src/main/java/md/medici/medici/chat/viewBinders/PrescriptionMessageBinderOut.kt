/*
 * Binds an outgoing prescription item. It sets the top margin from the shared helper, a fixed
 * secondaryBlue outline, and the status title through setTitle. There is no sender header and no
 * click handling.
 */
package md.medici.medici.chat.viewBinders

import md.medici.medici.R
import md.medici.medici.chat.PrescriptionMessageViewModel
import md.medici.medici.databinding.ItemChatPrescriptionOutBinding
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.setTitle

class PrescriptionMessageBinderOut :
    ViewBinderDelegate<ItemChatPrescriptionOutBinding, PrescriptionMessageViewModel<ItemChatPrescriptionOutBinding>> {

    override fun bind(
        binding: ItemChatPrescriptionOutBinding,
        viewModel: PrescriptionMessageViewModel<ItemChatPrescriptionOutBinding>
    ) = with(binding) {
        ChatMessageBinderUtils.setTopMargin(itemChatPrescriptionOut, viewModel.props)

        ChatMessageBinderUtils.showOutline(outlineView, viewModel.props, R.color.secondaryBlue)
        setTitle(statusText, viewModel.statusText)
    }
}
