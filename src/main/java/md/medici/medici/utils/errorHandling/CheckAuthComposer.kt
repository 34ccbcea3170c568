/*
 * Maps a stream to an auth check: each item becomes true, a 403 API error becomes a single false,
 * and other errors pass through unchanged.
 */
package md.medici.medici.utils.errorHandling

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import md.medici.medici.utils.MediciException

class CheckAuthComposer<T> : ObservableTransformer<T, Boolean> {
    override fun apply(upstream: Observable<T>): ObservableSource<Boolean> {
        // Items already emitted stay true even if a 403 follows.
        return upstream.map { true }.onErrorResumeNext(Function<Throwable, ObservableSource<Boolean>> {
            if (it is MediciException.ApiError && it.status == 403) {
                Observable.just(false)
            } else {
                Observable.error(it)
            }
        })
    }
}
