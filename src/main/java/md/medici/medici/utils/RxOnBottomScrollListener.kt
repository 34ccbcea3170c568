package md.medici.medici.utils

import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Scroll listener that emits, through toObservable, each time the list nears its end while
 * canLoadMore holds true.
 */
class RxOnBottomScrollListener(
    layoutManager: LinearLayoutManager,
    private val canLoadMore: BehaviorSubject<Boolean>
) : OnBottomScrollListener(layoutManager) {

    /**
     * Only current subscribers get an event; earlier events are not replayed.
     */
    private val loadMore = PublishSubject.create<Unit>()

    /**
     * Until canLoadMore has a value it counts as false, so nothing loads.
     */
    override fun hasMoreElements(): Boolean = canLoadMore.value ?: false

    override fun loadMoreElements() = loadMore.onNext(Unit)

    fun toObservable(): Observable<Unit> = loadMore
}
