/*
 * Shows a form for NPI number, DEA number and birth date, prefilled from the current practitioner
 * and saved through the view model. initView loads the user, links each input to a subject in the
 * view model and wires the loading and enabled state, while subscribeSaveButton turns clicks into
 * saves. Every subscription goes into the fragment's disposables. A successful save pops this
 * fragment off the back stack, and the save button is valid only when both a birthday and an NPI
 * number are present.
 */
package md.medici.medici.main.settings.ePrescribe.addPrescribeCredentials

import android.view.KeyEvent
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.keys
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentPrescribeAddCredentialsBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings

class AddPrescribeCredentialsFragment :
    MediciFragment<FragmentPrescribeAddCredentialsBinding, AddPrescribeCredentialsViewModel>(
        AddPrescribeCredentialsViewModel::class.java, FragmentPrescribeAddCredentialsBinding::inflate
    ), Titled, ClosableFragment {

    override val title = Title.Resource(R.string.add_credentials)

    val fragmentBinding: FragmentPrescribeAddCredentialsBinding get() = binding

    override fun initView() {
        // loadUser returns its own disposable; adding it here ends the prefill subscriptions
        // together with the fragment's.
        viewModel.loadUser(errorHandler).addTo(disposables)
        subscribeSaveButton()

        // The Enter key on the DEA field drops focus and hides the keyboard instead of moving to
        // another field.
        fragmentBinding.deaNumberEditText.keys()
            .filter { it.keyCode == KeyEvent.KEYCODE_ENTER }
            .subscribe {
                fragmentBinding.deaNumberEditText.clearFocus()
                hideKeyboard()
            }.addTo(disposables)

        RxBindings.twoWayBinding(fragmentBinding.npiNumberEditText, viewModel.npiNumber).addTo(disposables)
        RxBindings.twoWayBinding(fragmentBinding.deaNumberEditText, viewModel.deaNumber).addTo(disposables)
        RxBindings.twoWayBinding(fragmentBinding.layoutDob.dobLayout, viewModel.birthday).addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(
            fragmentBinding.buttonPanel, viewModel.buttonLoadingIndicator
        ).addTo(disposables)

        RxBindings.buttonsDelimiterBinding(
            fragmentBinding.contentScrollView, fragmentBinding.buttonPanel.delimiter
        ).addTo(disposables)

        // The chain has to be subscribed for the EnabledComposer steps to act on the three inputs
        // as the loading state changes.
        viewModel.buttonLoadingIndicator
            .observeLoading()
            .compose(EnabledComposer(fragmentBinding.npiNumberEditText, true))
            .compose(EnabledComposer(fragmentBinding.deaNumberEditText, true))
            .compose(EnabledComposer(fragmentBinding.layoutDob.dobEditText, true))
            .subscribe().addTo(disposables)

        // save() reports its progress to activityIndicator, and piping that into
        // buttonLoadingIndicator shows the save as loading on the button.
        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)
    }

    /**
     * The valid flag needs a present birthday and a non-empty NPI. For example, NPI "123" with no
     * birthday gives false. This also keeps save() from calling get() on an empty birthday.
     */
    private fun subscribeSaveButton() {
        val button = fragmentBinding.buttonPanel.button

        button.clicks()
            .flatMap {
                viewModel.save()
                    .catchErrorJustComplete(AddPrescribeCredentialsErrorHandler(this))
            }
            .subscribe { parentFragmentManager.popBackStack() }.addTo(disposables)

        // Control Button Enabled
        Observable.combineLatest(
            viewModel.birthday.map { it.isPresent },
            viewModel.npiNumber,
            { present, text -> present && text.isNotEmpty() }
        )
            .subscribe { viewModel.buttonLoadingIndicator.valid = it }.addTo(disposables)
    }
}
