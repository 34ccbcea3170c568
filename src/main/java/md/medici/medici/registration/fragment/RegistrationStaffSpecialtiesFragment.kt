/*
 * Shows staff specialties as a selectable list and moves on once one is chosen. The list is
 * rebuilt from the latest specialties and the current selection. Each rebuilt model carries
 * onSpecialtySelected, which posts the pick back to the view model. The first present selection is
 * tracked, delayed 250 ms and passed to the RegistrationActivity. The activity indicator shows the
 * loading view and hides the list, or the reverse.
 */
package md.medici.medici.registration.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.Specialty
import md.medici.medici.databinding.FragmentRegistrationSelectableListBinding
import md.medici.medici.registration.RegistrationActivity
import md.medici.medici.registration.fragment.generic.RegistrationSelectableItemLayout
import md.medici.medici.registration.fragment.generic.RegistrationSelectableListAdapterModel
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.VisibilityComposer

class RegistrationStaffSpecialtiesFragment :
    MediciFragment<FragmentRegistrationSelectableListBinding, RegistrationStaffSpecialtiesViewModel>(
        RegistrationStaffSpecialtiesViewModel::class.java,
        FragmentRegistrationSelectableListBinding::inflate
    ) {

    private val adapter = MediciAdapter<RegistrationSelectableItemLayout>(RegistrationSelectableItemLayout::inflate)

    /**
     * combineLatest emits only after both streams have emitted once, then again on every change to
     * either, so the adapter sees each new selection.
     */
    override fun initView() = with(binding) {
        // region Setup Views
        titleTextView.setText(R.string.registration_role_title)
        descriptionTextView.setText(R.string.registration_role_description)
        // endregion

        // region - Bind data to recyclerView
        Observables
            .combineLatest(
                viewModel.specialties.catchErrorJustComplete(errorHandler),
                viewModel.observeSelectedSpecialty()
            )
            .map { RegistrationSelectableListAdapterModel(it.first, it.second.value, ::onSpecialtySelected) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::update)
            .addTo(disposables)
        // endregion

        // Bind activity indicator to the screen
        viewModel.activityIndicator
            .compose(VisibilityComposer(loadingIndicator))
            .compose(VisibilityComposer(recyclerView, invert = true))
            .subscribe()
            .addTo(disposables)

        // Continue with the first selected specialty
        viewModel
            .observeSelectedSpecialty()
            .filter { it.isPresent }
            .map { it.get() }
            .take(1)
            .doOnNext { viewModel.onTrackEvent(TrackedEvent.StaffSpecialtySelected(it.name)) }
            .delay(250L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                (activity as? RegistrationActivity)?.finishStaffSpecialty(it)
            }
            .addTo(disposables)

        // Item animations are turned off for the list, which is rebuilt whenever the selection
        // changes.
        recyclerView.layoutManager = LinearLayoutManager(context!!)
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
    }

    /**
     * Given to each adapter model as the click callback. Posting here changes the observed
     * selection, which both redraws the list and triggers the continue chain in initView.
     */
    private fun onSpecialtySelected(specialty: Specialty) {
        viewModel.postSelectedSpecialty(specialty)
    }


    override fun onResume() {
        super.onResume()
        // Reported on every resume.
        viewModel.onScreenShown(ScreenViewType.SPECIALTY_STAFF)
    }
}
