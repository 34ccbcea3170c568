/*
 * Builds a BottomSheetDialog for BasePicker, with autoPick off by default so even a single option
 * is shown.
 */
package md.medici.medici.picker

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import md.medici.medici.databinding.DialogBottomSheetWithHeaderBinding
import md.medici.medici.utils.setTextAndVisibility

internal class BottomSheetPicker(
    ctx: Context,
    autoPick: Boolean = false
) : BasePicker(ctx, autoPick) {

    override fun createDialog(context: Context, view: View, title: String?, message: String?): Dialog {
        val dialog = BottomSheetDialog(context)
        // With neither a title nor a message, the list view is the whole sheet. Otherwise it is
        // added below a header whose title and message views are filled through
        // setTextAndVisibility.
        if (title.isNullOrEmpty() && message.isNullOrEmpty()) {
            dialog.setContentView(view)
        } else {
            val binding = DialogBottomSheetWithHeaderBinding.inflate(LayoutInflater.from(context))
            binding.titleText.setTextAndVisibility(title)
            binding.messageText.setTextAndVisibility(message)
            binding.root.addView(view)
            dialog.setContentView(binding.root)
        }
        return dialog
    }
}
