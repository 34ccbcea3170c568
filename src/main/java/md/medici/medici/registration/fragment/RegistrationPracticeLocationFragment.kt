/*
 * Collects a practice address during registration, then searches for matching practitioners and
 * passes the results back to the hosting activity. The name, country and provider type come from
 * fragment arguments set by newInstance and are read lazily. In initView, tapping the location
 * field opens an address picker, and its result is pushed into the view model's location stream,
 * which also fills the field's text. Pressing the button combines the search response with the
 * latest location, logs an analytics event and hands both to RegistrationActivity. View-model
 * activity drives the button's loading indicator and the field's enabled state.
 */
package md.medici.medici.registration.fragment

import android.content.Intent
import android.os.Bundle
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import md.medici.medici.MediciFragment
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.AddressSource
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.databinding.FragmentRegistrationPracticeLocationBinding
import md.medici.medici.main.address.AddressActivity
import md.medici.medici.registration.RegistrationActivity
import md.medici.medici.utils.converters.LocationToAddressStringConverter
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextComposer

class RegistrationPracticeLocationFragment :
    MediciFragment<FragmentRegistrationPracticeLocationBinding, RegistrationPracticeLocationViewModel>(
        RegistrationPracticeLocationViewModel::class.java,
        FragmentRegistrationPracticeLocationBinding::inflate
    ) {

    /**
     * arguments!! throws if the fragment was built without a bundle; a missing key yields the ""
     * default instead.
     */
    private val firstName: String by lazy { arguments!!.getString(ARG_FIRST_NAME, "") }
    private val lastName: String by lazy { arguments!!.getString(ARG_LAST_NAME, "") }
    /**
     * A missing key makes getSerializable return null, and the cast to non-null CountryCode then
     * throws on first access.
     */
    private val countryCode: CountryCode by lazy { arguments!!.getSerializable(ARG_COUNTRY_CODE) as CountryCode }
    private val providerType by lazy { arguments!!.getSerializable(ARG_PROVIDER_TYPE) as ProviderType }

    override fun initView() {

        viewModel.validate().subscribe().addTo(disposables)

        // flatMap starts a separate search for every click and emits each response as it
        // completes.
        binding.buttonPanel.button.clicks()
            .flatMap {
                viewModel.searchForPractitioners(
                    errorHandler = errorHandler,
                    firstName = firstName,
                    lastName = lastName,
                    providerType = providerType
                )
            }
            .withLatestFrom(viewModel.location) { response, location ->
                location.first.also {
                    // withLatestFrom emits only after location has produced a value, so a response
                    // arriving before any address is chosen is dropped. The pair's first element
                    // is the Location and its second is the AddressSource.
                    viewModel.onTrackEvent(
                        TrackedEvent.AddressSubmitted(
                            state = it.state,
                            postal = it.postalCode,
                            source = location.second
                        )
                    )
                }
                (activity as RegistrationActivity).finishPracticeLocationScreen(
                    profiles = response,
                    location = location.first
                )
            }
            .subscribe()
            .addTo(disposables)

        binding.locationValueEditText
            .clicksOnce()
            .flatMap {
                // A picker result without both extras is filtered out and emits nothing, so the
                // previous location stays in place.
                Intent(context!!, AddressActivity::class.java)
                    .putExtra("CountryCode", countryCode)
                    .let { activityResult.start(it) }
                    // Only results carrying both a location and its address source are accepted
                    .filter { result ->
                        return@filter (result.data?.getSerializableExtra("Location") as Location?) != null &&
                            (result.data?.getSerializableExtra("AddressSource") as AddressSource?) != null
                    }
                    .map {
                        (it.data!!.getSerializableExtra("Location") as Location?)!! to
                            (it.data!!.getSerializableExtra("AddressSource") as AddressSource?)!!
                    }
                    .toObservable()
            }
            .subscribe(viewModel.location::onNext)
            .addTo(disposables)

        // Every new location is converted to a display string and written into the field.
        viewModel.location.map { it.first }
            .map(LocationToAddressStringConverter())
            .compose(TextComposer(binding.locationValueEditText))
            .subscribe()
            .addTo(disposables)

        // Keeps the field's text and viewModel.locationText in sync in both directions.
        RxBindings.twoWayBinding(binding.locationValueEditText, viewModel.locationText)
            .addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        // While loading, the location field's enabled state is set through EnabledComposer.
        viewModel.buttonLoadingIndicator.observeLoading()
            .compose(EnabledComposer(binding.locationValueEditText, true))
            .subscribe()
            .addTo(disposables)

        // Forwards view-model activity into buttonLoadingIndicator, which is the same subject that
        // drives both the button binding above and the field's enabled state.
        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)
    }

    override fun onStart() {
        super.onStart()
        // The keyboard is dismissed every time the fragment starts, including on return from the
        // address picker.
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the picker logs the screen view again.
        viewModel.onScreenShown(ScreenViewType.PRACTICE_ADDRESS)
    }

    companion object {
        private const val ARG_FIRST_NAME = "ARG_FIRST_NAME"
        private const val ARG_LAST_NAME = "ARG_LAST_NAME"
        private const val ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE"
        private const val ARG_PROVIDER_TYPE = "ARG_PROVIDER_TYPE"

        /**
         * This factory is the only shown code that sets the four argument keys that the lazy
         * properties read.
         */
        fun newInstance(
            firstName: String,
            lastName: String,
            countryCode: CountryCode,
            providerType: ProviderType
        ) =
            RegistrationPracticeLocationFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_FIRST_NAME, firstName)
                    putString(ARG_LAST_NAME, lastName)
                    putSerializable(ARG_PROVIDER_TYPE, providerType)
                    putSerializable(ARG_COUNTRY_CODE, countryCode)
                }
            }
    }
}
