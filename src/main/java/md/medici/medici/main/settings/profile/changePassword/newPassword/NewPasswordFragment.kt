/*
 * Drives the change-password screen: three text fields are two-way bound to the view model's
 * subjects, and each button click runs the view model's change request. The button's enabled state
 * comes from the password-hint validity check, and its loading state from the view model's
 * activity indicator. When a request emits, the keyboard closes and a confirmation dialog appears
 * whose OK button leaves the screen. Every subscription is added to disposables.
 */
package md.medici.medici.main.settings.profile.changePassword.newPassword

import android.view.ContextThemeWrapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentChangePasswordNewBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.PasswordHintsHelper
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.rx.RxBindings

class NewPasswordFragment : MediciFragment<FragmentChangePasswordNewBinding, NewPasswordViewModel>(
    NewPasswordViewModel::class.java,
    FragmentChangePasswordNewBinding::inflate,
), Titled, ClosableFragment {

    override val title = Title.Resource(R.string.change_password)

    override fun initView() {
        // Feeds the view model's in-flight status into the button indicator, so the button shows
        // loading while a request runs.
        viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)

        // flatMap does not drop clicks, so a second click during a running request starts another
        // request; the subscribe body runs only when a request emits an item.
        binding.buttonPanel.button.clicks()
            .flatMap { viewModel.changePassword().catchErrorJustComplete(errorHandler) }
            .subscribe {
                hideKeyboard()
                showConfirmation()
            }.addTo(disposables)

        // Only the new-password field is checked here; its validity result is written straight
        // into the button indicator's valid flag.
        PasswordHintsHelper(binding.passwordHints).isPasswordValid(binding.passwordEditText)
            .subscribe {
                viewModel.buttonLoadingIndicator.valid = it
            }.addTo(disposables)

        // Two-way bindings keep each field and its subject equal, so the view model reads current
        // text without querying views.
        RxBindings.twoWayBinding(binding.oldPasswordEditText, viewModel.oldPassword).addTo(disposables)
        RxBindings.twoWayBinding(binding.passwordEditText, viewModel.newPassword).addTo(disposables)
        RxBindings.twoWayBinding(binding.repeatPasswordEditText, viewModel.newPasswordConfirmation)
            .addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)
        RxBindings.buttonsDelimiterBinding(binding.scrollView, binding.buttonPanel.delimiter)
            .addTo(disposables)
    }

    private fun showConfirmation() {
        // If the fragment is detached there is no context, and the dialog is skipped.
        val context = context ?: return
        val dialog = MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.AppTheme))
            .setMessage(context.getString(R.string.password_changed))
            .setPositiveButton(R.string.ok) { _, _ ->
                parentFragmentManager.popBackStack()
            }
            .create()
        dialog.show()
    }
}
