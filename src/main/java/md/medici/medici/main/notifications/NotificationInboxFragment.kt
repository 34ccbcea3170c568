/*
 * Shows the notification inbox as a paged list with pull-to-refresh, swipe-to-delete with undo,
 * and opening a notification by its type. initView first wires the RecyclerView to the view
 * model's streams (items, empty state, activity indicator, clicks, scroll) and only then requests
 * the first page, finally opening the notification whose id came in the arguments. The
 * shouldScrollToTop flag is shared by the scroll listener and the adapter data observer, so items
 * arriving at the head stay in view only while the user is already at the top. Selecting a
 * notification calls readNotification and putCustomHeader before routing by subtype.
 */
package md.medici.medici.main.notifications

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.activity.WebViewActivity
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.universal.NotificationClickAction
import md.medici.medici.data.dto.notification.universal.UniversalNotificationData
import md.medici.medici.databinding.FragmentNotificationInboxBinding
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startActivity
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.CommonSnackbar
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.SnackbarViewModels
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.recyclerView.MediciPagedAdapter
import md.medici.medici.utils.recyclerView.RecyclerViewDataObserver
import md.medici.medici.utils.recyclerView.SwipeToDeleteCallback
import md.medici.medici.utils.rx.RxActivityIndicator
import timber.log.Timber

