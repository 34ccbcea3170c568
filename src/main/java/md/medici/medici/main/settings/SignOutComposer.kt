/*
 * Turns each upstream Unit into a sign-out confirmation dialog and emits the choice, true for sign
 * out and false for cancel. Because flatMap is used, every upstream item opens its own dialog and
 * all the answers are merged.
 */
package md.medici.medici.main.settings

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import md.medici.medici.R

class SignOutComposer(
    val context: Context,
    @StringRes val message: Int
) : ObservableTransformer<Unit, Boolean> {
    override fun apply(upstream: Observable<Unit>): ObservableSource<Boolean> =
        upstream.flatMap { showSignOutConfirmation() }

    private fun showSignOutConfirmation(): Observable<Boolean> =
        Observable.create<Boolean> { observer ->
            MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.AppTheme))
                .setTitle("${context.getString(R.string.sign_out)}?")
                .setMessage(message)
                .setNegativeButton(R.string.cancel) { _, _ ->
                    observer.onNext(false)
                    // Completing right after the answer means each dialog yields at most one
                    // value.
                    observer.onComplete()
                }
                .setPositiveButton(R.string.sign_out) { _, _ ->
                    observer.onNext(true)
                    observer.onComplete()
                }
                .setOnDismissListener {
                    // A dismissal without a button tap completes with no value. After a button
                    // tap, this call comes after onComplete and is ignored.
                    observer.onComplete()
                }
                .create()
                .show()
        }
}
