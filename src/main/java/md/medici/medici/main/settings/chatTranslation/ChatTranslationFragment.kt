/*
 * Shows the chat translation settings: it starts the view model's profile listeners and a settings
 * fetch, and binds the language text and the auto-translate switch to the view model's subjects.
 * Clicks become either a toggle request or navigation to the language picker. Every subscription
 * goes into disposables, so they all end together.
 */
package md.medici.medici.main.settings.chatTranslation

import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentChatTranslateBinding
import md.medici.medici.main.settings.language.SetLanguageFragment
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.replace
import md.medici.medici.utils.rx.CheckedComposer
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.TextComposer

class ChatTranslationFragment :
    MediciFragment<FragmentChatTranslateBinding, ChatTranslationViewModel>(
        ChatTranslationViewModel::class.java,
        FragmentChatTranslateBinding::inflate
    ),
    Titled, ClosableFragment, HasActivityIndicator {

    override val title = Title.Resource(R.string.chat_translation)

    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    override fun initView() {
        viewModel.listenSettings().addTo(disposables)
        viewModel.fetchSettings(errorHandler).addTo(disposables)
        binding.autoTranslate.clicks()
            .doOnNext { viewModel.logAutoTranslateToggle(!binding.switchView.isChecked) }
            .flatMap { viewModel.toggleAutoTranslate(errorHandler) }
            .subscribe()
            .addTo(disposables)
        binding.language.clicks()
            .subscribe {
                val setLanguageFragment = SetLanguageFragment.newInstance()
                parentFragmentManager.replace(setLanguageFragment, R.id.fragment_container)
            }
            .addTo(disposables)

        viewModel.language
            .compose(TextComposer(binding.languageValue))
            .subscribe()
            .addTo(disposables)

        viewModel.autoTranslated
            .compose(CheckedComposer(binding.switchView))
            .subscribe()
            .addTo(disposables)
    }
}
