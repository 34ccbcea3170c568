/*
 * Describes the two outcomes of sending an issue report as data for the result dialog. ReportSent
 * pairs Done with ReportAnotherIssue, and ReportNotSent pairs Retry with Close. Each subclass
 * fills the image, title and message from resources and keeps the defaults: imageSize BIG, footer
 * null and mainActionEnabled true.
 */
package md.medici.medici.main.helpAndSupport.reportAnIssue

import android.content.Context
import md.medici.medici.R
import md.medici.medici.resultDialog.ImageSize
import md.medici.medici.resultDialog.ResultDialogViewModel

sealed class ReportAnIssueDialogResult(
        override val image: Int,
        override val imageSize: ImageSize = ImageSize.BIG,
        override val title: String,
        override val message: String,
        override val footer: CharSequence? = null,
        override val mainAction: ReportAnIssueDialogAction,
        override val mainActionEnabled: Boolean = true,
        override val secondaryAction: ReportAnIssueDialogAction
) : ResultDialogViewModel<ReportAnIssueDialogAction> {

    /**
     * The email is put into the message by String.format, so a %s placeholder in
     * report_sent_description receives the user's address.
     */
    class ReportSent(context: Context, email : String) : ReportAnIssueDialogResult(
            image = R.drawable.ic_success_themed,
            title = context.getString(R.string.report_sent),
            message = context.getString(R.string.report_sent_description).format(email),
            mainAction = ReportAnIssueDialogAction.Done(context),
            secondaryAction = ReportAnIssueDialogAction.ReportAnotherIssue(context)
    )

    class ReportNotSent(context: Context) : ReportAnIssueDialogResult(
            image = R.drawable.fail,
            title = context.getString(R.string.report_not_sent),
            message = context.getString(R.string.report_not_sent_description),
            mainAction = ReportAnIssueDialogAction.Retry(context),
            secondaryAction = ReportAnIssueDialogAction.Close(context)
    )
}
