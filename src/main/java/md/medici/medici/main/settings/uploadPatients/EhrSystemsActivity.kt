/*
 * Shows a searchable list of EHR systems and returns the user's choice to the calling screen.
 * Search text goes into the view model's filterSubject, and the view model's filtered list comes
 * back as a pair that is wrapped in an EhrSystemsAdapterModel and pushed to the adapter. A flag
 * shared by the filter subscription, the scroll listener and an adapter data observer decides
 * whether an update scrolls the list back to the top. A footer button opens a second screen for a
 * system not in the list and, if that screen ends OK, closes this one with its own result code.
 */
package md.medici.medici.main.settings.uploadPatients

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.medici.practitioner.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import md.medici.design.utils.DimensionUtils
import md.medici.medici.MediciActivity
import md.medici.medici.ViewIds
import md.medici.medici.data.dto.EhrSystem
import md.medici.medici.utils.MediciRecyclerView
import md.medici.medici.utils.ProgressActivityView
import md.medici.medici.utils.ViewInitializer
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.hideKeyboardOnScroll
import md.medici.medici.utils.extensions.queryTextChanges
import md.medici.medici.utils.recyclerView.LambdaAdapterDataObserver
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.recyclerView.SpacingItemDecoration
import md.medici.medici.utils.rx.RxActivityIndicator

class EhrSystemsActivity :
        MediciActivity<EhrSystemsViewModel>(
                EhrSystemsViewModel::class.java,
                R.layout.activity_generic_search
        ),
        ProgressActivityView,
        ViewInitializer {

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, EhrSystemsActivity::class.java)
        }
    }

    /**
     * Created once per activity and attached to the recycler view in initView before any update
     * arrives.
     */
    private val adapter: MediciAdapter<EhrSystemItem> = MediciAdapter()

    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    override val progressView: View
        get() = findViewById<FrameLayout>(ViewIds.progress_bar_container)

    override fun initView() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        configureToolbar(toolbar)

        val searchView = findViewById<SearchView>(ViewIds.search_view)
        // Every query change is fed into the view model, which drives the filtered list below.
        searchView
                .queryTextChanges()
                .bindTo(viewModel.filterSubject)
                .addTo(disposables)

        val recyclerView = findViewById<MediciRecyclerView>(ViewIds.recycler_view)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        val itemDecoration = SpacingItemDecoration(this, DimensionUtils.dpToPx(72))
        recyclerView.addItemDecoration(itemDecoration)

        layoutInflater.inflate(
                R.layout.button_ehr_not_found,
                findViewById<LinearLayout>(ViewIds.button_container),
                true
        )

        // Each emission carries whether a filter is active plus the list to show, and is rendered
        // on the main thread so the adapter is only touched there.
        viewModel.observeFilteredEhrSystems()
                .observeOn(AndroidSchedulers.mainThread())
                .map { (filtered, list) ->
                    EhrSystemsAdapterModel(filtered, list, ::onSystemSelected)
                }
                .subscribe(adapter::update)
                .addTo(disposables)

        // Only jump back to the top while the list is already scrolled to the top
        var shouldScrollToTop = false

        // Load errors go to errorHandler and the stream then completes, so a failed load does not
        // end the activity's other subscriptions.
        viewModel
                .loadEhrSystems()
                .catchErrorJustComplete(errorHandler)
                .subscribe()
                .addTo(disposables)

        // Only a changed filter value arms the scroll to top; repeating the same query does not.
        viewModel.filterSubject
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { shouldScrollToTop = true }
                .addTo(disposables)

        // Runs on adapter data changes and scrolls to position 0 only while the flag is set, so a
        // user scrolled down the list is not pulled back.
        adapter.registerAdapterDataObserver(
                LambdaAdapterDataObserver {
                    if (shouldScrollToTop) {
                        recyclerView.scrollToPosition(0)
                    }
                }
        )

        // The button opens the other-system screen, waits for its result and continues only if
        // that result is OK.
        findViewById<MaterialButton>(ViewIds.button)
                .clicksOnce()
                .doOnNext { viewModel.trackEhrSystemsShown() }
                .flatMap { activityResult.start(OtherEhrSystemActivity.newIntent(this)).toObservable() }
                .filter { it.isOk }
                .subscribe {
                    // Result code 1 differs from the RESULT_OK used by onSystemSelected, so the
                    // caller can tell a typed-in system from a picked one.
                    setResult(1)
                    finish()
                }
                .addTo(disposables)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                // canScrollVertically(-1) is false only at the very top, so the flag is true just
                // while the list sits there.
                shouldScrollToTop = !view.canScrollVertically(-1)
            }
        })

        hideKeyboardOnScroll(recyclerView)

        searchView.requestFocus()
    }

    /**
     * Returns the picked system to the caller under the EhrSystem class's simple name as the extra
     * key, which the caller must read with the same key.
     */
    private fun onSystemSelected(system: EhrSystem) {
        viewModel.trackEhrSystemSelected(system)
        val intent = Intent()
        intent.putExtra(EhrSystem::class.java.simpleName, system)
        setResult(RESULT_OK, intent)
        finish()
    }
}
