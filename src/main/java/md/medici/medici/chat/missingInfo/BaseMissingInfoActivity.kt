package md.medici.medici.chat.missingInfo

import android.content.Intent
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.Optional
import md.medici.medici.MediciActivity
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.Pharmacy
import md.medici.medici.databinding.ActivityMissingInfoBinding
import md.medici.medici.main.address.AddressActivity
import md.medici.medici.main.pharmacy.PharmacyActivity
import md.medici.medici.utils.converters.LocationToAddressStringConverter
import md.medici.medici.utils.converters.PharmacyToAddressStringConverter
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RequireValidatedComposer
import md.medici.medici.utils.rx.RxBindings

abstract class BaseMissingInfoActivity<VM : BaseMissingInfoViewModel>(
    classType: Class<VM>
) : MediciActivity<ActivityMissingInfoBinding, VM>(
    classType, ActivityMissingInfoBinding::inflate
) {
    override fun initView() {
        configureToolbar(binding.toolbar)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        RxBindings.buttonsDelimiterBinding(binding.scrollView, binding.buttonPanel.delimiter)
            .addTo(disposables)

        viewModel.listenPatient(
            errorHandler = errorHandler,
            patientUid = intent.getStringExtra(EXTRA_PATIENT_ID)
        ).addTo(disposables)

        viewModel.location
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.addressText.setText(it.value?.let { LocationToAddressStringConverter().convert(it) })
            }
            .addTo(disposables)

        viewModel.pharmacy
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.pharmacyText.setText(it.value?.let { PharmacyToAddressStringConverter().convert(it) })
            }
            .addTo(disposables)

        viewModel.isSendEnabled().subscribe {
            viewModel.buttonLoadingIndicator.valid = it
        }.addTo(disposables)

        viewModel.buttonLoadingIndicator
            .observeLoading()
            .compose(EnabledComposer(binding.addressLayout, true))
            .compose(EnabledComposer(binding.pharmacyLayout, true))
            .subscribe()
            .addTo(disposables)

        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        binding.addressText.clicks()
            .map {
                Intent(this@BaseMissingInfoActivity, AddressActivity::class.java)
                    .putExtra("CountryCode", viewModel.countryCode)
            }
            .flatMap {
                activityResult.start(it)
                    .filter { result ->
                        val data = result.data
                        data != null && data.hasExtra("Location") &&
                            data.getSerializableExtra("Location") as Location? != null
                    }
                    .map {
                        it.data!!.getSerializableExtra("Location")!! as Location
                    }
                    .toObservable()
            }
            .doOnNext {
                viewModel.location.onNext(Optional.of(it))
            }
            .subscribe()
            .addTo(disposables)

        binding.pharmacyText.clicks()
            .map {
                PharmacyActivity.newIntent(
                    this@BaseMissingInfoActivity,
                    viewModel.getZipCode()
                )
                    .putExtra("CountryCode", viewModel.countryCode)
            }
            .flatMap {
                activityResult.start(it)
                    .filter { result ->
                        val data = result.data
                        data != null && data.hasExtra("Pharmacy") &&
                            data.getSerializableExtra("Pharmacy") as Pharmacy? != null
                    }
                    .map {
                        it.data!!.getSerializableExtra("Pharmacy")!! as Pharmacy
                    }
                    .toObservable()
            }
            .doOnNext {
                viewModel.pharmacy.onNext(Optional.of(it))
            }
            .subscribe()
            .addTo(disposables)

        binding.buttonPanel.button
            .clicks()
            .flatMap {
                viewModel.saveMissingInfo(errorHandler)
            }
            .subscribe {
                finish()
            }
            .addTo(disposables)

        binding.buttonPanel.disabledButton
            .clicks()
            .map {
                false
            }
            .compose(
                RequireValidatedComposer(
                    binding.addressLayout,
                    viewModel.location.map {
                        it.value?.isFullAddress == true
                    }
                )
            )
            .compose(
                RequireValidatedComposer(
                    binding.pharmacyLayout,
                    viewModel.pharmacy.map {
                        it.isPresent()
                    }
                )
            )
            .subscribe()
            .addTo(disposables)
    }

    protected companion object {
        const val EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID"
    }
}
