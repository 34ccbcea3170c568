/*
 * Request to upload the file described by fileMeta, yielding a Document.
 */
package md.medici.medici.data.useCases.files

import io.reactivex.Observable
import md.medici.files.FileMeta
import md.medici.medici.data.dto.Document
import md.medici.medici.data.useCases.UseCase

class UploadDocument(val fileMeta: FileMeta): UseCase<Observable<Document>>
