/*
 * Counts running tracked operations in a BehaviorSubject and exposes the count as a loading flag.
 * Subscribers get true while the count is above zero and false at zero, delivered on the main
 * thread and only when the flag changes. The track functions raise the count on subscribe and
 * lower it again later.
 */
package md.medici.medici.utils.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import kotlin.math.max

class RxActivityIndicator : Observable<Boolean>() {

    private val subject = BehaviorSubject.createDefault(0)

    private val loading: Observable<Boolean> = subject
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorReturnItem(0)
        .map { it > 0 }
        .distinctUntilChanged()

    val isLoading: Boolean
        get() {
            // Reads the current count directly, without going through the main-thread stream.
            return subject.value!! > 0
        }

    fun increment() {
        subject.onNext(subject.value!! + 1)
    }

    fun decrement() {
        // The count is clamped at zero. Example: two tracked calls take it 0→1→2, which emits true
        // once. One finishing gives 1, which emits nothing. The second finishing gives 0, which
        // emits false.
        subject.onNext(max(subject.value!! - 1, 0))
    }

    /**
     * Each subscriber attaches to the shared loading chain. The subject replays the current count,
     * so a new subscriber gets the present state at once.
     */
    override fun subscribeActual(observer: Observer<in Boolean>?) {
        observer ?: return
        loading.subscribe(observer)
    }

    /**
     * doFinally lowers the count on completion, error or disposal, so the count is balanced in
     * each of these cases.
     */
    internal fun <T> trackObservable(source: Observable<T>): Observable<T> {
        return source
            .doOnSubscribe { increment() }
            .doFinally { decrement() }
    }

    internal fun <T> trackSingle(source: Single<T>): Single<T> {
        return source
            .doOnSubscribe { increment() }
            .doFinally { decrement() }
    }

    /**
     * Here the count is lowered only on error. Completion or disposal leaves it raised.
     */
    internal fun <T> trackError(source: Observable<T>): Observable<T> {
        return source
            .doOnSubscribe { increment() }
            .doOnError { decrement() }
    }
}
