/*
 * Describes the four result dialogs shown when a consult ends, each fixing the image, texts and
 * the actions offered. None of them override imageSize, footer or mainActionEnabled, so all show a
 * big image, no footer and an enabled main button.
 */
package md.medici.medici.main.endConsult

import android.content.Context

import md.medici.medici.R
import md.medici.medici.resultDialog.ImageSize
import md.medici.medici.resultDialog.ResultDialogViewModel

sealed class EndConsultDialogResult(
    override val image: Int,
    override val imageSize: ImageSize = ImageSize.BIG,
    override val title: String,
    override val message: String,
    override val footer: CharSequence? = null,
    override val mainAction: EndConsultDialogAction,
    override val mainActionEnabled: Boolean = true,
    override val secondaryAction: EndConsultDialogAction?
) : ResultDialogViewModel<EndConsultDialogAction> {

    /**
     * isFree picks the main button: true gives FreeConsult, false gives EndAndBill; KeepChatting
     * is the secondary choice either way.
     */
    class PrescriptionSent(context: Context, isFree: Boolean) : EndConsultDialogResult(
        image = R.drawable.pill_with_background,
        title = context.getString(R.string.prescription_sent),
        message = context.getString(R.string.prescription_sent_description),
        mainAction = if (isFree) EndConsultDialogAction.FreeConsult(context) else EndConsultDialogAction.EndAndBill(context),
        secondaryAction = EndConsultDialogAction.KeepChatting(context)
    )

    /**
     * Same button choice as PrescriptionSent, differing only in title and message.
     */
    class ReferralSent(context: Context, isFree: Boolean) : EndConsultDialogResult(
        image = R.drawable.pill_with_background,
        title = context.getString(R.string.referral_sent),
        message = context.getString(R.string.referral_sent_description),
        mainAction = if (isFree) EndConsultDialogAction.FreeConsult(context) else EndConsultDialogAction.EndAndBill(context),
        secondaryAction = EndConsultDialogAction.KeepChatting(context)
    )

    /**
     * Offers billing at the given price, with a free consult as the alternative.
     */
    class ConsultEnded(context: Context, price: String) : EndConsultDialogResult(
        image = R.drawable.ic_success_themed,
        title = context.getString(R.string.consult_ended),
        message = context.getString(R.string.consult_ended_description),
        mainAction = EndConsultDialogAction.BillNow(context, price),
        secondaryAction = EndConsultDialogAction.FreeConsult(context)
    )

    /**
     * A single Ok button; the null secondary action means no second button is supplied.
     */
    class FreeConsultEnded(context: Context) : EndConsultDialogResult(
        image = R.drawable.ic_success_themed,
        title = context.getString(R.string.consult_ended2),
        message = context.getString(R.string.free_consult_ended_description),
        mainAction = EndConsultDialogAction.Ok(context),
        secondaryAction = null
    )
}
