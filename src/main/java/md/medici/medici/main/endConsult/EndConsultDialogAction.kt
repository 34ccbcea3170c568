/*
 * Defines the buttons of the end-consult result dialog, each a fixed resource id plus a label
 * resolved from strings when the action is built.
 */
package md.medici.medici.main.endConsult

import android.content.Context

import java.io.Serializable

import md.medici.medici.R
import md.medici.medici.resultDialog.DialogAction

/**
 * The Context is only a constructor argument, not a property, so a serialized action carries just
 * its id and label text.
 */
sealed class EndConsultDialogAction private constructor(override val id: Int, override val label: String) :
    DialogAction, Serializable {

    class EndAndBill(context: Context) : EndConsultDialogAction(R.id.end_consult_end_and_bill, context.getString(R.string.end_and_bill))

    /**
     * The price string is formatted into the bill-now label.
     */
    class BillNow(context: Context, price: String) :
        EndConsultDialogAction(R.id.end_consult_bill_now, context.getString(R.string.bill_now, price))

    class KeepChatting(context: Context) : EndConsultDialogAction(R.id.end_consult_keep_chatting, context.getString(R.string.keep_chatting))

    class FreeConsult(context: Context) : EndConsultDialogAction(R.id.end_consult_free_consult, context.getString(R.string.free_consult))

    class Ok(context: Context) : EndConsultDialogAction(R.id.end_consult_ok, context.getString(R.string.consult_ok))
}
