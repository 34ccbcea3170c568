/*
 * Builds a non-cancelable upgrade dialog whose only button emits a single Unit on the source's
 * subject and then completes it.
 */
package md.medici.medici.utils

import android.app.Dialog
import android.content.Context
import android.view.ContextThemeWrapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import md.medici.medici.R
import md.medici.medici.utils.rx.DialogObservableSource

class UpdateRequiredDialog(context : Context) : DialogObservableSource<Unit>() {

    override val dialog: Dialog = MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.AppTheme))
            .setTitle(R.string.force_upgrade_dialog_title)
            .setMessage(R.string.force_upgrade_dialog_message)
            .setPositiveButton(R.string.force_upgrade_dialog_button){ dialog, which ->
                subject.onNext(Unit)
                subject.onComplete()
            }
            .setCancelable(false)
            .create()
}
