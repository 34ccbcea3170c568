/*
 * Turns a ReportAnIssue into multipart form parts and hands them to the reporting repository. The
 * parts are a text description plus one file part per attachment. The repository's Observable
 * becomes the result.
 */
package md.medici.medici.data.useCases.reporting

import android.content.Context
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.FileMetaRequestBody
import md.medici.medici.data.repository.ReportingRepository
import md.medici.medici.data.useCases.UseCaseHandler
import okhttp3.MultipartBody

class ReportAnIssueHandler @Inject constructor(
    private val context: Context,
    private val reportingRepository: ReportingRepository
) : UseCaseHandler<Observable<Unit>, ReportAnIssue> {

    override fun execute(useCase: ReportAnIssue): Observable<Unit> {
        // Building inside map delays the work until subscription, and any exception thrown while
        // building the file bodies reaches the stream as an error.
        return Observable.just(useCase).map {
            val builder = MultipartBody.Builder().addFormDataPart("description", useCase.description)
            for (i in useCase.files.indices) {
                val fm = useCase.files[i]
                val fileBody = FileMetaRequestBody(context, fm)
                // The indices give part names such as files[0] and files[1] for two attachments.
                builder.addFormDataPart("files[$i]", fm.getName(context), fileBody)
            }
            builder.build().parts
        }.flatMap { reportingRepository.sendReport(it) }
    }
}
