/*
 * A text-with-icon picker row that is always clickable and enabled, and binds by passing the
 * layout's root, text and image views to bindContent.
 */
package md.medici.medici.picker

import md.medici.medici.databinding.ItemTextWithIconBinding
import md.medici.medici.utils.Title

open class SimpleTextIconModel(
    override val id: Int?,
    override val title: Title,
    override val iconResId: Int
) :
    TextIconModel<ItemTextWithIconBinding> {

    override val clickable = true
    override val enabled = true

    override fun bind(binding: ItemTextWithIconBinding) {
        bindContent(binding.root, binding.textView, binding.imageView)
    }

}
