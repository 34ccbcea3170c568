/*
 * Holds the state of the report-an-issue form and sends the report. The description and the
 * attached files live in BehaviorSubjects that start with empty values, so reading .value with !!
 * has a value to read from the start. addFile and removeFile build a new list and emit it rather
 * than changing the old one. sendReport takes both current values at the moment it is called and
 * passes them to the reporting use case, and activityIndicator tracks the request while it runs.
 */
package md.medici.medici.main.helpAndSupport.reportAnIssue

import android.content.Context
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import md.medici.files.FileMeta
import md.medici.medici.R
import md.medici.medici.data.useCases.reporting.ReportAnIssue
import md.medici.medici.data.useCases.reporting.ReportAnIssueHandler
import md.medici.medici.data.useCases.user.CurrentEmailAddress
import md.medici.medici.data.useCases.user.CurrentEmailAddressHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class ReportAnIssueViewModel @Inject constructor(private val context: Context,
                                                 private val reportAnIssueHandler: ReportAnIssueHandler,
                                                 private val currentEmailAddressHandler: CurrentEmailAddressHandler)
    : ViewModel() {

    val description: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val files: BehaviorSubject<List<FileMeta>> = BehaviorSubject.createDefault(emptyList())
    val sendTrigger: PublishSubject<Unit> = PublishSubject.create()
    val activityIndicator: RxActivityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator: ButtonLoadingIndicator = ButtonLoadingIndicator(
            R.string.send, false)

    fun addFile(fileMeta: FileMeta) {
        var actualFiles = files.value!!
        // Files are compared by the name their metadata resolves through context, so a second file
        // with the same name is ignored even if its content differs.
        if (actualFiles.find { it.getName(context) == fileMeta.getName(context) } == null)
            files.onNext(actualFiles.plus(fileMeta))
    }

    fun removeFile(fileMeta: FileMeta) {
        val actualFiles = files.value!!
        // Matches by name rather than by identity, the same test that addFile uses to reject
        // duplicates.
        files.onNext(actualFiles.filterNot { it.getName(context) == fileMeta.getName(context) })
    }

    fun sendReport(): Observable<Unit> {
        val description = description.value!!
        val files = files.value!!
        return reportAnIssueHandler.execute(ReportAnIssue(description, files)).trackActivity(activityIndicator)
    }

    fun retryReportSending() {
        sendTrigger.onNext(Unit)
    }

    fun getCurrentEmail(): Observable<String> {
        return currentEmailAddressHandler.execute(CurrentEmailAddress())
    }

    /**
     * Puts both subjects back to their starting values, so the form reads as if it had just been
     * opened.
     */
    fun clearData() {
        files.onNext(emptyList())
        description.onNext("")
    }
}
