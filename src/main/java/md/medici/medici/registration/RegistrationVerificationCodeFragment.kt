/*
 * Drives the registration screen where the user enters the SMS verification code. newInstance
 * stores the country code and phone number in the fragment arguments. initView passes them to the
 * view model, wires the text, loading and enabled bindings, and sends a code automatically unless
 * the host RegistrationActivity already reports smsVerified. Pressing the button checks the code
 * through the view model, or skips the check when the activity is already verified. It then
 * records the result on the activity and either moves on or shows a mismatch error.
 */
package md.medici.medici.registration

import android.os.Bundle
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.databinding.FragmentVerificationCodeBinding
import md.medici.medici.utils.CommonSnackbar
import md.medici.medici.utils.SnackbarViewModels
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clearErrorOnTextChange
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings

class RegistrationVerificationCodeFragment :
    MediciFragment<FragmentVerificationCodeBinding, RegistrationVerificationCodeViewModel>(
        RegistrationVerificationCodeViewModel::class.java,
        FragmentVerificationCodeBinding::inflate
    ), Titled {

    companion object {

        fun newInstance(
            countryCode: CountryCode,
            phoneNumber: String
        ): RegistrationVerificationCodeFragment {
            val fragment = RegistrationVerificationCodeFragment()
            fragment.arguments = Bundle().apply {
                // The keys are the class simple names, so the phone number is stored under
                // "String"; the lazy readers below must use the same keys.
                putSerializable(CountryCode::class.java.simpleName, countryCode)
                putSerializable(String::class.java.simpleName, phoneNumber)
            }

            return fragment
        }

    }

    private val phoneNumber: String? by lazy {
        arguments?.getSerializable(String::class.java.simpleName) as? String
    }

    private val countryCode: CountryCode by lazy {
        // Falls back to CountryCode.US when there are no arguments or the stored value is not a
        // CountryCode.
        arguments?.getSerializable(CountryCode::class.java.simpleName) as? CountryCode ?: CountryCode.US
    }

    override val title: Title
        get() = Title.Text(getString(R.string.verify_phone_number))

    override fun initView() {
        // Without a phone argument the view model keeps its initial empty string.
        phoneNumber?.let { phoneNumber ->
            viewModel.phone.onNext(phoneNumber)
        }

        // Set this before subscribing to the formatted number, because the BehaviorSubject emits
        // at once and the formatting reads countryCode on each emission.
        viewModel.countryCode = countryCode

        viewModel.observeFormattedPhoneNumber()
            .subscribe {
                binding.tvCodePrompt.text = context!!.getString(
                    R.string.please_enter_verification_code,
                    it
                )
            }.addTo(disposables)

        // Only sends a code automatically when the activity has not recorded a successful
        // verification.
        if (getRegistrationActivity()?.smsVerified != true) {
            viewModel.requestVerificationCode()
                .catchErrorJustComplete(errorHandler)
                .doOnNext {
                    showSuccessSnackbar(R.string.code_sent_successfully)
                }
                .subscribe()
                .addTo(disposables)
        }

        binding.tvResend
            .clicksOnce(2500L)
            .flatMap {
                // The error handling sits inside the flatMap, so a failed resend is passed to
                // errorHandler without ending the click subscription.
                viewModel.requestVerificationCode()
                    .catchErrorJustComplete(errorHandler)
            }
            .doOnNext {
                showSuccessSnackbar(R.string.code_sent_successfully)
            }
            .subscribe()
            .addTo(disposables)

        binding.codeLayout.clearErrorOnTextChange()
            .addTo(disposables)

        RxBindings.twoWayBinding(binding.codeEditText, viewModel.code)
            .addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(
            binding.layoutNewButtonPanel,
            viewModel.buttonLoadingIndicator
        ).addTo(disposables)

        viewModel.buttonLoadingIndicator.observeLoading()
            .compose(EnabledComposer(binding.codeEditText, true))
            .subscribe()
            .addTo(disposables)

        // The button is valid only for a non-empty code.
        viewModel.observeCode()
            .subscribe { viewModel.buttonLoadingIndicator.valid = it.isNotEmpty() }
            .addTo(disposables)

        // The request and validation calls report their activity here, which drives the button's
        // loading state and, through the composer above, the edit text's enabled state.
        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        binding.layoutNewButtonPanel.button
            .clicksOnce()
            .flatMap {
                // When already verified, emits true without asking the server.
                if (getRegistrationActivity()?.smsVerified == true) {
                    Observable.just(true)
                } else {
                    viewModel.validateCode()
                        .catchErrorJustComplete(errorHandler)
                }
            }
            .subscribe { verified ->
                getRegistrationActivity()?.smsVerified = verified

                // smsVerified has already been overwritten, so a false result clears an earlier
                // true.
                if (verified) {
                    getRegistrationActivity()?.finishVerificationCode()
                } else {
                    binding.codeLayout.error = context!!.getString(R.string.code_does_not_match)
                }
            }
            .addTo(disposables)
    }

    /**
     * Returns null under any other host, and then smsVerified reads as not verified and the finish
     * call is skipped.
     */
    private fun getRegistrationActivity(): RegistrationActivity? {
        return activity as? RegistrationActivity
    }

    /**
     * Shows a long success snackbar anchored to the fragment's root view.
     */
    private fun showSuccessSnackbar(@StringRes stringRes: Int) {
        CommonSnackbar.make(
            binding.root,
            SnackbarViewModels.success.messageRes(stringRes)
                .duration(Snackbar.LENGTH_LONG)
        ).show()
    }

}
