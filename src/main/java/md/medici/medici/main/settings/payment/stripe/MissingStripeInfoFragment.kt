/*
 * Collects the Stripe identity details an account still lacks (full SSN, last four SSN digits,
 * date of birth, address) and shows the fields that the passed StripeRequirements flag.
 * newInstance stores the requirements as a serialized argument, and initView pushes them into the
 * view model, where they drive field visibility. Each input is two-way bound to a view-model
 * subject. The button's loading indicator disables the inputs while busy and is marked valid from
 * requirementsMatch. Saving checks the match once, calls save, then finishes the host activity
 * with RESULT_OK.
 */
package md.medici.medici.main.settings.payment.stripe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.activity.WebViewActivity
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.payment.StripeRequirements
import md.medici.medici.databinding.FragmentMissingStripeInfoBinding
import md.medici.medici.main.address.AddressActivity
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.converters.LocationToAddressStringConverter
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.fixDoubleHint
import md.medici.medici.utils.extensions.getColorFromAttr
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.extensions.setClickableSpan
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.textWatcher.SsnFormatWatcher

class MissingStripeInfoFragment :
    MediciFragment<FragmentMissingStripeInfoBinding, MissingStripeInfoFragmentViewModel>
        (MissingStripeInfoFragmentViewModel::class.java, FragmentMissingStripeInfoBinding::inflate),
    Titled, ClosableFragment {

    override fun initView() {

        binding.ssnEditText.addTextChangedListener(SsnFormatWatcher())
        // fixDoubleHint returns a subscription, so it is added to disposables like the other
        // bindings.
        binding.ssnEditText.fixDoubleHint()
                .addTo(disposables)

        // Feeds the argument-derived requirements into the view model before the streams below
        // subscribe to it.
        viewModel.requirements.onNext(requirements)

        viewModel.activityIndicator
                .subscribe(viewModel.buttonLoadingIndicator)
                .addTo(disposables)

        viewModel.requirements
                .subscribe {
                    BindingUtils.setVisible(binding.ssnInputLayout, it.ssnRequired)
                    BindingUtils.setVisible(binding.last4OfSsnInputLayout, it.ssnLast4Required)
                    BindingUtils.setVisible(binding.layoutDob.dobLayout, it.dobRequired)
                    BindingUtils.setVisible(binding.searchForAddressInputLayout, it.addressRequired)
                    // The same-as-practice checkbox shares the addressRequired flag, so it is
                    // hidden whenever the address search field is hidden.
                    BindingUtils.setVisible(binding.sameAsPracticeAddressCheckbox, it.addressRequired)
                }
                .addTo(disposables)
                
        // This stream targets the inner DOB edit text, while the later loading stream targets the
        // surrounding dobLayout.
        viewModel.buttonLoadingIndicator
                .observeLoading()
                .compose(EnabledComposer(binding.layoutDob.dobEditText, true))
                .subscribe()
                .addTo(disposables)

        viewModel.location
                .map(LocationToAddressStringConverter())
                .compose(TextComposer(binding.searchForAddressEditText))
                .subscribe()
                .addTo(disposables)

        // Placeholder color until a location is chosen, then the primary label color
        viewModel.location
                .map { R.attr.labelColorPrimary }
                .startWith(R.attr.inputColorPlaceHolder)
                .map { context!!.getColorFromAttr(it) }
                .subscribe { binding.searchForAddressEditText.setTextColor(it) }
                .addTo(disposables)


        // The button's valid flag follows requirementsMatch, so the button reflects whether the
        // current inputs satisfy the requirements.
        viewModel.requirementsMatch
                .subscribe { viewModel.buttonLoadingIndicator.valid = it }
                .addTo(disposables)

        // The view model handles the same-as-practice option, and errors go through the fragment's
        // errorHandler.
        viewModel.listenSameAddress(errorHandler).addTo(disposables)

        viewModel.buttonLoadingIndicator
                .observeLoading()
                .compose(EnabledComposer(binding.ssnInputLayout, true))
                .compose(EnabledComposer(binding.last4OfSsnInputLayout, true))
                .compose(EnabledComposer(binding.layoutDob.dobLayout, true))
                .compose(EnabledComposer(binding.searchForAddressInputLayout, true))
                .compose(EnabledComposer(binding.sameAsPracticeAddressCheckbox, true))
                .compose(EnabledComposer(binding.stripeTerms, true))
                .subscribe()
                .addTo(disposables)

        binding.buttonPanel.button.clicksOnce()
                .flatMap {
                    // Reads the current match state once. When it is false, filter drops the click
                    // silently, so no save is attempted and no error is shown.
                    viewModel.requirementsMatch
                            .take(1)
                            .filter { it }
                }
                .flatMap { viewModel.save(errorHandler) }
                .subscribe {
                    // RESULT_OK tells the launching screen the missing info was saved. The result
                    // is set before finish so it reaches the caller.
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
                .addTo(disposables)

        binding.stripeInformationFooter
                .setClickableSpan(R.string.stripe_information_footer, R.string.learn_more)
                .subscribe {
                    // The learn-more span opens Stripe's connected-account legal page in the
                    // in-app WebViewActivity.
                    startActivity(WebViewActivity.newIntent(context!!, "https://stripe.com/us/connect-account/legal"))
                }
                .addTo(disposables)

        // take(1) reads the country code current at click time and passes it to AddressActivity as
        // the "CountryCode" extra.
        binding.searchForAddressEditText.clicksOnce()
                .flatMap { viewModel.countryCode.take(1) }
                .flatMap { countryCode ->
                    val intent = Intent(context!!, AddressActivity::class.java).putExtra("CountryCode", countryCode)
                    activityResult.start(intent)
                            .filter { result ->
                                val data = result.data
                                // Drops results with no data or no non-null "Location" extra, such
                                // as a cancelled picker, so nothing reaches the map below. This
                                // keeps the later !! from throwing.
                                data != null && data.hasExtra("Location") && data.getSerializableExtra("Location") as Location? != null
                            }
                            .map { result ->
                                val data: Intent = result.data
                                (if (data.hasExtra("Location") && data.getSerializableExtra("Location") != null) data.getSerializableExtra("Location") as Location else null)!!
                            }
                            .toObservable()
                }
                .doOnNext { viewModel.isAddressTheSameAsPractice.onNext(false) }
                .subscribe(viewModel.location::onNext)
                .addTo(disposables)

        // Two-way bindings keep each field and its view-model subject in sync in both directions.
        RxBindings.twoWayBinding(binding.ssnEditText, viewModel.ssn).addTo(disposables)
        RxBindings.twoWayBinding(binding.last4OfSsnEditText, viewModel.last4ofSSN).addTo(disposables)
        // A picked address sets isAddressTheSameAsPractice to false, and through this binding that
        // unchecks the checkbox.
        RxBindings.twoWayBinding(binding.sameAsPracticeAddressCheckbox, viewModel.isAddressTheSameAsPractice).addTo(disposables)
        RxBindings.twoWayBinding(binding.stripeTerms, viewModel.termsAccepted).addTo(disposables)


        RxBindings.twoWayBinding(binding.layoutDob.dobLayout, viewModel.birthday).addTo(disposables)

        // Binds the button panel's appearance to the loading indicator that the streams above
        // update.
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)
    }

    companion object {
        /**
         * Use this factory so the requirements arrive under the "StripeRequirements" key that the
         * lazy property below reads.
         */
        fun newInstance(requirements: StripeRequirements): MissingStripeInfoFragment {
            val fragment = MissingStripeInfoFragment()
            val args = Bundle()
            args.putSerializable("StripeRequirements", requirements)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Falls back to a default StripeRequirements when the argument is missing or has another type.
     * Because it is lazy, it is first read in initView, after the arguments are attached.
     */
    private val requirements by lazy { arguments?.getSerializable("StripeRequirements") as? StripeRequirements ?: StripeRequirements() }

    /**
     * The title the Titled host shows for this screen.
     */
    override val title = Title.Resource(R.string.add_personal_information)
}
