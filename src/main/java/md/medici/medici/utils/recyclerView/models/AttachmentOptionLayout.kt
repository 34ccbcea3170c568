/*
 * Binds one attachment option row, taking its icon, background colour, label, alpha and enabled
 * state from the view model and forwarding taps to onClick. The layout id and the companion
 * inflate mapping must agree, because the inflater is looked up by that id.
 */
package md.medici.medici.utils.recyclerView.models

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemChatAttachmentOptionBinding
import md.medici.medici.utils.extensions.isEnabled
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout
import md.medici.medici.utils.recyclerView.ViewBinder

class AttachmentOptionLayout(
    override val viewModel: AttachmentOptionViewModel,
    val onClick: () -> Unit
) : Layout, HasViewModel, ViewBinder<ItemChatAttachmentOptionBinding> {
    override val layoutId: Int = R.layout.item_chat_attachment_option

    companion object {
        /**
         * Any view type other than the attachment option layout throws, so this mapping only
         * serves adapters whose items are AttachmentOptionLayout rows.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding = when (type) {
            R.layout.item_chat_attachment_option -> ItemChatAttachmentOptionBinding::inflate
            else -> throw UnsupportedOperationException("$type is not a supported type")
        }
    }

    override fun bind(binding: ItemChatAttachmentOptionBinding) {
        with(binding) {
            root.alpha = viewModel.alpha
            // Set from the view model on every bind, so a disabled option such as
            // EPrescribeInactive is applied each time the row is bound.
            isEnabled = viewModel.isEnabled
            setOnClickListener { onClick() }
            // The colour resource becomes the background of the same view that shows the icon.
            attachmentOptionBackgroundView.setBackgroundResource(viewModel.backgroundColor)
            attachmentOptionBackgroundView.setImageResource(viewModel.icon)
            textView.setText(viewModel.text)
        }
    }
}
