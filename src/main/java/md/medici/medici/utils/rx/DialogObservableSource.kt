package md.medici.medici.utils.rx

import android.app.Dialog
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * A dialog as a stream: subscribing shows the dialog, the subclass emits the user's choice through
 * subject, and disposing the subscription dismisses it. Subscriptions the subclass ties to the
 * dialog with untilDismiss end when it is dismissed.
 */
abstract class DialogObservableSource<T> : ObservableSource<T> {

    abstract val dialog: Dialog

    protected val subject: PublishSubject<T> = PublishSubject.create()

    private val dialogDisposables = CompositeDisposable()

    override fun subscribe(observer: Observer<in T>) {
        // Each subscription shows the dialog; the subject is shared, so a choice reaches every
        // current subscriber.
        subject
            .doOnSubscribe { dialog.show() }
            .doFinally {
                // clear rather than dispose keeps the container usable, so subscriptions tied
                // after the dialog is shown again are still accepted.
                dialogDisposables.clear()
                if (dialog.isShowing) dialog.dismiss()
            }
            .subscribe(observer)
    }

    fun toObservable(): Observable<T> = Observable.wrap(this)

    protected fun Disposable.untilDismiss() {
        dialogDisposables.add(this)
    }
}
