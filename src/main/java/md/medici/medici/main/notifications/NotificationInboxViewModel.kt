/*
 * Drives a notification inbox screen: it loads notification pages through
 * GetNotificationInboxHandler, shows stored notifications as a paged list of layout items, and
 * handles the view, read, delete-with-undo and restore actions. loadFirstPage fetches offset 0,
 * and listenToScroll fetches further pages as scrolling nears the end of what is loaded. Both go
 * through loadPage, which updates the shared canLoadMore, lastLoadedPosition and isEmpty state. A
 * delete removes the item locally at once, but its request waits for an undo delay that
 * restoreNotification can cancel. onCleared sends any deletes still waiting.
 */
package md.medici.medici.main.notifications

import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.toObservable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.linking.LinkingRegistry
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.NotificationsModel
import md.medici.medici.data.models.PageSize
import md.medici.medici.data.storage.CustomHeadersStorage
import md.medici.medici.data.task.TaskManager
import md.medici.medici.data.useCases.notifications.DeleteNotification
import md.medici.medici.data.useCases.notifications.DeleteNotificationHandler
import md.medici.medici.data.useCases.notifications.GetNotification
import md.medici.medici.data.useCases.notifications.GetNotificationHandler
import md.medici.medici.data.useCases.notifications.GetNotificationInbox
import md.medici.medici.data.useCases.notifications.GetNotificationInboxHandler
import md.medici.medici.data.useCases.notifications.ReadNotification
import md.medici.medici.data.useCases.notifications.ReadNotificationHandler
import md.medici.medici.data.useCases.notifications.ViewNotification
import md.medici.medici.data.useCases.notifications.ViewNotificationHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.TaskComposer
import md.medici.medici.utils.rx.trackActivity

