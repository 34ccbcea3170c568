/*
 * Turns each upstream item into a dialog asking whether to send an announcement to the named
 * group. It emits true for the send button and false for cancel. Dismissing without pressing a
 * button completes the inner stream with no value, and the upstream values themselves are
 * discarded.
 */
package md.medici.medici.data.useCases.announcements

import android.content.Context
import android.view.ContextThemeWrapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import md.medici.medici.R

class CreateAnnouncementConfirmationComposer<T>(
    val context: Context,
    val groupName: String
): ObservableTransformer<T, Boolean> {

    override fun apply(upstream: Observable<T>): ObservableSource<Boolean> {
        // flatMap opens one dialog per upstream item, so several items can leave several dialogs
        // open at once.
        return upstream.flatMap { showCreateConfirmation() }
    }

    private fun showCreateConfirmation(): Observable<Boolean> {
        // The dialog is built and shown when this is subscribed, so subscription has to happen
        // where Android UI may be shown.
        return Observable.create { emitter ->
            MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.AppTheme))
                .setTitle(R.string.send_announcement_dialog_title)
                .setMessage(context.getString(R.string.send_announcement_dialog_message, groupName))
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    emitter.onNext(false)
                    // Completing right after the answer ends the inner stream; the dismiss
                    // listener's later onComplete is then ignored by the emitter.
                    emitter.onComplete()
                }
                .setPositiveButton(R.string.yes_send) { dialog, _ ->
                    emitter.onNext(true)
                    emitter.onComplete()
                }
                .setOnDismissListener { emitter.onComplete() }
                .create()
                .show()
        }
    }
}
