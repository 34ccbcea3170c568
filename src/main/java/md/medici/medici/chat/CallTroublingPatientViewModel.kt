/*
 * Supplies the fixed content of a warning dialog shown when a payment hold fails: a big warning
 * icon, a title and message string, Call as the main action and Cancel as the secondary one.
 */
package md.medici.medici.chat

import android.content.Context
import md.medici.medici.R
import md.medici.medici.resultDialog.ImageSize
import md.medici.medici.resultDialog.ResultDialogViewModel

class CallTroublingPatientViewModel(
    context: Context
) : ResultDialogViewModel<CallTroublingPatientDialogAction> {
    /**
     * Starts null; the private setter keeps code outside this class from changing it.
     */
    override var footer: CharSequence? = null
        private set
    override val image: Int = R.drawable.ic_warning
    override val imageSize: ImageSize = ImageSize.BIG
    /**
     * Strings are resolved once from the Context at construction, so a later locale change is not
     * reflected.
     */
    override val title: String = context.getString(R.string.payment_hold_fail)
    override val message: String = context.getString(R.string.payment_hold_fail_message)
    override val mainAction: CallTroublingPatientDialogAction.Call =
        CallTroublingPatientDialogAction.Call(context)
    override val mainActionEnabled: Boolean = true
    override val secondaryAction: CallTroublingPatientDialogAction.Cancel =
        CallTroublingPatientDialogAction.Cancel(context)
}
