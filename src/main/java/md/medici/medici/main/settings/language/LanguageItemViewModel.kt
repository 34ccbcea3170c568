/*
 * Fills one language row. It wires a click on the row to the callback, ticks the checkbox when
 * this language is the current selection, and shows the language's display name resolved through
 * the row's context.
 */
package md.medici.medici.main.settings.language

import md.medici.medici.data.dto.Language
import md.medici.medici.databinding.ItemTranslationLanguageBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.extensions.context
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.extensions.toDisplayName
import md.medici.medici.utils.recyclerView.ViewBinder

class LanguageItemViewModel(
    val language: Language,
    val selected: Boolean,
    val onClick: () -> Unit
) : ViewBinder<ItemTranslationLanguageBinding> {

    override fun bind(binding: ItemTranslationLanguageBinding) {
        binding.setOnClickListener { onClick() }

        // The selected flag is fixed at construction, so a changed choice only shows once new
        // models are bound.
        binding.checkbox.isChecked = selected

        BindingUtils.setText(binding.textView, language.toDisplayName(binding.context))
    }
}
