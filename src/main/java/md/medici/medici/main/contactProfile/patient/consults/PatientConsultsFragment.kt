/*
 * Shows a patient's consultation history as a paged list with sticky headers and an empty view.
 * initView first copies the patient uid from the arguments into the view model, which the view
 * model needs before any of its streams are built. It then wires the adapter and a scroll listener
 * that reports visible positions back to the view model. Finally it subscribes to three streams:
 * scroll-driven page loading, the paged rows, and a has-consults flag, all disposed through
 * disposables. Tapping a row calls back into onConsultationClick.
 */
package md.medici.medici.main.contactProfile.patient.consults

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.Consultation
import md.medici.medici.databinding.FragmentPatientConsultsBinding
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startActivity
import md.medici.medici.main.settings.consultHistory.ConsultHistoryActionListener
import md.medici.medici.main.settings.consultHistory.ConsultHistoryAdapter
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.VisibilityComposer

class PatientConsultsFragment :
    MediciFragment<FragmentPatientConsultsBinding, PatientConsultsViewModel>(
        PatientConsultsViewModel::class.java,
        FragmentPatientConsultsBinding::inflate
    ),
    HasActivityIndicator, ClosableFragment, Titled, ConsultHistoryActionListener {

    companion object {
        private const val ARG_USER_UID = "ARG_USER_UID"

        /**
         * Stores the uid under ARG_USER_UID, the key initView reads it back from.
         */
        fun newInstance(userUid: String): PatientConsultsFragment {
            return PatientConsultsFragment().apply {
                arguments = Bundle().apply { putString(ARG_USER_UID, userUid) }
            }
        }
    }

    override val title: Title = Title.Resource(R.string.consult_history)
    override fun provideContext(): Context = context!!

    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    private val adapter = ConsultHistoryAdapter()

    /* LIFECYCLE */

    override fun initView() {
        // Without the argument, setup stops here, so the lateinit patientId is never read by the
        // observe calls below.
        arguments?.getString(ARG_USER_UID)?.let { viewModel.patientId = it } ?: return

        val layoutManager = LinearLayoutManager(context!!)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.itemAnimator = null

        // Headers come from the same adapter that holds the rows.
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        binding.recyclerView.addItemDecoration(decoration)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Called on every scroll: the first position sets the starting key of a newly
                // built paged list, and the last one drives listenToScroll.
                viewModel.postFirstVisiblePosition(layoutManager.findFirstVisibleItemPosition())
                viewModel.postLastVisiblePosition(layoutManager.findLastVisibleItemPosition())
            }
        })

        // Both positions start at 0, so this subscription at once passes the check 0 <= 0 +
        // prefetch and loads the page at offset 0.
        viewModel.listenToScroll(errorHandler).subscribe().addTo(disposables)

        // Passing this as listener routes row taps to onConsultationClick, and results are
        // delivered on the main thread before the adapter is touched.
        viewModel.observeConsultations(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.submitList(it) }
            .addTo(disposables)

        // One flag drives both views, the empty view with invert set, so the two composers get
        // opposite visibility.
        viewModel.observeHasConsults()
            .compose(VisibilityComposer(binding.recyclerView))
            .compose(VisibilityComposer(binding.emptyView, invert = true))
            .subscribe().addTo(disposables)
    }

    override fun onConsultationClick(consultation: Consultation) {
        FragmentContainerActivityStartItem.CONSULT_SUMMARY.startActivity(context!!, consultation)
    }
}
