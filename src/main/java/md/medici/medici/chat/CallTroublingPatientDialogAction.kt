/*
 * Defines the two buttons of the payment-hold failure dialog, Call and Cancel, each with a fixed
 * view id and a label resolved from the given Context at construction.
 */
package md.medici.medici.chat

import android.content.Context
import md.medici.medici.R
import md.medici.medici.resultDialog.DialogAction

sealed class CallTroublingPatientDialogAction(override val id: Int, override val label: String) :
    DialogAction {
    class Call(context: Context) :
        CallTroublingPatientDialogAction(R.id.issue_call, context.getString(R.string.call))

    class Cancel(context: Context) :
        CallTroublingPatientDialogAction(R.id.issue_close, context.getString(R.string.cancel))
}
