package md.medici.medici.utils.rx

import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import md.medici.medici.utils.configurator.Configurator

/**
 * Two-way binding between a view and a subject: values of the subject are written to the view,
 * and the user's edits of the view go to the subject. A value the view sent is not written back to
 * it, nor one equal to the last one seen, so the two sides don't echo each other. Disposing the
 * result ends both directions.
 */
abstract class BindingConfigurator<V : View, T : Any>(
    private val subject: BehaviorSubject<T>
) : Configurator<V, Disposable> {

    abstract fun observeView(view: V): Observable<T>

    abstract fun setValue(view: V, value: T)

    override fun configure(something: V): Disposable {
        val disposable = CompositeDisposable()
        // A private marker equal to no value, so the first value from either side always passes
        // the equality check.
        var last: Any? = NONE
        var fromView = false

        subject
            .filter { !fromView }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it != last }
            .subscribe {
                last = it
                setValue(something, it)
            }
            .addTo(disposable)

        observeView(something)
            .filter { it != last }
            .subscribe {
                last = it
                fromView = true
                // finally clears the flag even if a subscriber of the subject throws, so later
                // subject values still reach the view.
                try { subject.onNext(it) } finally { fromView = false }
            }
            .addTo(disposable)

        return disposable
    }

    private object NONE
}
