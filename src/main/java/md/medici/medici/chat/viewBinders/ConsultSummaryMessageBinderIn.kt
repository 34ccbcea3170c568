/*
 * Binds an incoming consult summary chat item. It picks the spacing and a declined tag, fills in
 * the sender header, then shows either a status line or a price block, and toggles the payment
 * footer and the details footer. All state comes from the view model passed to bind, and tap
 * handlers call back into that same view model. The view model's borderColor tints the outline,
 * the icon and both delimiters, so the whole card shares one accent colour.
 */
package md.medici.medici.chat.viewBinders

import android.view.View

import md.medici.medici.R
import md.medici.medici.chat.ConsultSummaryMessageViewModel
import md.medici.medici.databinding.ItemChatConsultSummaryInBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.setBackgroundColorRes
import md.medici.medici.utils.setBackgroundTintColorRes
import md.medici.medici.utils.setTag as setTagRes
import md.medici.medici.utils.setTextColorRes
import md.medici.medici.utils.setTopMargin

class ConsultSummaryMessageBinderIn :
    ViewBinderDelegate<ItemChatConsultSummaryInBinding, ConsultSummaryMessageViewModel<ItemChatConsultSummaryInBinding>> {

    override fun bind(
        binding: ItemChatConsultSummaryInBinding,
        viewModel: ConsultSummaryMessageViewModel<ItemChatConsultSummaryInBinding>
    ) = with(binding) {
        // A leading message gets the header top margin and also shows the avatar below. Any other
        // message gets the inline event margin instead.
        setTopMargin(root,
            if (viewModel.props.isLeading)
                R.dimen.chat_message_header_top_margin
            else
                R.dimen.chat_item_inline_event_top_margin
        )

        // The tag is chosen on every bind, so a recycled view never keeps the declined tag from an
        // earlier item.
        setTagRes(itemChatConsultSummaryIn,
            if (viewModel.isDeclined)
                R.string.declined_tag
            else
                R.string.empty
        )

        BindingUtils.setText(authorText, viewModel.props.senderName)
        BindingUtils.setVisible(authorText, viewModel.props.showSenderName)
        BindingUtils.setVisible(avatarContainer.root, viewModel.props.isLeading)
        // The avatar loads only when its container is shown, so no image is loaded for a hidden
        // avatar.
        if (viewModel.props.isLeading) loadAvatar(avatarContainer.avatar, viewModel.props.senderAvatar)
        // senderAvailable has three states: null hides the indicator, true shows it activated, and
        // false shows it without activation.
        avatarContainer.onlineIndicator.visibility =
            if (viewModel.props.senderAvailable == null) View.GONE else View.VISIBLE
        avatarContainer.onlineIndicator.isActivated = viewModel.props.senderAvailable == true
        ChatMessageBinderUtils.showOutline(outlineView, viewModel.props, viewModel.borderColor)
        // setOnClickListener makes a view clickable, so isClickable must be set after it. If the
        // two lines were swapped, the card would stay tappable even when canOpenDetails is false.
        detailsContent.setOnClickListener { viewModel.onDetailsClick() }
        detailsContent.isClickable = viewModel.canOpenDetails
        setBackgroundTintColorRes(iconImage, viewModel.borderColor)
        iconImage.setImageResource(viewModel.consultIcon)
        // Status and price never show together. When showPrice is true, priceContent shows and
        // statusText hides; when it is false, the reverse happens. Text and colour are set only on
        // the part that is visible.
        BindingUtils.setVisible(statusText, !viewModel.showPrice)
        if (!viewModel.showPrice) {
            statusText.setText(viewModel.statusText)
            setTextColorRes(statusText, viewModel.textColor)
        }
        BindingUtils.setVisible(priceContent, viewModel.showPrice)
        // For a free consult, both the label and the value are hidden, and the price text is
        // filled in only when the consult is not free.
        BindingUtils.setVisible(priceLabel, !viewModel.isFree)
        priceLabel.setText(R.string.billed)
        priceLabel.requestFocus()
        BindingUtils.setVisible(priceValue, !viewModel.isFree)
        if (!viewModel.isFree) BindingUtils.setText(priceValue, viewModel.price)
        // The delimiter and the update payment button share one flag. Their colour and click
        // listener are applied only when they are shown.
        BindingUtils.setVisible(topDelimiter, viewModel.needUpdatePayment)
        BindingUtils.setVisible(updatePayment, viewModel.needUpdatePayment)
        if (viewModel.needUpdatePayment) {
            setBackgroundColorRes(topDelimiter, viewModel.borderColor)
            updatePayment.setOnClickListener { viewModel.onPaymentClick() }
        }
        // The details footer follows the same pattern, keyed on canOpenDetails, which also gates
        // whether the whole card is clickable.
        BindingUtils.setVisible(bottomDelimiter, viewModel.canOpenDetails)
        BindingUtils.setVisible(detailsTextView, viewModel.canOpenDetails)
        if (viewModel.canOpenDetails) {
            setBackgroundColorRes(bottomDelimiter, viewModel.borderColor)
            detailsTextView.setOnClickListener { viewModel.onDetailsClick() }
        }
    }
}
