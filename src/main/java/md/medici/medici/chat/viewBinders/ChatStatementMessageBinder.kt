/*
 * Binds a statement row by handing each of its views to bindContent from StatementMessageBinder.
 * It then routes taps on the row and on its button to the model's optional onClick.
 */
package md.medici.medici.chat.viewBinders

import md.medici.medici.databinding.ItemChatStatementBinding
import md.medici.medici.utils.extensions.setOnClickListener

class ChatStatementMessageBinder<T : StatementMessageViewModel> :
    StatementMessageBinder<ItemChatStatementBinding, T>() {

    override fun bind(
        binding: ItemChatStatementBinding,
        viewModel: T,
    ) {
        bindContent(
            root = binding.root,
            itemChatStatement = binding.itemChatStatement,
            itemIcon = binding.itemIcon,
            titleText = binding.titleText,
            messageText = binding.messageText,
            dateText = binding.dateText,
            learnMore = binding.learnMore,
            button = binding.button,
            viewModel = viewModel,
        )
        // onClick is nullable, so taps do nothing while it is unset; otherwise the clicked view is
        // passed on.
        binding.setOnClickListener { viewModel.onClick?.invoke(it) }
        binding.button.setOnClickListener { viewModel.onClick?.invoke(it) }
    }
}
