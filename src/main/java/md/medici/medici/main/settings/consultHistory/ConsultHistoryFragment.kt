/*
 * Screen that lists past consultations by binding view model streams to a RecyclerView with sticky
 * month headers. initView sets up the list and subscribes three streams. Consultation pages go to
 * the adapter, the has-consults flag switches between the list and the empty state, and the view
 * model's scroll stream runs while the disposables are held. Scrolling reports the first visible
 * position and the last visible item's date back to the view model. Tapping a consultation swaps
 * in its summary screen.
 */
package md.medici.medici.main.settings.consultHistory

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlin.math.max
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.Consultation
import md.medici.medici.databinding.FragmentConsultHistoryBinding
import md.medici.medici.main.settings.consultSummary.ConsultSummaryFragment
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.replace
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.VisibilityComposer

/**
 * Used to show consults done earlier.
 */
class ConsultHistoryFragment :
    MediciFragment<FragmentConsultHistoryBinding, ConsultHistoryViewModel>(
        classType = ConsultHistoryViewModel::class.java,
        binder = FragmentConsultHistoryBinding::inflate
    ),
    Titled,
    ClosableFragment,
    HasActivityIndicator,
    ConsultHistoryActionListener {

    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    override val title = Title.Resource(R.string.consult_history)

    private val adapter = ConsultHistoryAdapter()

    override fun initView() {

        val manager = LinearLayoutManager(context!!)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = manager
        // With no item animator, list updates from submitList appear without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addItemDecoration(StickyRecyclerHeadersDecoration(adapter))
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // findFirstVisibleItemPosition returns -1 when nothing is shown, so the value is
                // clamped to 0.
                viewModel.firstVisiblePosition =
                    max(manager.findFirstVisibleItemPosition(), 0)
                val position = manager.findLastVisibleItemPosition()
                // Skips posting when no item is visible, which is reported as position -1.
                if (position >= 0) {
                    viewModel.postLastVisibleDate(adapter.getDate(position))
                }
            }
        })

        // The fragment passes itself in as the action listener, and pages are moved to the main
        // thread before the adapter receives them.
        viewModel.observeConsultations(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::submitList)
            .addTo(disposables)

        // One flag drives both views, with the empty state using inverted visibility.
        viewModel.observeHasConsults()
            .compose(VisibilityComposer(binding.recyclerView))
            .compose(VisibilityComposer(binding.emptyStateView, invert = true))
            .subscribe()
            .addTo(disposables)

        viewModel.listenToScroll(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    override fun provideContext(): Context = context!!

    override fun onConsultationClick(consultation: Consultation) {
        parentFragmentManager.replace(ConsultSummaryFragment.newInstance(consultation), R.id.fragment_container)
    }
}
