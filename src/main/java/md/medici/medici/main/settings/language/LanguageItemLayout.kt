/*
 * Defines the two row kinds of the language list, each tied to a layout resource id. It also maps
 * an id back to the view binding inflater the adapter uses to create a row. Only the language row
 * carries a view model; the footer is plain layout.
 */
package md.medici.medici.main.settings.language

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import md.medici.medici.R
import md.medici.medici.databinding.ItemTranslationFooterBinding
import md.medici.medici.databinding.ItemTranslationLanguageBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout

sealed class LanguageItemLayout(override val layoutId: Int) : Layout {

    class TranslationItem(
        override val viewModel: LanguageItemViewModel
    ) : LanguageItemLayout(R.layout.item_translation_language), HasViewModel

    class TranslationFooter() : LanguageItemLayout(R.layout.item_translation_footer)

    companion object {
        /**
         * Throws for any id other than the two row layouts, so a new row kind needs a branch here
         * as well as a subclass.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {
            return when (type) {
                R.layout.item_translation_footer -> ItemTranslationFooterBinding::inflate
                R.layout.item_translation_language -> ItemTranslationLanguageBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }
}
