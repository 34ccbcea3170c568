/*
 * Binds a tappable title row. It sets the root id only when one is given and runs onClick on any
 * click of the binding.
 */
package md.medici.medici.utils.recyclerView.models

import md.medici.medici.databinding.ItemTextViewBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.setId
import md.medici.medici.utils.setTitle
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder

class TitleButtonViewModel(
    val id: Int? = null,
    val title: Title,
    val onClick: () -> Unit
) : ViewBinder<ItemTextViewBinding> {

    val identity: Int by lazy { title.hashCode() }

    /**
     * This is computed lazily once. With a null id, id.hashCode() is 0, so the result equals
     * title.hashCode().
     */
    val hashCode: Int by lazy { id.hashCode() * 31 + title.hashCode() }

    override fun bind(binding: ItemTextViewBinding) {
        id?.let { setId(binding.root, it) }

        binding.setOnClickListener { onClick() }

        binding.textView.setTitle(title)
    }
}