class NotificationInboxFragment:
        MediciFragment<FragmentNotificationInboxBinding, NotificationInboxViewModel>(NotificationInboxViewModel::class.java, FragmentNotificationInboxBinding::inflate),
        HasActivityIndicator,
        Titled,
        ClosableFragment {

    companion object {
        /**
         * The id is stored even when null; initialNotificationId then reads back null and no
         * notification is opened on start.
         */
        fun newInstance(notificationId: String? = null): NotificationInboxFragment {
            val fragment = NotificationInboxFragment()
            val bundle = Bundle()
            bundle.putString(ARG_NOTIFICATION_ID, notificationId)
            fragment.arguments = bundle
            return fragment
        }

        private const val ARG_NOTIFICATION_ID = "ARG_NOTIFICATION_ID"
    }

    override val title = Title.Resource(R.string.notifications)
    /**
     * Delegates to the view model's indicator, so loading state is owned there and only read here.
     */
    override val activityIndicator: RxActivityIndicator get() = viewModel.activityIndicator

    private val adapter = MediciPagedAdapter<NotificationInboxItemLayout>(NotificationInboxItemLayout::inflate)
    /**
     * Starts true so the first page is shown from the top; every scroll event rewrites it with
     * whether the list is at the top.
     */
    private var shouldScrollToTop = true

    /**
     * Lazy, so the arguments are read once, on first use in initView.
     */
    private val initialNotificationId: String? by lazy { arguments?.getString(ARG_NOTIFICATION_ID) }

    /**
     * The subscriptions in configureRecyclerView are set up before loadInbox, so the streams are
     * observed before the first page is requested.
     */
    override fun initView() {
        configureRecyclerView()
        loadInbox()

        // apply passes the id as receiver to clickNotification; with a null id nothing is opened.
        initialNotificationId?.apply(::clickNotification)
    }

    /**
     * Runs on every resume, so the inbox is marked viewed each time the screen returns; that
     * subscription goes to foregroundDisposables rather than disposables.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onScreenShown(ScreenViewType.NOTIFICATIONS)
        viewModel.clearCustomHeader()
        viewModel.markNotificationsViewed()
                .addTo(foregroundDisposables)
    }

    /**
     * Errors go to errorHandler and the stream completes without reaching onNotificationSelected.
     */
    fun clickNotification(notificationId: String) {
        viewModel.getNotification(notificationId)
                .catchErrorJustComplete(errorHandler)
                .subscribe(::onNotificationSelected)
                .addTo(disposables)
    }

    private fun configureRecyclerView() {
        // Both views stay hidden until observeIsEmpty emits its first value.
        binding.recyclerView.visibility = View.GONE
        binding.emptyStateView.visibility = View.GONE
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val swipeCallback = object : SwipeToDeleteCallback(context!!, R.drawable.ic_delete_white, R.color.errorColor) {
            // Looks up the layout at the swiped position; only rows whose view model is a
            // NotificationInboxItemViewModel lead to a delete.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                (adapter.getLayoutAt(viewHolder.adapterPosition) as? NotificationInboxItemLayout)?.viewModel?.apply {
                    if (this is NotificationInboxItemViewModel) {
                        onNotificationSwipedOut(notificationItem)
                    }
                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)

        // Refresh only reloads the first page; the spinner is cleared by the activity indicator
        // subscription below.
        binding.swipeRefresh.setOnRefreshListener {
            loadInbox()
        }
        binding.swipeRefresh.setColorSchemeResources(
                R.color.colorPrimaryDark,
                R.color.colorPrimary,
                R.color.orange)


        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false only at the top; e.g. after scrolling down one
                // row the flag turns false, and later inserts at position 0 no longer move the
                // list.
                shouldScrollToTop = !recyclerView.canScrollVertically(-1)
                // Posts the visible range on each scroll, giving the view model the positions that
                // listenToScroll is subscribed alongside.
                checkVisiblePosition()
            }
        })

        // Keeps the list pinned to the top when items arrive there while it is already scrolled to the top
        RecyclerViewDataObserver.registerAdapterObserver(viewLifecycleOwner, adapter, object : RecyclerView.AdapterDataObserver() {

            private fun checkScroll() {
                if (shouldScrollToTop) {
                    binding.recyclerView.scrollToPosition(0)
                    checkVisiblePosition()
                }
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Only inserts at the head count; e.g. a next page appended at position 20 leaves
                // the scroll position alone.
                if (positionStart == 0) {
                    checkScroll()
                }
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                // A row moved to the head is treated like a new head item.
                if (toPosition == 0) {
                    checkScroll()
                }
            }
        })

        viewModel.activityIndicator
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only a false value touches the spinner; true never starts it, so it appears
                    // only from the user's pull gesture.
                    if (it.not()) binding.swipeRefresh.isRefreshing = false
                }
                .addTo(disposables)

        viewModel.observeIsEmpty()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The empty state and the list are always toggled to opposite visibilities.
                    binding.emptyStateView.visibility = if (it) View.VISIBLE else View.GONE
                    binding.recyclerView.visibility = if (it) View.GONE else View.VISIBLE
                }
                .addTo(disposables)

        viewModel.observeNotifications()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { adapter.submitList(it) }
                .addTo(disposables)

        viewModel.observeNotificationClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onNotificationSelected)
                .addTo(disposables)

        // The subscription carries no callbacks; errors are handed to errorHandler through the
        // argument.
        viewModel.listenToScroll(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    private fun loadInbox() {
        viewModel.loadFirstPage(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    /**
     * findFirstVisibleItemPosition and findLastVisibleItemPosition return RecyclerView.NO_POSITION
     * when nothing is laid out, and that value is forwarded unchanged.
     */
    private fun checkVisiblePosition() {
        val lm = (binding.recyclerView.layoutManager as LinearLayoutManager)
        viewModel.postFirstVisiblePosition(lm.findFirstVisibleItemPosition())
        viewModel.postLastVisiblePosition(lm.findLastVisibleItemPosition())
    }

    /**
     * The notification is passed to readNotification and putCustomHeader before any screen is
     * opened, for every subtype.
     */
    private fun onNotificationSelected(notification: NotificationItem) {
        viewModel.readNotification(notification)
        viewModel.putCustomHeader(notification.notificationItemUid)

        when (notification) {
            is NotificationItem.AnnouncementItem -> openAnnouncementDetails(notification)
            is NotificationItem.DeclinedPaymentItem -> openPayments()
            is NotificationItem.UniversalItem -> openUniversal(notification)
        }
    }

    private fun onNotificationSwipedOut(notification: NotificationItem) {
        // The snackbar is built only when deleteNotification emits; its undo action dismisses it
        // and hands the same item to onNotificationRestore.
        viewModel.deleteNotification(notification.notificationItemUid, errorHandler, true)
                .subscribe {
                    val model = SnackbarViewModels.regularText
                            .message(Title.Resource(R.string.notification_deleted))
                            .actionRes(R.string.undo)
                            .action {
                                it.dismiss()
                                onNotificationRestore(notification)
                            }
                    CommonSnackbar.make(binding.root, model)
                            .show()
                }
        .addTo(disposables)
    }

    /**
     * Restores by notificationItemUid; a failure goes to errorHandler and the stream completes
     * quietly.
     */
    fun onNotificationRestore(notification: NotificationItem) {
        viewModel
            .restoreNotification(notification.notificationItemUid)
            .observeOn(AndroidSchedulers.mainThread())
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    private fun openAnnouncementDetails(notification: NotificationItem) {
        FragmentContainerActivityStartItem.ANNOUNCEMENT_DETAILS.startActivity(context!!, notification)
    }

    private fun openPayments() {
        FragmentContainerActivityStartItem.PAYMENT.startActivity(context!!)
    }

    private fun openUniversal(notification: NotificationItem) {
        // Items whose data is not UniversalNotificationData return here without any action or log.
        val data = notification.data as? UniversalNotificationData ?: return

        val action = data.clickAction
        when (action) {
            is NotificationClickAction.ExternalLinkAction -> {
                val webPageIntent = WebViewActivity.newIntent(context!!, action.data.url)
                startActivity(webPageIntent)
            }
            is NotificationClickAction.DeepLinkAction -> {
                // performed is true only when actionAppLink is non-null and postAppLink returns
                // true; a null link and a false result are both logged below.
                val performed = action.data.actionAppLink?.let(viewModel::postAppLink) == true

                if (performed.not()){
                    Timber.e("Unable to perform the clickAction of universal notification (DEEP_LINK): $data")
                }
            }
            else -> {
                // Any other click action type is only logged, and nothing is opened.
                Timber.e("Unable to perform the action of universal notification (ELSE): $data")
            }
        }
    }
}
