/*
 * Collects a password during registration and passes it to the hosting registration activity. The
 * password field is two-way bound to the view model's password subject, while PasswordHintsHelper
 * watches the same field and writes its verdict into the button indicator's valid flag. On a
 * click, the current password is read once and handed to finishPasswordScreen. The view model's
 * activity indicator is also fed into the button indicator.
 */
package md.medici.medici.registration

import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.databinding.FragmentRegistrationPasswordBinding
import md.medici.medici.utils.PasswordHintsHelper
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.rx.RxBindings

class RegistrationPasswordFragment : MediciFragment<FragmentRegistrationPasswordBinding, RegistrationPasswordViewModel>(
    RegistrationPasswordViewModel::class.java, FragmentRegistrationPasswordBinding::inflate
) {

    override fun initView() {

        //Button click
        binding.buttonPanel.button
            .clicksOnce()
            .switchMap { viewModel.password.take(1) }
            .subscribe { registrationActivity?.finishPasswordScreen(it) }
            .addTo(disposables)

        //Password hints
        binding.passwordHints
            .let { PasswordHintsHelper(it) }
            .isPasswordValid(binding.passwordValueEditText)
            .subscribe { viewModel.buttonLoadingIndicator.valid = it }
            .addTo(disposables)

        //Two way password binding
        RxBindings.twoWayBinding(binding.passwordValueEditText, viewModel.password).addTo(disposables)

        //Loading indicator
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)
        // Every emission of the activity indicator is forwarded into the button indicator as its
        // observer.
        viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)
    }

    private val registrationActivity: RegistrationActivity?
        get() = activity as? RegistrationActivity

    override fun onResume() {
        super.onResume()
        // Reports the PASSWORD screen view on each resume.
        viewModel.onScreenShown(ScreenViewType.PASSWORD)
    }
}
