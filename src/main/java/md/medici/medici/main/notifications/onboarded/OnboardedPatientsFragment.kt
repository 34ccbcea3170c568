/*
 * Lists the practitioner's onboarded patients with paging and pull-to-refresh, leaving loading to
 * the view model. The fragment asks for a reload on start and on swipe, and for the next page when
 * scrolling reaches the last row while canLoadMore is true. Each emission of the patients stream
 * rebuilds every adapter row, and the activity indicator is used only to stop the refresh spinner
 * once loading ends.
 */
package md.medici.medici.main.notifications.onboarded

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentOnboardedPatientsBinding
import md.medici.medici.databinding.ItemContactBinding
import md.medici.medici.main.contactProfile.patient.PatientProfileActivity
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.recyclerView.models.OnboardedPatientItemViewModel
import md.medici.medici.utils.rx.RxActivityIndicator

/**
 * The patients onboarded by the practitioner, a page at a time as the list is scrolled to its end;
 * a row opens the patient's profile.
 */
class OnboardedPatientsFragment :
    MediciFragment<FragmentOnboardedPatientsBinding, OnboardedPatientsViewModel>(
        OnboardedPatientsViewModel::class.java,
        FragmentOnboardedPatientsBinding::inflate
    ), Titled, ClosableFragment, HasActivityIndicator {

    companion object {
        fun newInstance() = OnboardedPatientsFragment()
    }

    override val title = Title.Resource(R.string.onboarded_patients)
    override val activityIndicator: RxActivityIndicator get() = viewModel.activityIndicator

    /**
     * Rows use the contact item layout, each bound to an OnboardedPatientItemViewModel.
     */
    private val adapter = MediciAdapter<PatientLayout>({ ItemContactBinding::inflate })

    override fun initView() {
        val layoutManager = LinearLayoutManager(context!!)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener {
            // The swipe asks for a reload; the spinner is switched off by the activity indicator
            // subscription below, not here.
            viewModel.loadItems(errorHandler, reload = true).addTo(disposables)
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the last row shows and the server may hold more.
                if (viewModel.canLoadMore.value == true &&
                    layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    // Example: with 20 rows the check passes once the last visible position
                    // reaches 19. Every scroll event that still meets the check calls loadItems
                    // again.
                    viewModel.loadItems(errorHandler).addTo(disposables)
                }
            }
        })

        // Only the end of loading is acted on: false stops the swipe spinner, while true is
        // ignored because the swipe gesture itself shows the spinner.
        viewModel.activityIndicator
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (!it) binding.swipeRefresh.isRefreshing = false }
            .addTo(disposables)

        // Each emission replaces all rows with new view models; a row's click opens that patient's
        // profile by uid.
        viewModel.patients
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { patients ->
                adapter.update(patients.map { patient ->
                    PatientLayout(OnboardedPatientItemViewModel(patient) {
                        startActivity(PatientProfileActivity.newIntent(context!!, patient.uid))
                    })
                }.toTypedArray())
            }
            .addTo(disposables)

        // The first load, asked for with reload set.
        viewModel.loadItems(errorHandler, reload = true).addTo(disposables)
    }

    /**
     * Row wrapper tying an onboarded-patient view model to the item_contact layout.
     */
    class PatientLayout(override val viewModel: OnboardedPatientItemViewModel) : Layout, HasViewModel {
        override val layoutId: Int = R.layout.item_contact
    }
}
