/*
 * Collects the user's first and last name during registration and passes them to the hosting
 * registration activity. Names given to newInstance are stored in the fragment arguments, pushed
 * into the view model's name subjects in initView, and then kept in sync with the text fields
 * through two-way bindings. A button click runs the view model's validation, routes the result
 * through a validation step for each input layout, and on success hands the validated pair to the
 * activity. Every subscription made here is added to disposables.
 */
package md.medici.medici.registration

import android.os.Bundle
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.databinding.FragmentRegistrationNameBinding
import md.medici.medici.utils.errorHandling.TextInputLayoutValidation
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clearErrorOnTextChange
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.validation2.ValidationType

class RegistrationNameFragment : MediciFragment<FragmentRegistrationNameBinding, RegistrationNameViewModel>(
    RegistrationNameViewModel::class.java, FragmentRegistrationNameBinding::inflate
) {

    /**
     * Lazily read from the arguments, and null when newInstance left the key out because the name
     * was null.
     */
    private val firstName by lazy { arguments?.getString(PARAM_FIRST_NAME) }
    private val lastName by lazy { arguments?.getString(PARAM_LAST_NAME) }

    override fun initView() {
        // Only non-null names are pushed, so a missing argument leaves whatever value the subject
        // already holds.
        firstName?.let { viewModel.firstName.onNext(it) }
        lastName?.let { viewModel.lastName.onNext(it) }

        //Clear error on text change
        binding.firstNameEditText.clearErrorOnTextChange().addTo(disposables)
        binding.lastNameEditText.clearErrorOnTextChange().addTo(disposables)

        //Button enabled
        viewModel.subscribeButtonEnabled().addTo(disposables)

        //Button click
        binding.buttonPanel.button
            .clicksOnce()
            .flatMap {
                // Validation runs inside flatMap for each click, and its errors go through
                // catchErrorJustComplete with errorHandler. They are therefore handled per click
                // instead of terminating the outer button subscription, so later taps still work.
                viewModel.validate()
                    .compose(TextInputLayoutValidation(binding.firstNameEditText, ValidationType.FIRST_NAME))
                    .compose(TextInputLayoutValidation(binding.lastNameEditText, ValidationType.LAST_NAME))
                    .catchErrorJustComplete(errorHandler)
            }
            .subscribe {
                // first is the first name and second is the last name; the safe cast makes this a
                // no-op when the host is not a RegistrationActivity.
                registrationActivity?.finishNameScreen(it.first, it.second)
            }
            .addTo(disposables)

        //Two way name binding
        RxBindings.twoWayBinding(binding.firstNameInputEditText, viewModel.firstName).addTo(disposables)
        RxBindings.twoWayBinding(binding.lastNameInputEditText, viewModel.lastName).addTo(disposables)

        //Loading indicator
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)
    }


    /**
     * Null when the fragment is detached or hosted by some other activity.
     */
    private val registrationActivity: RegistrationActivity?
        get() = activity as? RegistrationActivity

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reports the NAME screen view again.
        viewModel.onScreenShown(ScreenViewType.NAME)
    }

    companion object {
        private const val PARAM_FIRST_NAME = "PARAM_FIRST_NAME"
        private const val PARAM_LAST_NAME = "PARAM_LAST_NAME"

        /**
         * The bundle is always attached, even when both names are null and it stays empty.
         */
        fun newInstance(firstName: String?, lastName: String?): RegistrationNameFragment {
            val fragment = RegistrationNameFragment()

            val arguments = Bundle()
            if (firstName != null) {
                arguments.putString(PARAM_FIRST_NAME, firstName)
            }

            if (lastName != null) {
                arguments.putString(PARAM_LAST_NAME, lastName)
            }

            fragment.arguments = arguments
            return fragment
        }
    }
}
