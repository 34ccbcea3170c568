/*
 * Request to download one document, carrying its location, name, optional content type and host,
 * and expecting file metadata in return.
 */
package md.medici.medici.data.useCases.files

import io.reactivex.Observable
import md.medici.files.FileMeta
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.DocumentHost
import md.medici.medici.data.useCases.UseCase

class DownloadDocument (
    val documentId: String? = null,
    val documentHost:  DocumentHost,
    val url: String,
    val name: String,
    val contentType: String?,
    val dataSource: DataSource = DataSource.PREFER_CACHE
) : UseCase<Observable<FileMeta>>