class NotificationInboxViewModel @Inject constructor(
    private val notificationsModel: NotificationsModel,
    private val getNotificationInboxHandler: GetNotificationInboxHandler,
    private val getNotificationHandler: GetNotificationHandler,
    private val viewNotificationHandler: ViewNotificationHandler,
    private val readNotificationHandler: ReadNotificationHandler,
    private val deleteNotificationHandler: DeleteNotificationHandler,
    private val contactsModel: ContactsModel,
    private val linkingRegistry: LinkingRegistry,
    private val customHeadersStorage: CustomHeadersStorage,
    private val taskManager: TaskManager,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    companion object {
        private const val TASK_READ_NOTIFICATION = "TASK_READ_NOTIFICATION"
    }

    val activityIndicator = RxActivityIndicator()

    /**
     * Used as initialLoadKey only when observeNotifications builds a new paged list, such as after
     * contacts change, so the new list opens near the last reported first position.
     */
    private var firstVisiblePosition = 0
    /**
     * Has no default, so observeIsEmpty emits nothing until a first page loads or a non-empty list
     * arrives.
     */
    private val isEmpty = BehaviorSubject.create<Boolean>()
    private val clickSubject = PublishSubject.create<NotificationItem>()
    /**
     * A lastLoadedPosition of 0 means no page has loaded yet, and listenToScroll ignores that
     * state.
     */
    private val lastVisiblePosition = BehaviorSubject.createDefault(0)
    private val lastLoadedPosition = BehaviorSubject.createDefault(0)
    /**
     * Becomes false after a short page, which stops further scroll loads.
     */
    private var canLoadMore = true
    /**
     * Holds only undoable deletes, keyed by item uid; onCleared uses each entry's isDisposed to
     * find requests still waiting.
     */
    private val deleteRequests = HashMap<String, Disposable>()
    private val disposables = CompositeDisposable()

    fun loadFirstPage(errorHandler: ErrorHandler): Observable<Unit> =
        loadPage(
            offset = 0,
            errorHandler = errorHandler
        )

    /**
     * The switchMap waits until no load is in flight before it passes on the latest pair, and a
     * newer pair replaces one still waiting. concatMap runs the loads in order. The offset is
     * lastLoadedPosition: with 20 items loaded, a page at offset 20 is requested once the last
     * visible position reaches 20 minus PREFETCH_DISTANCE.
     */
    fun listenToScroll(errorHandler: ErrorHandler): Observable<Unit> =
        Observables.combineLatest(
            lastLoadedPosition.distinctUntilChanged(),
            lastVisiblePosition.distinctUntilChanged()
        )
            .switchMap { pair ->
                activityIndicator
                    .filter { !it }
                    .take(1)
                    .map { pair }
            }
            .filter { (lastLoadedPosition, lastVisiblePosition) ->
                lastLoadedPosition > 0 && canLoadMore
                        && lastVisiblePosition >= lastLoadedPosition - PageSize.PREFETCH_DISTANCE
            }
            .concatMap { (offset) ->
                loadPage(
                    offset = offset,
                    errorHandler = errorHandler
                )
            }
            .map { Unit }

    fun observeNotifications(): Observable<PagedList<NotificationInboxItemLayout>> =
        observeContacts()
            .switchMap { contacts ->
                val converter =
                    NotificationsConverter(
                        contacts = contacts,
                        onClick = {
                            clickSubject.onNext(it)
                        }
                    )
                // Turns each page of stored items into layout items with this contacts-aware
                // converter; a click on an item is pushed into clickSubject.
                val factory = notificationsModel
                    .observeNotifications()
                    .mapByPage(converter::convert)
                // This pageSize sets local paging from the factory and is separate from
                // NotificationsModel.PAGE_SIZE, which sizes network requests.
                factory.toObservable(
                    pageSize = 10,
                    initialLoadKey = firstVisiblePosition,
                    notifyScheduler = AndroidSchedulers.mainThread()
                )
                    .doOnNext { pagedList ->
                        if (!pagedList.isEmpty() || isEmpty.value == false) {
                            // An empty list sets true only when isEmpty is already false; if it is
                            // unset or already true, the empty list is skipped. This keeps a local
                            // list that has not loaded yet from marking the inbox empty, because
                            // loadPage decides that.
                            isEmpty.onNext(pagedList.isEmpty())
                        }
                    }
            }

    /**
     * A notification is marked viewed only if it is still the unviewed top item after one second.
     * switchMap drops an earlier request when a new top item arrives, and errors are swallowed.
     * The caller owns the returned Disposable.
     */
    fun markNotificationsViewed(): Disposable =
        notificationsModel.observeTopNotification()
            .map { it.item }
            .filter { it.viewed != true }
            .distinctUntilChanged { it.notificationItemUid }
            .debounce(1, TimeUnit.SECONDS)
            .switchMap { notification ->
                viewNotificationHandler.execute(ViewNotification(notification))
                    .catchErrorJustComplete(null)
            }
            .subscribe()

    fun observeIsEmpty(): Observable<Boolean> =
        isEmpty
            .hide()
            .distinctUntilChanged()

    fun observeNotificationClick(): Observable<NotificationItem> =
        clickSubject.hide()

    fun postFirstVisiblePosition(position: Int) {
        // Negative positions are clamped, so -1 becomes 0.
        firstVisiblePosition = max(position, 0)
    }

    fun postLastVisiblePosition(position: Int) {
        lastVisiblePosition.onNext(max(position, 0))
    }

    fun readNotification(notification: NotificationItem) {
        // Runs fire-and-forget, with errors swallowed; the subscription is held in disposables and
        // ends in onCleared.
        readNotificationHandler.execute(ReadNotification(notification))
            .compose(TaskComposer(taskManager, TASK_READ_NOTIFICATION))
            .catchErrorJustComplete(null)
            .subscribe()
            .addTo(disposables)
    }

    fun deleteNotification(
        notificationItemUid: String,
        errorHandler: ErrorHandler,
        canUndo: Boolean = true
    ): Observable<Unit> =
        Observable.fromCallable {
            // The local delete runs on io. The send step runs on the main thread only after that
            // succeeds, so deleteRequests is written from the main thread.
            notificationsModel.deleteNotification(notificationItemUid)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                sendNotificationDeleteRequest(notificationItemUid, errorHandler, canUndo)
            }

    fun restoreNotification(notificationItemUid: String): Observable<Unit> {
        // Cancels the pending delete before the local restore. If the undo delay has already
        // passed, the delete request has already gone ahead.
        discardNotificationDeleteRequest(notificationItemUid)
        return Observable.fromCallable {
            notificationsModel.restoreNotification(notificationItemUid)
        }
            .subscribeOn(Schedulers.io())
    }

    fun getNotification(notificationItemUid: String): Observable<NotificationItem> =
        getNotificationHandler.execute(GetNotification(notificationItemUid))
            .trackActivity(activityIndicator)

    fun putCustomHeader(notificationItemUid: String) {
        // Stored under the same key that clearCustomHeader removes, and onCleared clears it as
        // well.
        customHeadersStorage.put("X-Notification-UID", notificationItemUid)
    }

    fun clearCustomHeader() {
        customHeadersStorage.remove("X-Notification-UID")
    }

    fun postAppLink(appLink: String): Boolean =
        linkingRegistry.post(appLink)

    /**
     * Returns Unit per page loaded; a failure goes to errorHandler and ends the stream without
     * updating the paging state.
     */
    private fun loadPage(
        offset: Int,
        errorHandler: ErrorHandler
    ): Observable<Unit> =
        getNotificationInboxHandler.execute(
            GetNotificationInbox(
                offset = offset,
                limit = NotificationsModel.PAGE_SIZE
            )
        )
            .trackActivity(activityIndicator)
            .catchErrorJustComplete(errorHandler)
            .doOnNext {
                val currentPageSize = it
                // Only a full page allows more. For example, offset 20 with 7 items returned sets
                // canLoadMore false and lastLoadedPosition 27.
                canLoadMore = currentPageSize == NotificationsModel.PAGE_SIZE
                lastLoadedPosition.onNext(offset + currentPageSize)
                // True only when the very first page is empty; any other result sets false.
                isEmpty.onNext(offset == 0 && currentPageSize == 0)
            }
            .map { Unit }

    private fun observeContacts(): Observable<List<Contact>> =
        contactsModel.observeContacts()

    private fun sendNotificationDeleteRequest(
        notificationItemUid: String,
        errorHandler: ErrorHandler,
        canUndo: Boolean
    ) {
        // When undo is possible, the request is delayed so it can still be discarded
        val delay = if (canUndo) 2L else 0L
        // Even with no delay the request goes through the timer, so it is sent asynchronously.
        Observable.timer(delay, TimeUnit.SECONDS)
            .flatMap { deleteNotificationHandler.execute(DeleteNotification(notificationItemUid)) }
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
            .also { disposable ->
                if (canUndo) {
                    // Only undoable deletes are kept, since only those can be discarded by
                    // restoreNotification.
                    deleteRequests[notificationItemUid] = disposable
                }
            }
    }

    private fun discardNotificationDeleteRequest(notificationItemUid: String) {
        deleteRequests[notificationItemUid]?.dispose()
    }

    override fun onCleared() {
        super.onCleared()
        // Delete requests still waiting on their undo delay are sent right away, so those items
        // are also deleted on the server.
        val pendingDeletes = deleteRequests.filterValues { !it.isDisposed }.keys.toList()
        // Keys are collected first because disposing the composite cancels every timer and leaves
        // all entries disposed. A request that already finished or was discarded reports
        // isDisposed and is not sent again.
        disposables.dispose()
        // These subscriptions are not added to disposables, so they outlive the ViewModel.
        pendingDeletes.forEach { notificationItemUid ->
            deleteNotificationHandler.execute(DeleteNotification(notificationItemUid))
                .catchErrorJustComplete(null)
                .subscribe()
        }
        clearCustomHeader()
    }

}
