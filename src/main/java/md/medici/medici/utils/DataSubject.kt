/*
 * Holds the latest value of type T in an Rx BehaviorSubject, which replays that value to new
 * subscribers.
 */
package md.medici.medici.utils

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class DataSubject<T : Any>(defaultValue: T? = null) {
    private var subject = if (defaultValue != null) BehaviorSubject.createDefault<T>(defaultValue)
    else BehaviorSubject.create<T>()

    fun observable(): Observable<T> = subject.hide()

    fun post(value: T) = subject.onNext(value)

    /**
     * Re-emits the current value to notify observers again; does nothing when no value is held.
     */
    fun postSelf() = if (subject.hasValue()) subject.onNext(subject.value!!) else Unit

    /**
     * Completes the current observers, then swaps in an empty subject. Streams taken from
     * observable() earlier stay on the old subject, so callers must request a new one.
     */
    fun clear() {
        subject.onComplete()
        subject = BehaviorSubject.create()
    }

    val lastOrEmpty: Observable<T>
        get() = if (subject.hasValue()) subject.take(1) else Observable.empty()

    val toOptional
        get() = subject.value
}
