/*
 * Runs one observable on behalf of many callers, so that callers of the same task share one
 * running subscription, and exposes that task's activity and error streams. execute pipes the
 * source into a fresh PublishSubject, reports errors to errorSubject, tracks activity, and asks
 * its TaskManager to drop it when the run ends. The activity indicator and the error subject are
 * created lazily and kept across runs, so observers attached before execute keep seeing later
 * runs.
 */
package md.medici.medici.data.task

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class Task<T>(
    internal val id: String,
    private val taskManager: TaskManager
) {

    private lateinit var activityIndicator: RxActivityIndicator
    private lateinit var errorSubject: PublishSubject<Throwable>
    private lateinit var subject: PublishSubject<T>

    /**
     * Starts disposed, so the first execute is treated as not running.
     */
    private var disposable: Disposable = Disposables.disposed()

    fun execute(observable: Observable<T>): Observable<T> {
        // A running execution is shared instead of being started again
        if (disposable.isDisposed.not()) {
            // Late joiners share the run but see only items emitted after they subscribe, because
            // a PublishSubject does not replay.
            return subject.hide()
        }

        initActivity()
        initError()
        subject = PublishSubject.create()

        observable.trackActivity(activityIndicator)
            .doOnError { errorSubject.onNext(it) }
            .doFinally { taskManager.remove(this) }
            .bindTo(subject)
            .also { disposable = it }

        return subject.hide()
    }

    fun observeActivity(): Observable<Boolean> {
        initActivity()
        return activityIndicator.hide()
    }

    fun observeError(): Observable<Throwable> {
        initError()
        return errorSubject.hide()
    }

    internal fun cancel() {
        if (::subject.isInitialized) {
            // Completes the subject first, so subscribers receive onComplete and do not simply
            // stop hearing from the task. Disposing afterwards triggers doFinally and the removal
            // from the manager.
            subject.onComplete()
        }
        if (disposable.isDisposed.not()) {
            disposable.dispose()
        }
    }

    private fun initActivity() {
        if (::activityIndicator.isInitialized.not()) {
            activityIndicator = RxActivityIndicator()
        }
    }

    private fun initError() {
        if (::errorSubject.isInitialized.not()) {
            errorSubject = PublishSubject.create()
        }
    }

    /**
     * Equality uses only the id, so two tasks with the same id are equal whatever their type
     * parameter.
     */
    override fun equals(other: Any?): Boolean =
        other is Task<*> && id == other.id

    override fun hashCode(): Int =
        id.hashCode()
}
