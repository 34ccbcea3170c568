/*
 * Shows the role-choice screen with doctor, vet and staff cards, plus a button to get the patient
 * app. Each card is tagged with its ProviderType. A card click marks it activated, logs the role
 * and passes the type to the hosting RegistrationActivity. Subscriptions go into disposables, and
 * each resume logs the screen view.
 */
package md.medici.medici.registration.fragment

import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.databinding.FragmentRegistrationTypeBinding
import md.medici.medici.registration.RegistrationActivity
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.getPaAppIntent
import md.medici.medici.utils.rx.RxBindings

class RegistrationTypeFragment :
    MediciFragment<FragmentRegistrationTypeBinding, RegistrationTypeViewModel>(
        RegistrationTypeViewModel::class.java,
        FragmentRegistrationTypeBinding::inflate
    ) {

    override fun initView() {
        with(binding.doctorType) {
            titleTextView.setText(R.string.registration_type_doctor_title)
            descriptionTextView.setText(R.string.registration_type_doctor_description)
            imageView.setImageResource(R.drawable.ic_doctor_type)
            // This tag is read back with a cast in the click stream below, so every card must
            // carry a ProviderType here.
            root.tag = ProviderType.DOCTOR
        }
        with(binding.vetType) {
            titleTextView.setText(R.string.registration_type_vet_title)
            descriptionTextView.setText(R.string.registration_type_vet_description)
            imageView.setImageResource(R.drawable.ic_vet_type)
            root.tag = ProviderType.VET
        }
        with(binding.staffType) {
            titleTextView.setText(R.string.registration_type_staff_title)
            descriptionTextView.setText(R.string.registration_type_staff_description)
            imageView.setImageResource(R.drawable.ic_staff_type)
            root.tag = ProviderType.STAFF
        }

        // The three card roots are merged into one click stream. flatMap pairs each click with its
        // own view, so the view's tag identifies the role. Setting isActivated highlights the
        // chosen card before the type is forwarded.
        Observable.fromArray(
            binding.doctorType,
            binding.vetType,
            binding.staffType
        )
            .map { it.root }
            .flatMap { view -> view.clicksOnce().map { view } }
            .doOnNext { view -> view.isActivated = true }
            .map { it.tag as ProviderType }
            .doOnNext {
                viewModel.onTrackEvent(TrackedEvent.RoleSelected(it))
            }
            .subscribe {
                (activity as? RegistrationActivity)
                    ?.finishRegistrationType(it)
            }
            .addTo(disposables)

        // Uses plain clicks, not clicksOnce, so every tap logs the event and tries to launch
        // again.
        binding.downloadPatient.clicks()
            .subscribe {
                viewModel.onTrackEvent(TrackedEvent.PatientDownloadClicked)
                // Nothing starts when the fragment has no context or no intent is returned.
                context?.getPaAppIntent()?.let { startActivity(it) }
            }
            .addTo(disposables)

        // Ties the delimiter view to the scroll view. Its disposable joins the others, so it is
        // released with them.
        RxBindings.buttonsDelimiterBinding(
            binding.scrollView, binding.delimiter
        ).addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to this screen logs another view.
        viewModel.onScreenShown(ScreenViewType.ROLE_SELECTION)
    }
}
