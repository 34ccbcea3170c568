/*
 * Sends a new announcement as a multipart request and records the returned announcement in the
 * announcement model. The request has form parts for the text and the contact group key, plus one
 * part per attached file.
 */
package md.medici.medici.data.useCases.announcements

import android.content.Context
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.files.FileMeta
import md.medici.medici.data.dto.FileMetaRequestBody
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.data.models.AnnouncementModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class CreateAnnouncementsHandler @Inject constructor(
    private val context: Context,
    private val practitionersRepository: PractitionersRepository,
    private val announcementModel: AnnouncementModel
) : UseCaseHandler<Observable<Announcement>, CreateAnnouncement> {

    override fun execute(useCase: CreateAnnouncement): Observable<Announcement> {
        // Wrapping the request in just and flatMap defers building the parts and calling the
        // repository until subscription. Any exception thrown while building them becomes an error
        // on the stream.
        return Observable.just(useCase)
            .flatMap {
                val text = createPartFromString(useCase.text)
                val contactGroupKey = createPartFromString(useCase.contactGroupKey)
                val files = useCase.files
                    .mapIndexed { index, file -> prepareFilePart("files[$index]", file) }
                practitionersRepository.createAnnouncement(
                    requestId = useCase.requestId,
                    contactGroupKey = contactGroupKey,
                    text = text,
                    file = files)
            }
            .doOnNext { announcementModel.addAnnouncement(it) }
    }

    private fun createPartFromString(descriptionString: String): RequestBody {
        // MultipartBody.FORM sends the plain string as a multipart/form-data part.
        return descriptionString.toRequestBody(MultipartBody.FORM)
    }

    private fun prepareFilePart(partName: String, meta: FileMeta): MultipartBody.Part {
        // The part's content comes from FileMetaRequestBody, built from the context and the file
        // meta.
        val request = FileMetaRequestBody(context, meta)
        return MultipartBody.Part.createFormData(partName, meta.getName(context), request)
    }
}
