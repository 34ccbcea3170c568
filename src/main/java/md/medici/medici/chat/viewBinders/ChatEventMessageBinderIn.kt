/*
 * Fills an incoming chat event row from its view model: title and message text, a role line whose
 * visibility follows its text, and the sender avatar.
 */
package md.medici.medici.chat.viewBinders

import md.medici.medici.R
import md.medici.medici.chat.ChatEventItemMessageViewModel
import md.medici.medici.data.dto.Thumbnail
import md.medici.medici.databinding.ItemChatMessageEventInBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadThumbnail
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.setTextAndVisibility

class ChatEventMessageBinderIn :
    ViewBinderDelegate<ItemChatMessageEventInBinding, ChatEventItemMessageViewModel> {

    override fun bind(
        binding: ItemChatMessageEventInBinding,
        viewModel: ChatEventItemMessageViewModel,
    ) = with(binding) {
        BindingUtils.setText(titleText, viewModel.title)
        BindingUtils.setText(messageText, viewModel.message)
        setTextAndVisibility(roleText, viewModel.role)
        // The app logo drawable travels with avatarUrl inside the Thumbnail handed to
        // loadThumbnail.
        loadThumbnail(avatarContainer.avatar, Thumbnail(viewModel.avatarUrl, R.drawable.ic_logo_medici))
    }
}
