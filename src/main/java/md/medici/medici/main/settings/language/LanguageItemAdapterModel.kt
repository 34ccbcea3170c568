/*
 * Builds the rows for the language picker. It makes one selectable row per supported language,
 * ticked when that language equals the current choice, and adds a single footer row at the end.
 */
package md.medici.medici.main.settings.language

import md.medici.medici.data.dto.Language
import md.medici.medici.utils.recyclerView.AdapterModel

class LanguageItemAdapterModel(
    supportedLanguages: List<Language>,
    selectedLanguage: Language,
    onClick: (Language) -> Unit
) : AdapterModel<LanguageItemLayout> {

    override val items: Array<LanguageItemLayout>

    init {
        val translationItems: List<LanguageItemLayout.TranslationItem> = supportedLanguages.map { language ->
            LanguageItemLayout.TranslationItem(
                viewModel = LanguageItemViewModel(
                    language = language,
                    selected = language == selectedLanguage,
                    onClick = { onClick(language) }
                )
            )
        }
        // The cast widens the footer so the concatenation is typed as LanguageItemLayout rather
        // than TranslationItem. The footer always lands after every language row.
        items = (translationItems + (LanguageItemLayout.TranslationFooter() as LanguageItemLayout)).toTypedArray()
    }
}
