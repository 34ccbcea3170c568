/*
 * Collects the user's mobile number during registration and hands the accepted number to the
 * hosting registration activity. The country comes from the fragment arguments and is copied into
 * the view model before anything else is wired up. It is also used to format the phone field and,
 * through the view model, to validate the number. A tap on the button runs the view model's local
 * and server validation, shows any error on the phone layout, and passes the accepted number on.
 * While the server check runs, the shared activity indicator drives the button's loading state and
 * the phone field's enabled state.
 */
package md.medici.medici.registration

import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciFragment
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.databinding.FragmentRegistrationMobileNumberBinding
import md.medici.medici.utils.configurator.apply
import md.medici.medici.utils.configurator.PhoneNumberFormatConfigurator
import md.medici.medici.utils.errorHandling.TextInputLayoutValidation
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clearErrorOnTextChange
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.validation2.ValidationType

class RegistrationMobileNumberFragment : MediciFragment<FragmentRegistrationMobileNumberBinding, RegistrationMobileNumberViewModel>(
        RegistrationMobileNumberViewModel::class.java, FragmentRegistrationMobileNumberBinding::inflate
) {

    /**
     * A safe cast, so if the fragment is hosted by another activity this is null and an accepted
     * number is silently dropped.
     */
    private val registrationActivity: RegistrationActivity?
        get() = activity as? RegistrationActivity

    /**
     * Lazy, so the arguments are read once; a missing or non-CountryCode argument falls back to
     * CountryCode.US.
     */
    val country: CountryCode by lazy {
        arguments?.getSerializable(ARG_COUNTRY_CODE) as? CountryCode ?: CountryCode.US
    }

    override fun initView() {
        // Must run first: countryCode is lateinit in the view model and is read by
        // subscribeButtonEnabled and validate, so calling either earlier would throw.
        viewModel.countryCode = country

        binding.phoneLayout
                .clearErrorOnTextChange()
                .addTo(disposables)

        // The country is passed as a one-value Observable because it is fixed for the life of this
        // screen.
        binding.phoneLayout
                .apply(PhoneNumberFormatConfigurator(viewModel.mobileNumber, Observable.just(country)))
                .addTo(disposables)

        viewModel.subscribeButtonEnabled().addTo(disposables)

        // Validate the number on click; errors are shown on the layout and end the attempt silently
        binding.buttonPanel.button.clicksOnce()
                .switchMap { viewModel.validate().compose(TextInputLayoutValidation(binding.phoneLayout, ValidationType.PHONE)).catchErrorJustComplete(errorHandler) }
                .subscribe {
                    // The value is the phone string emitted by validate() once the server has
                    // accepted it.
                    registrationActivity?.finishMobileNumberScreen(it)
                }.addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)

        viewModel.buttonLoadingIndicator.observeLoading().compose(EnabledComposer(binding.phoneEditText, true)).subscribe().addTo(disposables)

        // The server check in validate() reports its progress to activityIndicator; this
        // subscription forwards that progress into the button's loading indicator.
        viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reports it again.
        viewModel.onScreenShown(ScreenViewType.MOBILE)
    }

    companion object {
        /**
         * The country is stored in the arguments Bundle, which the framework restores when it
         * recreates the fragment.
         */
        fun newInstance(country: CountryCode): RegistrationMobileNumberFragment = RegistrationMobileNumberFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_COUNTRY_CODE, country)
            }
        }

        private const val ARG_COUNTRY_CODE = "CountryCode"
    }
}
