/*
 * Shows the language settings screen: a list of supported languages with the current choice
 * ticked, and a button that saves it. Tapping a row pushes that language into the view model's
 * selectedLanguage stream, and each emission rebuilds the whole row list. Pressing the button runs
 * updateLanguage. Its result, observed on the main thread, closes the screen by popping the back
 * stack. Every subscription is added to disposables.
 */
package md.medici.medici.main.settings.language

import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.Language
import md.medici.medici.databinding.FragmentSetLanguageBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.RxBindings

class SetLanguageFragment() : MediciFragment<FragmentSetLanguageBinding, SetLanguageViewModel>(
    classType = SetLanguageViewModel::class.java,
    binder = FragmentSetLanguageBinding::inflate
), Titled, ClosableFragment {

    override val title = Title.Resource(R.string.language)

    /**
     * The adapter is given the layout id to binding inflater mapping, so it can create only the
     * two row kinds.
     */
    private val adapter = MediciAdapter<LanguageItemLayout>(LanguageItemLayout.Companion::inflate)

    override fun initView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context!!)

        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        viewModel.loadSelectedLanguage()
            .addTo(disposables)

        viewModel.listenValidation()
            .addTo(disposables)

        // Each new selection builds a fresh adapter model, which is how the tick moves to the
        // tapped row.
        viewModel.selectedLanguage
            .map { selectedLanguage ->
                LanguageItemAdapterModel(
                    supportedLanguages = viewModel.supportedLanguages,
                    selectedLanguage = selectedLanguage,
                    onClick = this::selectLanguage
                )
            }
            .subscribe { adapterModel ->
                adapter.update(adapterModel)
            }
            .addTo(disposables)

        val sendButton = binding.buttonPanel.button
        sendButton.clicks()
            .flatMap {
                viewModel.updateLanguage(errorHandler)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isAdded }
            .subscribe {
                parentFragmentManager.popBackStack()
            }
            .addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(
            binding.buttonPanel,
            viewModel.buttonLoadingIndicator
        )
            .addTo(disposables)

        RxBindings.buttonsDelimiterBinding(
            scrollableView = binding.recyclerView,
            bottomLineView = binding.buttonPanel.delimiter
        )
            .addTo(disposables)
    }

    /**
     * Logs the tap, then emits the language, which re-renders the list. Persisting the choice
     * waits for the button's updateLanguage call.
     */
    private fun selectLanguage(language: Language) {
        viewModel.logLanguage(language)
        viewModel.selectedLanguage.onNext(language)
    }

    companion object {
        fun newInstance() = SetLanguageFragment()
    }
}
