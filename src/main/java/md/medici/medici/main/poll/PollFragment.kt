/*
 * Shows a header and a flexbox-wrapped list of poll options with a button panel. Option toggles go
 * back to the view model, whose selected options decide the button's validity. A button click
 * saves the results and then finishes the activity.
 */
package md.medici.medici.main.poll

import com.google.android.flexbox.FlexboxLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentPollBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.RxBindings

class PollFragment : MediciFragment<FragmentPollBinding, PollViewModel>(PollViewModel::class.java, FragmentPollBinding::inflate), Titled, ClosableFragment, HasActivityIndicator {
    override val title = Title.Resource(R.string.build_your_experience)
    /**
     * Rows are inflated through PollLayout.inflate, so every layout id an item reports must be
     * mapped there.
     */
    private val adapter = MediciAdapter<PollLayout>(PollLayout.Companion::inflate)
    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    override fun initView() {
        binding.recyclerView.adapter = adapter
        // Flexbox wraps rows side by side; context!! throws if the fragment is not attached.
        binding.recyclerView.layoutManager = FlexboxLayoutManager(context!!)

        viewModel.submitActivityIndicator.subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)

        // Each loaded option list becomes a new adapter model whose toggles reach
        // viewModel.optionSelected. The update runs on the main thread because it changes views.
        viewModel.loadOptions(errorHandler)
                .map { PollOptionsAdapterModel(it) { option, checked -> viewModel.optionSelected(option, checked) } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::update)
                .addTo(disposables)

        // Checking the first option makes the button valid; unchecking the last one makes it
        // invalid.
        viewModel.selectedOptions
                .map { it.isNotEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.buttonLoadingIndicator.valid = it }
                .addTo(disposables)

        // Each click starts a save through flatMap. The activity finishes when a save emits;
        // activity is null if the fragment is detached.
        binding.buttonPanel.button.clicks()
                .flatMap { viewModel.savePollResults(errorHandler) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { activity?.finish() }
                .addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)
        RxBindings.buttonsDelimiterBinding(binding.recyclerView, binding.buttonPanel.delimiter).addTo(disposables)

    }
}
