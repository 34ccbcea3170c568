/*
 * Uploads a local file as a prescription. A multipart part named "file" is sent through
 * uploadPrescription, and the first Document of the reply is emitted.
 */
package md.medici.medici.data.useCases.files

import android.content.Context
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.Document
import md.medici.medici.data.dto.FileMetaRequestBody
import md.medici.medici.data.repository.FilesRepository
import md.medici.medici.data.useCases.UseCaseHandler
import okhttp3.MultipartBody

class UploadPrescriptionHandler @Inject constructor(private val context: Context,
                                                    private val filesRepository: FilesRepository
): UseCaseHandler<Observable<Document>, UploadPrescription> {

    /**
     * Building the part inside map delays it until subscription, so failures there arrive as
     * onError rather than being thrown by execute.
     */
    override fun execute(useCase: UploadPrescription): Observable<Document> {
        return Observable.just(useCase)
            .map {
                val fileMetaRequestBody = FileMetaRequestBody(context, useCase.fileMeta)
                MultipartBody.Part.createFormData("file", useCase.fileMeta.getName(context), fileMetaRequestBody)
            }
            .flatMap { filesRepository.uploadPrescription(it) }
            .map { it.first() }
    }
}
