/*
 * Extension functions that forward to the indicator's internal track methods, so a source can be
 * tracked inline in an operator chain. JvmName fixes the Java class name for these functions.
 */
@file:JvmName("RxActivityIndicatorKt")

package md.medici.medici.utils.rx

import io.reactivex.Observable
import io.reactivex.Single

fun <T> Observable<T>.trackActivity(activityIndicator: RxActivityIndicator): Observable<T> {
    return activityIndicator.trackObservable(this)
}

fun <T> Observable<T>.trackError(activityIndicator: RxActivityIndicator): Observable<T> {
    return activityIndicator.trackError(this)
}

fun <T> Single<T>.trackActivity(activityIndicator: RxActivityIndicator): Single<T> {
    return activityIndicator.trackSingle(this)
}
