/*
 * Stand-in for androidx.paging:paging-rxjava2-ktx 2.1.x, which the registry does not serve:
 * DataSource.Factory.toObservable as its callers use it, written from those calls.
 */
package androidx.paging

import androidx.arch.core.executor.ArchTaskExecutor
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * Emits a PagedList of this factory's data, and a new one (from the last loaded key) each time the
 * data source is invalidated. Pages load on [fetchScheduler]; [notifyScheduler] (default: the main
 * thread) gets the list's updates.
 */
fun <Key : Any, Value : Any> DataSource.Factory<Key, Value>.toObservable(
    pageSize: Int,
    initialLoadKey: Key? = null,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
    fetchScheduler: Scheduler? = null,
    notifyScheduler: Scheduler? = null
): Observable<PagedList<Value>> {
    val fetch = fetchScheduler ?: Schedulers.from(ArchTaskExecutor.getIOThreadExecutor())
    val notifyExecutor = notifyScheduler?.let { scheduler -> Executor { scheduler.scheduleDirect(it) } }
        ?: ArchTaskExecutor.getMainThreadExecutor()
    val fetchExecutor = Executor { fetch.scheduleDirect(it) }
    // Lists arrive on the fetch scheduler; the library also applies observeOn(notifyScheduler), so
    // its subscribers get them there.
    return Observable.create<PagedList<Value>> { emitter ->
        var dataSource: DataSource<Key, Value>? = null
        var list: PagedList<Value>? = null
        val onInvalidated = object : DataSource.InvalidatedCallback {
            override fun onInvalidated() {
                fetch.scheduleDirect { if (!emitter.isDisposed) emitter.onNext(build(this)) }
            }

            fun build(callback: DataSource.InvalidatedCallback): PagedList<Value> {
                var next: PagedList<Value>
                do {
                    dataSource?.removeInvalidatedCallback(callback)
                    val source = create()
                    source.addInvalidatedCallback(callback)
                    dataSource = source
                    @Suppress("UNCHECKED_CAST")
                    next = PagedList.Builder(source, pageSize)
                        .setInitialKey((list?.lastKey as Key?) ?: initialLoadKey)
                        .setBoundaryCallback(boundaryCallback)
                        .setNotifyExecutor(notifyExecutor)
                        .setFetchExecutor(fetchExecutor)
                        .build()
                } while (next.isDetached)
                list = next
                return next
            }
        }
        emitter.setCancellable { dataSource?.removeInvalidatedCallback(onInvalidated) }
        emitter.onNext(onInvalidated.build(onInvalidated))
    }.subscribeOn(fetch)
}
