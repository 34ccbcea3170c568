/*
 * Shows a billing form for the last four SSN digits, birth date and address, and passes a
 * validated BillingInfo to the hosting activity. Each input is bound to a subject in
 * BillingInfoViewModel, and the combined validation result sets whether the save button is valid.
 * The address is either picked in AddressActivity or copied from the profile's practice location.
 * Every subscription is added to disposables.
 */
package md.medici.medici.main.settings.payment.billing

import android.content.Intent
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.data.dto.Location
import md.medici.medici.databinding.FragmentBillingInfoBinding
import md.medici.medici.main.address.AddressActivity
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.converters.LocationToAddressStringConverter
import md.medici.medici.utils.extensions.getColorFromAttr
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.R

class BillingInfoFragment :
    MediciFragment<FragmentBillingInfoBinding, BillingInfoViewModel>(
        BillingInfoViewModel::class.java,
        FragmentBillingInfoBinding::inflate
    ),
    Titled {

    override val title: Title.Resource = Title.Resource(R.string.billing)

    /**
     * Looked up again on every access, so it is null while detached or when the host activity does
     * not implement the interface; calls made through it are then skipped.
     */
    private val listener: BillingInfoListener?
        get() = activity as? BillingInfoListener


    override fun initView() {

        // Each tap reads one country from the profile and opens AddressActivity with it as
        // CountryCode. Only results whose data carries a non-null Location extra pass the filter,
        // so cancelled or empty results emit nothing.
        binding.searchForAddressEditText
            // start address activity
            .clicks()
            .flatMap { viewModel.profileModel.country.take(1) }
            .flatMap { country ->
                    Intent(context!!, AddressActivity::class.java)
                        .putExtra("CountryCode", country)
                        .let { activityResult.start(it) }
                        .filter { result ->
                            result.data?.let { data ->
                                data.hasExtra("Location") &&
                                        data.getSerializableExtra("Location") != null
                            } ?: false
                        }
                        .map { it.data.getSerializableExtra("Location") as Location }
                        .toObservable()
            }
            // update address
            .doOnNext { viewModel.isAddressTheSameAsPractice.onNext(false) }
            .subscribe(viewModel.location::onNext)
            .addTo(disposables)
        
        viewModel.location
            .map(LocationToAddressStringConverter())
            .compose(TextComposer(binding.searchForAddressEditText))
            .subscribe()
            .addTo(disposables)

        // The text uses the placeholder color at first and switches to the primary label color
        // once a location is emitted.
        viewModel.location
            .map { R.attr.labelColorPrimary }
            .startWith(R.attr.inputColorPlaceHolder)
            .map { context!!.getColorFromAttr(it) }
            .subscribe { binding.searchForAddressEditText.setTextColor(it) }
            .addTo(disposables)

        // Checking the box copies the profile's current location once per check; unchecking it
        // leaves the location unchanged.
        viewModel.isAddressTheSameAsPractice
            .filter { it }
            .flatMap { viewModel.profileModel.location.take(1) }
            .subscribe(viewModel.location::onNext)
            .addTo(disposables)

        viewModel.buttonLoadingIndicator
            .observeLoading()
            .compose(EnabledComposer(binding.last4OfSsnInputLayout, true))
            .compose(EnabledComposer(binding.searchForAddressInputLayout, true))
            .compose(EnabledComposer(binding.layoutDob.dobLayout, true))
            .compose(EnabledComposer(binding.sameAsPracticeAddressCheckbox, true))
            .subscribe()
            .addTo(disposables)

        // Keeps the button's valid flag in step with the latest validation result.
        viewModel.validatedBilling
            .subscribe { viewModel.buttonLoadingIndicator.valid = it.isValid }
            .addTo(disposables)

        /**
         * Bindings
         */

        RxBindings.twoWayBinding(binding.last4OfSsnEditText, viewModel.last4ofSSN).addTo(disposables)

        RxBindings.twoWayBinding(binding.sameAsPracticeAddressCheckbox, viewModel.isAddressTheSameAsPractice).addTo(disposables)

        RxBindings.twoWayBinding(binding.layoutDob.dobLayout, viewModel.birthday).addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)

        // Forwards the host's activity indicator events into the button indicator; nothing is
        // subscribed when there is no listener.
        listener
            ?.activityIndicator
            ?.subscribe(viewModel.buttonLoadingIndicator)
            ?.addTo(disposables)

        // On each tap the newest validation result is read once; only a valid result that has a
        // value reaches saveBilling, so taps on an invalid form do nothing.
        binding.buttonPanel.button
            .clicks()
            .flatMap { viewModel.validatedBilling.take(1) }
            .filter { it.isValid && it.value != null }
            .map { it.value!! }
            .subscribe { listener?.saveBilling(it) }
            .addTo(disposables)
    }

    companion object {
        fun newInstance() = BillingInfoFragment()
    }

}
