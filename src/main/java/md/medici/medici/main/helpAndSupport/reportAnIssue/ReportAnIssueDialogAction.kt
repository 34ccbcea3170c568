/*
 * Defines the four buttons that the report-an-issue result dialog can show. Each one pairs a fixed
 * view id with a label that is read from string resources when the object is built.
 */
package md.medici.medici.main.helpAndSupport.reportAnIssue

import android.content.Context
import md.medici.medici.R
import md.medici.medici.resultDialog.DialogAction

/**
 * The class is sealed, so a when over these actions can cover all four cases without an else. Each
 * label is read once, in the locale of the Context that was passed in.
 */
sealed class ReportAnIssueDialogAction(
        override val id: Int,
        override val label: String
) : DialogAction {

    class Done(context: Context) : ReportAnIssueDialogAction(
            id = R.id.issue_done,
            label = context.getString(R.string.done)
    )

    class ReportAnotherIssue(context: Context) : ReportAnIssueDialogAction(
            id = R.id.issue_report_another,
            label = context.getString(R.string.report_another_issue)
    )

    class Retry(context: Context) : ReportAnIssueDialogAction(
            id = R.id.issue_retry,
            label = context.getString(R.string.retry)
    )

    class Close(context: Context) : ReportAnIssueDialogAction(
            id = R.id.issue_close,
            label = context.getString(R.string.close)
    )
}
