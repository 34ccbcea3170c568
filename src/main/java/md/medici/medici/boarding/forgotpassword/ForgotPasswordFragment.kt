/*
 * Shows a password-reset screen where the user enters an email or phone number and taps one button
 * to request a reset. initView binds the view model's email and phone to the two text fields both
 * ways. Each tap goes through viewModel.forgotPassword with validation that matches the filled
 * field, and success shows a dialog whose OK button leaves the screen. The view model's
 * activityIndicator feeds the button's loading state and EnabledComposer for both fields. Every
 * subscription is added to disposables.
 */
package md.medici.medici.boarding.forgotpassword

import android.os.Bundle
import android.view.ContextThemeWrapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.databinding.FragmentForgotPasswordBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.errorHandling.TextInputLayoutValidation
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.validation2.ValidationType

class ForgotPasswordFragment : MediciFragment<FragmentForgotPasswordBinding, ForgotPasswordViewModel>(ForgotPasswordViewModel::class.java, FragmentForgotPasswordBinding::inflate), Titled {

    override val title = Title.Resource(R.string.forgot_password)

    /**
     * Reads the value stored by newInstance; an absent key gives null, so nothing is prefilled.
     */
    private val email: String? by lazy { arguments?.getSerializable("email")  as? String }
    private val phone: String? by lazy { arguments?.getSerializable("phone")  as? String }

    override fun initView() {
        // Pushed into the view model before the two-way bindings below are set up.
        email?.let { viewModel.email.onNext(it) }

        binding.buttonPanel.button
            .clicks()
            .flatMap {
                // Validate against whichever field the user has filled in
                when {
                    // When both fields hold text, email wins and the phone is not validated; with
                    // neither filled, the request runs without field validation.
                    binding.emailEditText.text?.isNotEmpty() == true -> viewModel.forgotPassword().compose(TextInputLayoutValidation(binding.emailLayout, ValidationType.EMAIL)).catchErrorJustComplete(errorHandler)
                    binding.phoneEditText.text?.isNotEmpty() == true -> viewModel.forgotPassword().compose(TextInputLayoutValidation(binding.phoneLayout, ValidationType.PHONE)).catchErrorJustComplete(errorHandler)
                    else -> viewModel.forgotPassword().catchErrorJustComplete(errorHandler)
                }
            }
            .doOnNext {
                // Runs only when the request emits a value, so a request that emits nothing is not
                // tracked.
                viewModel.onTrackEvent(TrackedEvent.PasswordResetSent)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Built on the main thread because of the observeOn above; OK calls onBackPressed
                // to leave the screen.
                MaterialAlertDialogBuilder(
                    ContextThemeWrapper(
                        activity!!,
                        R.style.AppTheme
                    )
                )
                    .setTitle(R.string.forgot_password_success_title)
                    .setMessage(R.string.forgot_password_success_hint)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        activity?.onBackPressed()
                    }
                    .show()
            }
            .addTo(disposables)

        viewModel.subscribeButtonEnabled().addTo(disposables)

        // Copies the loading state into buttonLoadingIndicator, which the button binding below
        // renders.
        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        RxBindings.twoWayBinding(binding.emailEditText, viewModel.email)
            .addTo(disposables)

        RxBindings.twoWayBinding(binding.phoneEditText, viewModel.phone)
            .addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)

        // Passes the same indicator through EnabledComposer for each field; the empty subscribe is
        // what keeps this chain running.
        viewModel.activityIndicator
            .compose(EnabledComposer(binding.emailEditText, true))
            .compose(EnabledComposer(binding.phoneEditText, true))
            .subscribe()
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not only on first creation, so returning to the screen counts
        // again.
        viewModel.onScreenShown(ScreenViewType.FORGOT_PASSWORD)
    }

    companion object {

        fun newInstance(email: String? = null, phone: String? = null): ForgotPasswordFragment {
            return ForgotPasswordFragment().apply {
                arguments = Bundle().apply {
                    // Only non-null values are stored, so a missing key reads back as null in the
                    // lazy properties.
                    email?.let { putSerializable("email", it) }
                    phone?.let { putSerializable("phone", it) }
                }
            }
        }
    }


}
