/*
 * Shows a non-cancelable dialog with a transparent background while a Boolean stream emits true,
 * and hides it on false, completion, error or disposal. Subscriptions it receives go into a
 * composite, so dispose cuts them and also hides the dialog.
 */
package md.medici.medici.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import md.medici.medici.R

class ProgressIndicator(context: Context) : Dialog(context, R.style.AppTheme), Observer<Boolean>, Disposable {

    private val disposables = CompositeDisposable()

    init {
        setContentView(R.layout.layout_progress_indicator)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
    }

    override fun isDisposed(): Boolean {
        return disposables.isDisposed
    }

    override fun dispose() {
        disposables.dispose()
        onNext(false);
    }

    override fun onComplete() {
        onNext(false)
    }

    override fun onSubscribe(d: Disposable) {
        disposables.add(d)
    }

    override fun onNext(active: Boolean) {
        if (active) {
            show()
        } else {
            // The guard keeps dismiss from running on a dialog that is not showing, since
            // completion, error and dispose all route here.
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun onError(e: Throwable) {
        onNext(false)
    }
}
