/*
 * Binds a row whose text is fullText with the boldText part made bold, and runs onClick when the
 * binding is clicked.
 */
package md.medici.medici.utils.recyclerView.models

import md.medici.medici.databinding.ItemStartWithBoldTextBinding
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.extensions.withBoldSubstring
import md.medici.medici.utils.recyclerView.ViewBinder

class StartWithBoldTextViewModel(
    val fullText: String,
    val boldText: String,
    val onClick: () -> Unit
) : ViewBinder<ItemStartWithBoldTextBinding> {

    override fun bind(binding: ItemStartWithBoldTextBinding) {
        binding.setOnClickListener { onClick() }

        // The root view itself holds the text, so the layout needs no child text view.
        binding.root.text = fullText.withBoldSubstring(boldText)
    }
}
