/*
 * Shows the terms step of registration and runs the final sign-up chain. It picks the agreement
 * configuration from the country code argument, fills the hint and checkbox texts, and opens the
 * terms link in a web view. On a button click it asks the host RegistrationActivity for the
 * registration data, registers, logs in with the returned uid and token, accepts the terms, waits
 * for validation and passes the result to finishRegistration. Loading state comes from the
 * activity's indicator and drives both the button panel and the checkbox row.
 */
package md.medici.medici.registration

import android.os.Bundle

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.activity.WebViewActivity
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.databinding.FragmentRegistrationAgreementsBinding
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.registrationAgreements
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.extensions.invert
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.trackActivity

class RegistrationAgreementsFragment :
    MediciFragment<FragmentRegistrationAgreementsBinding, RegistrationAgreementsViewModel>(
        RegistrationAgreementsViewModel::class.java, FragmentRegistrationAgreementsBinding::inflate
    ) {
    companion object {
        fun newInstance(countryCode: CountryCode): RegistrationAgreementsFragment {
            val fragment = RegistrationAgreementsFragment()
            val b = Bundle()
            // This key must match the one read back in countryCode below.
            b.putSerializable("CountryCode", countryCode)
            fragment.arguments = b
            return fragment
        }
    }

    private val countryCode: CountryCode by lazy {
        // A missing argument, or one that is not a CountryCode, falls back to US.
        arguments?.getSerializable("CountryCode") as? CountryCode ?: CountryCode.US
    }

    /**
     * This is an unchecked cast, so it throws if another activity hosts the fragment.
     */
    private val registrationActivity: RegistrationActivity
        get() = activity as RegistrationActivity

    private val registerActivityIndicator: RxActivityIndicator
        get() = registrationActivity.activityIndicator

    override fun initView() {
        // This must be set before the next line reads privacyPolicyName from it.
        viewModel.configuration = countryCode.registrationAgreements
        val name = getString(viewModel.configuration.privacyPolicyName)
        binding.hintTextView.text = getString(R.string.registration_agreements_hint, name)
        binding.selectableItem.titleTextView.text =
            getString(R.string.registration_agreements_i_agree, name)
        viewModel.subscribeButtonEnabled().addTo(disposables)
        binding.textButton.setText(R.string.view_terms)
        binding.textButton.clicksOnce()
            .map { viewModel.configuration }
            .subscribe { configuration ->
                startActivity(WebViewActivity.newIntent(context!!, configuration.termsOfUseLink))
            }
            .addTo(disposables)
        // Register, log in with the returned credentials, accept the terms and finish
        binding.buttonPanel.button.clicksOnce()
            .flatMap {
                // Error handling and activity tracking sit inside this inner chain, so they apply
                // to each click's attempt rather than to the click stream itself.
                registrationActivity.prepareRegistrationWrapper()
                    .flatMap {
                        viewModel.register(it)
                    }
                    .catchErrorJustComplete(errorHandler)
                    .trackActivity(registerActivityIndicator)
            }
            .filter {
                // Responses that lack a uid or a token are dropped here with no message, and this
                // filter is what makes the !! in the login step hold.
                it.credentials.uid != null && it.credentials.token != null
            }
            .doOnNext {
                viewModel.onTrackEvent(TrackedEvent.UserRegistered)
            }
            .flatMap { response ->
                viewModel.login(response.credentials.uid!!, response.credentials.token!!)
                    .catchErrorJustComplete(errorHandler)
                    .trackActivity(registerActivityIndicator)
            }
            .flatMap {
                // The terms are accepted only after login has emitted.
                viewModel.acceptTerms().catchErrorJustComplete(errorHandler)
            }
            .flatMap {
                viewModel.validated()
            }
            .subscribe(registrationActivity::finishRegistration)
            .addTo(disposables)
        RxBindings.twoWayBinding(binding.selectableItem.radioButton, viewModel.termsAccepted)
            .addTo(disposables)
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)
        // Tapping anywhere on the row flips the same termsAccepted value that is bound to the
        // radio button.
        binding.selectableItem.root.clicks()
            .subscribe {
                viewModel.termsAccepted.invert()
            }
            .addTo(disposables)
        // Register and login are tracked on this indicator, so their progress reaches the button
        // panel through buttonLoadingIndicator.
        registrationActivity
            .activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)
        viewModel.buttonLoadingIndicator
            .observeLoading()
            .compose(EnabledComposer(binding.selectableItem.root, true))
            .subscribe()
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        // This is logged on every resume, not once per fragment instance.
        viewModel.onScreenShown(ScreenViewType.TERMS_AND_CONDITIONS)
    }
}
