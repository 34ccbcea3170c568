/*
 * Replaces one API error status with a fixed local message: an ApiError whose status equals
 * statusCode (404 by default) becomes a LocalError carrying message, while items and other errors
 * pass through.
 */
package md.medici.medici.utils.errorHandling

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import md.medici.medici.utils.MediciException

class CustomErrorMessageHandler<T>(
    private val message: String,
    private val statusCode: Int = 404
) : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.onErrorResumeNext(Function<Throwable, ObservableSource<T>> { err ->
            val e = err as? MediciException.ApiError
            Observable.error(
                if (e != null && e.status == statusCode) {
                    MediciException.LocalError(message)
                } else {
                    err
                }
            )
        })
    }
}
