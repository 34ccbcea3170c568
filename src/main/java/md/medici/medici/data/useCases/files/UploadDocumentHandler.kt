/*
 * Uploads a local file as a multipart part named "file", taking its name from FileMeta.getName and
 * its bytes from FileMetaRequestBody. It emits the first Document of the server's reply.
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

class UploadDocumentHandler @Inject constructor(private val filesRepository: FilesRepository,
                                                private val context: Context): UseCaseHandler<Observable<Document>, UploadDocument> {

    /**
     * The request body and part are built as soon as execute is called, before anyone subscribes.
     */
    override fun execute(useCase: UploadDocument): Observable<Document> {
        val fileMetaRequestBody =  FileMetaRequestBody(context, useCase.fileMeta)
        val filePart = MultipartBody.Part.createFormData("file", useCase.fileMeta.getName(context), fileMetaRequestBody)
        return filesRepository.upload(filePart).map { it.first() }
    }
}
