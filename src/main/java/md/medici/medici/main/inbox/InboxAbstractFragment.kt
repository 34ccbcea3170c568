/*
 * Base inbox screen that shows the chat list in a paged RecyclerView fed by a subclass's
 * InboxAbstractViewModel. initView wires the list first, then links the loading indicator to the
 * swipe-to-refresh spinner and forces an initial load; pulling to refresh forces another. A scroll
 * listener and an adapter observer share the shouldScrollToTop flag, so the list jumps to new
 * items at position 0 only while the user is already at the top. Each scroll also writes the first
 * visible position back to the view model.
 */
package md.medici.medici.main.inbox

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlin.math.max
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.chat.InboxItemLayout
import md.medici.medici.databinding.FragmentInboxBinding
import md.medici.medici.main.MainViewTab
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.ToolbarMenuHandler
import md.medici.medici.utils.recyclerView.MediciPagedAdapter
import md.medici.medici.utils.recyclerView.RecyclerViewDataObserver
import md.medici.medici.utils.rx.RxActivityIndicator

abstract class InboxAbstractFragment<VM : InboxAbstractViewModel>(
    classType: Class<VM>
) : MediciFragment<FragmentInboxBinding, VM>(classType, FragmentInboxBinding::inflate), Titled,
    HasActivityIndicator, ToolbarMenuHandler {

    override val title: Title.Resource = Title.Resource(MainViewTab.Inbox.title)

    protected val adapter = MediciPagedAdapter<InboxItemLayout>(InboxItemLayout.Companion::inflate)

    /**
     * True while the list sits at its top edge; it starts true so the first items submitted keep
     * the view at position 0.
     */
    private var shouldScrollToTop = true
    override val activityIndicator: RxActivityIndicator
        get() = viewModel.chatsLoadingIndicator

    /**
     * The list and its inbox subscription are configured before loadChats, so the adapter and
     * scroll observer already exist when the forced load runs.
     */
    override fun initView() {
        configureRecyclerView()
        viewModel.chatsLoadingIndicator
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isLoading ->
                if (!isLoading) {
                    // Only clears the spinner when loading stops; a pull gesture turns it on
                    // through SwipeRefreshLayout itself, so nothing here sets it to true.
                    binding.swipeRefresh.isRefreshing = false
                }
            }.addTo(disposables)
        loadChats(true)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenShown(ScreenViewType.INBOX)
    }

    private fun configureRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context!!)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        binding.swipeRefresh.setOnRefreshListener { loadChats(true) }
        binding.swipeRefresh.setColorSchemeResources(
            R.color.colorPrimaryDark,
            R.color.colorPrimary,
            R.color.orange
        )
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false only at the top edge, so the flag is true
                // exactly when no content lies above the viewport.
                shouldScrollToTop = !recyclerView.canScrollVertically(-1)
                val firstItem = linearLayoutManager.findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition returns NO_POSITION (-1) on an empty list, which
                // max clamps to 0.
                viewModel.firstVisiblePosition = max(firstItem, 0)
            }
        })
        RecyclerViewDataObserver.registerAdapterObserver(this, adapter, object : RecyclerView.AdapterDataObserver() {
            private fun checkScroll() {
                if (shouldScrollToTop) {
                    binding.recyclerView.scrollToPosition(0)
                }
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Only inserts or moves that land at index 0 trigger the scroll, for example a
                // chat with a new message moving to the front; changes lower in the list leave the
                // position alone.
                if (positionStart == 0) {
                    checkScroll()
                }
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                if (toPosition == 0) {
                    checkScroll()
                }
            }
        })

        viewModel.observeInbox()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.submitList(it) }
            .addTo(disposables)
    }

    /**
     * Both call sites pass force as true; the returned disposable is added to the fragment's
     * disposables.
     */
    private fun loadChats(force: Boolean) {
        viewModel.loadChats(errorHandler, force).addTo(disposables)
    }
}
