/*
 * Drives the NPI-number step of registration: a fragment created with a country code binds its
 * views to the view model's streams in initView and reports the outcome to the hosting
 * RegistrationActivity. A submit click runs validation, then the NPI search, tracks the submission
 * and hands the search result to the activity. The text button either skips, handing null to the
 * activity, or opens a support email, depending on the view model's current button type. Every
 * subscription is added to the shared disposables, and showNpiError lets outside callers put an
 * error on the field.
 */
package md.medici.medici.registration.fragment

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.databinding.FragmentRegistrationNpiBinding
import md.medici.medici.registration.RegistrationActivity
import md.medici.medici.utils.errorHandling.TextInputLayoutValidation
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clearErrorOnTextChange
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.supportEmailIntent
import md.medici.medici.utils.extensions.underline
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.HintResComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextResComposer
import md.medici.medici.utils.rx.VisibilityComposer
import md.medici.medici.validation2.ValidationType

class RegistrationNpiFragment :
    MediciFragment<FragmentRegistrationNpiBinding, RegistrationNpiViewModel>
        (RegistrationNpiViewModel::class.java, FragmentRegistrationNpiBinding::inflate) {

    companion object {
        fun newInstance(countryCode: CountryCode): RegistrationNpiFragment {
            val fragment = RegistrationNpiFragment()
            val bundle = Bundle()
            // Stored under the same "CountryCode" key that countryCode reads back.
            bundle.putSerializable("CountryCode", countryCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Falls back to US when there are no arguments or the stored value is not a CountryCode; lazy,
     * so the arguments are read on first access only.
     */
    private val countryCode by lazy { arguments?.getSerializable("CountryCode") as? CountryCode ?: CountryCode.US }

    /**
     * Null when the host is not a RegistrationActivity, in which case the finishNpiScreen calls
     * below do nothing.
     */
    private val registrationActivity
        get() = activity as? RegistrationActivity

    override fun initView() {
        viewModel.initialize(countryCode).addTo(disposables)

        binding.npiNumberEditText.clearErrorOnTextChange()

        // switchMap drops any validation or search still running when a new click arrives, so only
        // the latest submit can reach finishNpiScreen.
        binding.buttonPanel.button.clicksOnce().switchMap {
            viewModel.validate().compose(TextInputLayoutValidation(binding.npiNumberEditText, ValidationType.NPI))
                    .catchErrorJustComplete(errorHandler)
        }.switchMap {
            // Search errors are shown on the same NPI field, but without a ValidationType, unlike
            // the validate step.
            viewModel.searchForNpi().compose(TextInputLayoutValidation(binding.npiNumberEditText)).catchErrorJustComplete(null)
        }.doOnNext {
            viewModel.onTrackEvent(TrackedEvent.NpiSubmitted)
        }.subscribe {
            registrationActivity?.finishNpiScreen(it)
        }.addTo(disposables)

        binding.textButton.underline().clicksOnce().switchMap {
            // take(1) reads the current button type once per click, so each click triggers one
            // action.
            viewModel.textButtonType.take(1)
        }.subscribe {
            when (it) {
                RegistrationNpiViewModel.TextButtonType.SKIP -> {
                    viewModel.onTrackEvent(TrackedEvent.NpiSkipped)
                    registrationActivity?.finishNpiScreen(null)
                }

                RegistrationNpiViewModel.TextButtonType.CONTACT -> startActivity(countryCode.supportEmailIntent)
            }
        }.addTo(disposables)

        viewModel.title.compose(TextResComposer(binding.titleTextView)).subscribe().addTo(disposables)
        viewModel.description.compose(TextResComposer(binding.hintTextView)).subscribe().addTo(disposables)
        viewModel.hint.compose(HintResComposer(binding.npiNumberEditText)).subscribe().addTo(disposables)

        viewModel.textButton.compose(TextResComposer(binding.textButton)).subscribe().addTo(disposables)
        viewModel.showTextButton.compose(VisibilityComposer(binding.textButton)).subscribe().addTo(disposables)

        // The input type is applied on the main thread because it changes a view.
        viewModel.inputType.observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.npiNumberInputEditText.inputType = it
        }.addTo(disposables)

        RxBindings.twoWayBinding(binding.npiNumberInputEditText, viewModel.npiNumber).addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)

        // Disables the NPI input while the submit button shows its loading state.
        viewModel.buttonLoadingIndicator.observeLoading().compose(EnabledComposer(binding.npiNumberInputEditText, true)).subscribe().addTo(disposables)

        // Feeds the view model's activity indicator into the button indicator, which drives both
        // loading bindings above.
        viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)
    }

    fun showNpiError(error: CharSequence) {
        // post queues the error and doOnNpiError on the field's UI thread, so callers on any
        // thread can use this method.
        binding.npiNumberEditText.post {
            binding.npiNumberEditText.error = error
            viewModel.doOnNpiError()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports a screen view on every resume, so returning to this screen counts again.
        viewModel.onScreenShown(ScreenViewType.NPI)
    }
}
