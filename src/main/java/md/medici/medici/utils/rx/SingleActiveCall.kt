/*
 * Shares one running call among callers. While a call is active, execute and listen return the
 * next item from the shared response subject instead of running the factory again. isActive gates
 * new starts, and response relays items and is replaced after an error or completion. clear
 * disposes the running call and lets the next execute start a fresh one.
 */
package md.medici.medici.utils.rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

class SingleActiveCall<T : Any> {
    private var response = PublishSubject.create<T>()
    private val isActive = AtomicBoolean(false)
    private var disposable = Disposables.empty()

    fun execute(factory: () -> Observable<T>): Observable<T> {
        if (!isActive.get()) {
            isActive.set(true)
            // Subscribed before factory runs, so a result emitted during subscribe is kept.
            val first = response.hide().take(1).cache()
            first.subscribe({}, {})
            disposable = factory()
                .doAfterTerminate {
                    // Resetting here, after terminate, means a call made from a subscriber's
                    // callback still sees the call as active.
                    isActive.set(false)
                }
                .subscribe({ response.onNext(it!!) }, { error ->
                    response.onError(error)
                    response = PublishSubject.create()
                }, {
                    response.onComplete()
                    response = PublishSubject.create()
                })
            return first
        }
        // A caller who arrives mid-call gets only the next item, never one already emitted.
        return response.hide().take(1)
    }

    fun listen(): Observable<T> {
        return if (isActive.get()) {
            response.hide().take(1)
        } else {
            Observable.empty()
        }
    }

    fun clear() {
        disposable.dispose()
        isActive.set(false)
    }
}
