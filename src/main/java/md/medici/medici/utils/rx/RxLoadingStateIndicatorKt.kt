/*
 * Extension form of trackObservable, so loading tracking can be chained like an operator.
 */
package md.medici.medici.utils.rx

import io.reactivex.Observable

fun <T> Observable<T>.trackLoadingState(loadingState: RxLoadingStateIndicator): Observable<T> =
    loadingState.trackObservable(this)
