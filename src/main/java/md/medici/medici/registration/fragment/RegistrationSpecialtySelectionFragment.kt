/*
 * Lets the user pick a doctor specialty by opening a separate selection screen when the text field
 * is tapped. The Specialty that screen returns goes into the view model's specialty subject. That
 * subject fills the text field and marks the button indicator valid. Tapping continue tracks the
 * chosen specialty and passes it to the hosting RegistrationActivity. initView also starts the
 * specialty load and binds the button indicator, and every subscription is added to disposables.
 */
package md.medici.medici.registration.fragment

import android.content.Intent
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import md.medici.medici.MediciFragment
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.Specialty
import md.medici.medici.databinding.FragmentRegistrationSpecialtySelectionBinding
import md.medici.medici.registration.RegistrationActivity
import md.medici.medici.registration.specialtyselection.SpecialtySelectionActivity
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextComposer

class RegistrationSpecialtySelectionFragment :
    MediciFragment<FragmentRegistrationSpecialtySelectionBinding, RegistrationSpecialtySelectionViewModel>(
        RegistrationSpecialtySelectionViewModel::class.java,
        FragmentRegistrationSpecialtySelectionBinding::inflate
    ) {

    /**
     * Taps are throttled so that only the first tap in any one-second window opens the selection
     * screen. The result is read from an extra keyed by the Specialty class's simple name.
     */
    override fun initView(): Unit = with(binding) {

        // Specialty Selection
        specialtyValueEditText
            .clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .flatMap {
                activityResult.start(Intent(context, SpecialtySelectionActivity::class.java))
                    .filter { result ->
                        result.data?.let {
                            // Results with no data intent, or with no non-null extra under that
                            // key, are dropped here. For those results the specialty subject never
                            // emits.
                            it.hasExtra(Specialty::class.java.simpleName) && it.getSerializableExtra(
                                Specialty::class.java.simpleName
                            ) != null
                        } ?: kotlin.run {
                            false
                        }
                    }
                    .map { result ->
                        return@map result.data
                            ?.let {
                                // This repeats the filter's check, so for results that got this
                                // far the null branch and the trailing !! are not reached.
                                if (it.hasExtra(Specialty::class.java.simpleName) && it.getSerializableExtra(
                                        Specialty::class.java.simpleName
                                    ) != null
                                ) {
                                    return@let it.getSerializableExtra(Specialty::class.java.simpleName)!! as Specialty
                                } else {
                                    return@let null
                                }
                            }!!
                    }.toObservable()
            }
            .subscribe(viewModel.specialty::onNext)
            .addTo(disposables)

        // Continue Button Tapped
        buttonPanel.button.setOnClickListener {
            // The subject starts empty, so taps before any specialty is chosen do nothing.
            viewModel.specialty.value?.let {
                viewModel.onTrackEvent(TrackedEvent.SpecialtySelected(it.name))
                (activity!! as RegistrationActivity).finishSpecialtySelectionScreen(it)
            }
        }

        // Load Specialties
        viewModel
            .loadSpecialties()
            .subscribe()
            .addTo(disposables)

        // Bind Selected Specialty to Text Field
        viewModel
            .specialty
            .map { it.name }
            .compose(TextComposer(specialtyValueEditText))
            .subscribe { viewModel.buttonLoadingIndicator.valid = true }
            .addTo(disposables)

        // Button Loading Indicator
        RxBindings.buttonLoadingIndicatorBinding(buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()

        // Reported on every resume, not only the first time the screen is shown.
        viewModel.onScreenShown(ScreenViewType.SPECIALTY)
    }
}
