/*
 * Adds a valve operator to Observable that checks its arguments and then hands the stream to
 * ObservableValve through compose.
 */
package md.medici.medici.utils.rx

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.internal.functions.ObjectHelper

fun <T> Observable<T>.valve(
    other: ObservableSource<Boolean>,
    defaultOpen: Boolean = true,
    bufferSize: Int = Flowable.bufferSize()
): Observable<T> {
    ObjectHelper.requireNonNull(other, "other is null")
    // A null other or a bufferSize of zero or less throws here, before compose runs.
    ObjectHelper.verifyPositive(bufferSize, "bufferSize")
    return compose(ObservableValve<T>(other = other, defaultOpen = defaultOpen, bufferSize = bufferSize))
}
