/*
 * Wraps each item in Optional.of and turns a 404 API error into one Optional.empty, so a missing
 * resource becomes a value instead of an error; other errors pass through.
 */
package md.medici.medici.utils.errorHandling

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import java.util.Optional
import md.medici.medici.utils.MediciException

class NotFoundTransformer<T : Any> : ObservableTransformer<T, Optional<T>> {

    override fun apply(upstream: Observable<T>): ObservableSource<Optional<T>> {
        return upstream.map { Optional.of(it) }.onErrorResumeNext(Function<Throwable, ObservableSource<Optional<T>>> { err ->
            val e = err as? MediciException.ApiError
            if (e != null && e.status == 404) {
                // The stream then completes after this empty value.
                Observable.just(Optional.empty<T>())
            } else {
                Observable.error(err)
            }
        })
    }
}
