package md.medici.medici.utils.networkStatus

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Continues the original stream only while a network connection is available; while offline nothing is emitted
 * and the stream waits for the next connection status. Only the first emitted item is passed on.
 */
class ContinueWhenHasConnectionComposer<T>(
        private val connectionStatusService: ConnectionStatusService
) : ObservableTransformer<T, T> {
    /**
     * Only the first item after a connected status is passed on, then the stream completes. If the
     * connection drops first, the pending upstream is dropped.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return connectionStatusService.observeConnected
                .switchMap { if (it) upstream else Observable.empty<T>() }
                .take(1L)
    }
}
