/*
 * Gives BasePicker a Material alert dialog that puts the optional title and message above the
 * picker's list view, keeping autoPick at its default of true.
 */
package md.medici.medici.picker

import android.app.Dialog
import android.content.Context
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class DialogPicker(
    ctx: Context
) : BasePicker(ctx) {

    override fun createDialog(context: Context, view: View, title: String?, message: String?): Dialog {
        return MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setView(view)
            .create()
    }
}
