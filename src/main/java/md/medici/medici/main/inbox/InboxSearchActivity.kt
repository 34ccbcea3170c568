/*
 * Binds the search field's text to the view model's query and runs two streams from it: one turns
 * the result count into visibility for the empty-results view and the list, the other feeds each
 * result list to the paged adapter. Each stream uses switchMap, so a new query replaces the
 * previous one's stream. The query binding and both subscriptions go into disposables and end with
 * the activity.
 */
package md.medici.medici.main.inbox

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.chat.InboxItemLayout
import md.medici.medici.databinding.ActivityGenericSearchBinding
import md.medici.medici.utils.HasProgressView
import md.medici.medici.utils.Views
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.hideKeyboardOnScroll
import md.medici.medici.utils.extensions.searchQuery
import md.medici.medici.utils.recyclerView.MediciPagedAdapter
import md.medici.medici.utils.rx.VisibilityComposer

/**
 * Searches the inbox by chat name or participant name as the query is typed; a row opens its
 * chat.
 */
class InboxSearchActivity : MediciActivity<ActivityGenericSearchBinding, InboxSearchViewModel>(
    InboxSearchViewModel::class.java,
    ActivityGenericSearchBinding::inflate
), HasProgressView {

    /**
     * Paged adapter whose rows are inflated by InboxItemLayout; it receives whole lists through
     * submitList.
     */
    private val adapter = MediciPagedAdapter<InboxItemLayout>(InboxItemLayout.Companion::inflate)

    override val progressView: View
        get() = binding.progressBarContainer.root

    override fun initView() {
        configureToolbar(binding.toolbar)
        binding.searchView
            .searchQuery()
            .bindTo(viewModel.searchQuery)
            .addTo(disposables)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // With no item animator, rows changed by a new result list are redrawn at once instead of
        // animated.
        binding.recyclerView.itemAnimator = null

        // Exactly one of the empty-results view and the list shows.
        viewModel.searchQuery
            .switchMap { viewModel.observeInboxCount(it) }
            .map { it == 0 }
            .compose(VisibilityComposer(Views.createEmptySearchResultsView(binding.listContainer, R.string.no_chats_found)))
            .compose(VisibilityComposer(binding.recyclerView, invert = true))
            .subscribe()
            .addTo(disposables)

        // switchMap drops the previous query's stream, so results for older text cannot overwrite
        // the list for the current text; lists reach the adapter on the main thread.
        viewModel.searchQuery
            .switchMap { viewModel.observeInbox(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.submitList(it) }
            .addTo(disposables)

        hideKeyboardOnScroll(binding.recyclerView)
        binding.searchView.requestFocus()
    }
}
