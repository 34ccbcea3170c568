/*
 * Lets the user type an address by hand and returns the resulting location to the caller. The
 * optional CountryCode extra goes to the view model, which picks the configuration that relabels
 * the city, state and zip hints. Five edit texts are bound two-way to view model fields. The
 * loading and validity streams drive the button panel and lock the input layouts. A button click
 * asks the view model for a location, which comes back under the "Location" extra with RESULT_OK.
 */
package md.medici.medici.main.address.manualAddress

import android.app.Activity
import android.content.Intent

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciActivity
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.databinding.ActivityManualAddressBinding
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.setHint

class ManualAddressActivity : MediciActivity<ActivityManualAddressBinding, ManualAddressViewModel>(
    ManualAddressViewModel::class.java,
    ActivityManualAddressBinding::inflate
) {

    /**
     * This is read lazily on first use in initView. It is null when the "CountryCode" extra is
     * missing or holds null, and initConfiguration gets that null as is.
     */
    private val countryCode: CountryCode? by lazy {
        if (intent.hasExtra("CountryCode") && intent.getSerializableExtra(
                "CountryCode"
            ) != null
        ) {
            intent.getSerializableExtra("CountryCode") as CountryCode
        } else {
            null
        }
    }

    override fun initView() {
        viewModel.initConfiguration(countryCode)

        configureToolbar(binding.toolbar)

        // flatMap starts a getLocation stream for each click. The first location emitted is set as
        // the result and finishes the activity.
        binding.buttonPanel.button.clicks()
            .flatMap { viewModel.getLocation(this, errorHandler) }
            .subscribe {
                val intent = Intent().putExtra("Location", it)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            .addTo(disposables)

        // Each binding keeps its text field and view model value in step. Adding it to disposables
        // ties its teardown to the activity's.
        RxBindings.twoWayBinding(binding.addressFirstLineEditText, viewModel.addressFirstLine)
            .addTo(disposables)
        RxBindings.twoWayBinding(binding.addressSecondLineEditText, viewModel.addressSecondLine)
            .addTo(disposables)
        RxBindings.twoWayBinding(binding.cityEditText, viewModel.city).addTo(disposables)
        RxBindings.twoWayBinding(binding.stateEditText, viewModel.state).addTo(disposables)
        RxBindings.twoWayBinding(binding.zipCodeEditText, viewModel.zipCode).addTo(disposables)

        // Hints are set on the main thread because they touch views, and each configuration
        // emission relabels all three layouts.
        viewModel.configuration
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.cityLayout.setHint(it.city)
                binding.stateLayout.setHint(it.state)
                binding.zipCodeLayout.setHint(it.zipCode)
            }
            .addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)
        RxBindings.buttonsDelimiterBinding(binding.scrollView, binding.buttonPanel.delimiter)
            .addTo(disposables)
        // One EnabledComposer per input layout makes all five follow the loading state.
        // subscribe() only activates the chain.
        viewModel.buttonLoadingIndicator.observeLoading()
            .compose(EnabledComposer(binding.firstLineLayout, true))
            .compose(EnabledComposer(binding.secondLineLayout, true))
            .compose(EnabledComposer(binding.cityLayout, true))
            .compose(EnabledComposer(binding.stateLayout, true))
            .compose(EnabledComposer(binding.zipCodeLayout, true))
            .subscribe()
            .addTo(disposables)
        // Form validity is copied into the indicator, which buttonLoadingIndicatorBinding reflects
        // on the button panel.
        viewModel.isFormValid.subscribe {
            viewModel.buttonLoadingIndicator.valid = it
        }.addTo(disposables)
        viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // The screen view is reported on every resume, not just on creation.
        viewModel.onScreenShown(ScreenViewType.ADDRESS_MANUAL)
    }
}
