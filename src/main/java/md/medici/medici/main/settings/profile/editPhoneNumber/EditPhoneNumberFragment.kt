/*
 * Screen for editing the phone number. The argument seeds the view model, a country is loaded, and
 * a format configurator ties the text field to the view model's phone and country-code values.
 * Validity and activity state both feed buttonLoadingIndicator, which drives the save button and
 * disables the field while loading. Each save click runs saveNumber. A null or empty result pops
 * back, and any other message, whether a result or an error, is shown in a dialog.
 */
package md.medici.medici.main.settings.profile.editPhoneNumber

import android.os.Bundle
import android.view.ContextThemeWrapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentEditPhoneNumberBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.configurator.PhoneNumberFormatConfigurator
import md.medici.medici.utils.configurator.apply
import md.medici.medici.utils.extensions.catchError
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings

class EditPhoneNumberFragment :
    MediciFragment<FragmentEditPhoneNumberBinding, EditPhoneNumberViewModel>(
        EditPhoneNumberViewModel::class.java,
        FragmentEditPhoneNumberBinding::inflate
    ), Titled, ClosableFragment {

    override val title = Title.Resource(R.string.edit_phone_number)

    override fun initView() {
        viewModel.initWithNumber(arguments?.getString(ARG_PHONE_NUMBER))
        viewModel.loadCountry(errorHandler).addTo(disposables)

        viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)

        // Writes each validity change onto the shared indicator, which the button binding at the
        // end of initView uses to enable saving.
        viewModel.isPhoneNumberValid.subscribe {
            viewModel.buttonLoadingIndicator.valid = it
        }.addTo(disposables)

        binding.phoneEditText.apply(PhoneNumberFormatConfigurator(viewModel.phone, viewModel.countryCode)).addTo(disposables)

        binding.buttonPanel.button.clicks()
            .flatMap {
                // A failed save shows the error's message and yields an empty observable, so this
                // click emits nothing further; a null message pops back instead.
                viewModel.saveNumber().catchError { err ->
                    showResultMessage(err.message)
                    Observable.empty()
                }
            }.subscribe {
                hideKeyboard()
                showResultMessage(it)
            }.addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)
        viewModel.buttonLoadingIndicator.observeLoading()
            .compose(EnabledComposer(binding.phoneEditText, true))
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Null or empty text counts as success and closes the screen. Text such as "Invalid number"
     * opens a dialog when a context exists. If the fragment is detached and text is present,
     * nothing happens.
     */
    internal fun showResultMessage(text: String?) {
        when {
            text.isNullOrEmpty() -> parentFragmentManager.popBackStack()
            context != null -> {
                context?.let {
                    // Wraps the context in AppTheme so the Material dialog builder gets the app's
                    // theme attributes.
                    MaterialAlertDialogBuilder(ContextThemeWrapper(it, R.style.AppTheme))
                        .setMessage(text)
                        .setPositiveButton(R.string.ok) { _, _ -> }
                        .create().show()
                }
            }
        }
    }

    companion object {

        private const val ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER"

        fun newInstance(phoneNumber: String): EditPhoneNumberFragment {
            val fragment = EditPhoneNumberFragment()
            val bundle = Bundle()
            bundle.putString(ARG_PHONE_NUMBER, phoneNumber)
            fragment.arguments = bundle
            return fragment
        }
    }
}
