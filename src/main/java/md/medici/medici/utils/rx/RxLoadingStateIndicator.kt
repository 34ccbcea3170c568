/*
 * Tracks a loading state for Observables passed through trackObservable and republishes it to
 * anyone subscribing to the indicator. A BehaviorSubject that starts at IDLE holds the current
 * state, so a new subscriber first gets the latest state. Each tracked source then moves the state
 * when it is subscribed, emits an item, errors or is disposed.
 */
package md.medici.medici.utils.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.BehaviorSubject
import md.medici.medici.utils.LoadingState
import md.medici.medici.utils.LoadingState.*

class RxLoadingStateIndicator : Observable<LoadingState>() {
    private val stateSubject = BehaviorSubject.createDefault(IDLE)
    val state: LoadingState get() = stateSubject.value!!

    fun reset() = stateSubject.onNext(IDLE)

    override fun subscribeActual(observer: Observer<in LoadingState>?) {
        if (observer == null) return
        stateSubject.subscribe(observer)
    }

    // Once data has loaded (SUCCESS), a refresh is running or a refresh has failed, a new
    // subscription counts as a refresh rather than a first load.
    private val nextLoadingState: LoadingState
        get() {
            return when (stateSubject.value!!) {
                REFRESH, SUCCESS, REFRESH_ERROR -> REFRESH
                else -> LOAD
            }
        }

    // An error before any data gives ERROR, while a failure after SUCCESS or during REFRESH gives
    // REFRESH_ERROR; for example, SUCCESS followed by a failure gives REFRESH_ERROR.
    private val nextErrorState: LoadingState
        get() {
            return when (stateSubject.value!!) {
                REFRESH, SUCCESS -> REFRESH_ERROR
                else -> ERROR
            }
        }

    // On dispose, LOAD goes back to IDLE and REFRESH goes to SUCCESS; SUCCESS and both error
    // states stay as they are.
    private val nextIdleState: LoadingState
        get() {
            return when (stateSubject.value!!) {
                LOAD -> IDLE
                REFRESH -> SUCCESS
                else -> stateSubject.value!!
            }
        }

    // Only these hooks change the state. Completion without dispose fires none of them, so a
    // source that completes with no items leaves LOAD or REFRESH in place.
    internal fun <T> trackObservable(source: Observable<T>): Observable<T> =
        source.doOnError { stateSubject.onNext(nextErrorState) }
            .doOnNext { stateSubject.onNext(SUCCESS) }
            .doOnSubscribe { stateSubject.onNext(nextLoadingState) }
            .doOnDispose { stateSubject.onNext(nextIdleState) }
}
