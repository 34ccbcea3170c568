/*
 * Binds an outgoing consult summary item, a smaller card than the incoming one. Spacing and the
 * declined tag are chosen the same way as there, then the binder sets a fixed secondaryBlue
 * outline, the consult icon and the status text. No sender header, price block or footer is set.
 */
package md.medici.medici.chat.viewBinders

import md.medici.medici.R
import md.medici.medici.chat.ConsultSummaryMessageViewModel
import md.medici.medici.databinding.ItemChatConsultSummaryOutBinding
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.setTag as setTagRes
import md.medici.medici.utils.setTopMargin

class ConsultSummaryMessageBinderOut :
    ViewBinderDelegate<ItemChatConsultSummaryOutBinding, ConsultSummaryMessageViewModel<ItemChatConsultSummaryOutBinding>> {

    override fun bind(
        binding: ItemChatConsultSummaryOutBinding,
        viewModel: ConsultSummaryMessageViewModel<ItemChatConsultSummaryOutBinding>
    ) = with(binding) {
        setTopMargin(root,
            if (viewModel.props.isLeading)
                R.dimen.chat_message_header_top_margin
            else
                R.dimen.chat_item_inline_event_top_margin
        )

        setTagRes(itemChatConsultSummaryOut,
            if (viewModel.isDeclined)
                R.string.declined_tag
            else
                R.string.empty
        )

        ChatMessageBinderUtils.showOutline(outlineView, viewModel.props, R.color.secondaryBlue)
        // Unlike the incoming binder, this one does not tie clickability to canOpenDetails, so
        // every tap on content is passed to onDetailsClick.
        content.setOnClickListener { viewModel.onDetailsClick() }
        iconImage.setImageResource(viewModel.consultIcon)
        statusText.setText(viewModel.statusText)
    }
}
