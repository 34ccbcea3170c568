/*
 * Runs the email registration step. An email passed to newInstance prefills the view model's
 * subject. The text field and checkbox are two-way bound to subjects. A single button click runs
 * validation and hands the email and updates flag to the hosting RegistrationActivity. Every
 * subscription is added to disposables. The validation activity indicator feeds the button's
 * loading indicator, and loading also toggles whether the input and checkbox are enabled.
 */
package md.medici.medici.registration

import android.annotation.SuppressLint
import android.os.Bundle
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.databinding.FragmentRegistrationEmailBinding
import md.medici.medici.utils.errorHandling.TextInputLayoutValidation
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clearErrorOnTextChange
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.validation2.ValidationType

class RegistrationEmailFragment : MediciFragment<FragmentRegistrationEmailBinding, RegistrationEmailViewModel>(
        RegistrationEmailViewModel::class.java,
        FragmentRegistrationEmailBinding::inflate
) {

    companion object {
        fun newInstance(email: String?) = RegistrationEmailFragment().apply {
            arguments = Bundle().apply {
                // A null email leaves the bundle without the key, so the lazy read below yields
                // null.
                email?.let { putSerializable(EmailString, it) }
            }
        }
    }

    private val email: String? by lazy {
        // The as? cast yields null when the key is missing or holds a non-String.
        arguments?.getSerializable(EmailString) as? String
    }

    /**
     * This is null when the host is another activity, and then the click result is dropped.
     */
    private val registrationActivity: RegistrationActivity?
        get() = activity as? RegistrationActivity

    @SuppressLint("CheckResult")
    override fun initView() {
        // The email is pushed before the two-way binding subscribes, so the BehaviorSubject
        // already holds it by then.
        email?.let {
            viewModel.email.onNext(it)
        }

        binding.emailEditText.clearErrorOnTextChange()
                .addTo(disposables)

        // switchMap drops a still-running validation when a newer click arrives. Errors are shown
        // on the email layout and handled inside the inner chain, so the click stream keeps
        // running. value!! reads sendUpdates, which is created with a default and so holds a
        // value.
        binding.buttonPanel.button
                .clicksOnce()
                .switchMap { viewModel.validate().compose(TextInputLayoutValidation(binding.emailEditText, ValidationType.EMAIL)).catchErrorJustComplete(errorHandler) }
                .doOnNext { viewModel.onTrackEvent(TrackedEvent.EmailSubmitted(it)) }
                .subscribe { registrationActivity?.finishEmailScreen(it, viewModel.sendUpdates.value!!) }
                .addTo(disposables)

        viewModel.subscribeButtonEnabled()
                .addTo(disposables)

        RxBindings
                .twoWayBinding(binding.emailInputEditText, viewModel.email)
                .addTo(disposables)

        RxBindings
                .twoWayBinding(binding.sendUpdatesCheckbox, viewModel.sendUpdates)
                .addTo(disposables)

        RxBindings
                .buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
                .addTo(disposables)

        viewModel.buttonLoadingIndicator
                .observeLoading()
                .compose(EnabledComposer(binding.emailEditText, true))
                .compose(EnabledComposer(binding.sendUpdatesCheckbox, true))
                .subscribe()
                .addTo(disposables)
        // While validation is in flight, the activity indicator's state flows into the button's
        // loading indicator.
        viewModel.activityIndicator
                .subscribe(viewModel.buttonLoadingIndicator)
                .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // This is tracked on every resume, not only the first display.
        viewModel.onScreenShown(ScreenViewType.EMAIL)
    }
}

/**
 * Bundle key under which newInstance stores the email.
 */
private const val EmailString = "String"
