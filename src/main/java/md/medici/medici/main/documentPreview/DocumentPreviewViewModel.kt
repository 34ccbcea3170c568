/*
 * Turns a stored document or a public attachment into a downloaded local file, and holds the
 * header text shown while it is previewed. getDocumentInfo either fetches document info or uses a
 * supplied Document. It then settles an unknown preview type and the first header line, picks a
 * URL and host, and downloads through downloadDocument. getAttachmentFile downloads an attachment
 * straight away. Each download stores its result in fileMeta and shares activityIndicator with the
 * info request. getDocumentDisplay then maps a downloaded FileMeta to a display target.
 */
package md.medici.medici.main.documentPreview

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.files.FileMeta
import md.medici.medici.data.dto.Attachment
import md.medici.medici.data.dto.Document
import md.medici.medici.data.dto.DocumentHost
import md.medici.medici.data.useCases.documents.DisplayOn
import md.medici.medici.data.useCases.documents.DocumentDisplay
import md.medici.medici.data.useCases.documents.DocumentDisplayHandler
import md.medici.medici.data.useCases.files.DocumentInfo
import md.medici.medici.data.useCases.files.DocumentInfoHandler
import md.medici.medici.data.useCases.files.DownloadDocument
import md.medici.medici.data.useCases.files.DownloadDocumentHandler
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class DocumentPreviewViewModel @Inject constructor(
    private val downloadDocumentHandler: DownloadDocumentHandler,
    private val documentInfoHandler: DocumentInfoHandler,
    private val documentDisplayHandler: DocumentDisplayHandler
) : ViewModel() {
    /**
     * Last FileMeta emitted by any download; null until one emits, then overwritten by each later
     * one.
     */
    var fileMeta: FileMeta? = null
    /**
     * Starts empty so getDocumentInfo can tell the first line has not been set yet.
     */
    val headerFirstLine: BehaviorSubject<String> =
        BehaviorSubject.createDefault("")
    val headerSecondLine: BehaviorSubject<String> =
        BehaviorSubject.createDefault("")

    val activityIndicator = RxActivityIndicator()

    /**
     * doOnNext stores each emitted FileMeta in fileMeta before downstream subscribers receive it.
     */
    private fun downloadDocument(
        documentId: String? = null,
        documentHost: DocumentHost,
        url: String,
        name: String,
        contentType: String?) = downloadDocumentHandler
        .execute(DownloadDocument(documentId, documentHost, url, name, contentType))
        .doOnNext { fileMeta = it }
        .trackActivity(activityIndicator)

    fun getDocumentInfo(preview: DocumentPreview, document: Document?): Observable<FileMeta> {
        // A supplied document skips the info request, so only the download is tracked as activity.
        val observable: Observable<Document> = if (document == null) {
            documentInfoHandler.execute(DocumentInfo(preview.documentHost, preview.documentId, preview.host)).trackActivity(activityIndicator)
        } else {
            Observable.just(document)
        }
        return observable
            .doOnNext { doc ->
                if (preview.type == DocumentPreviewType.UNKNOWN) {
                    // Content types without a dedicated preview are shown as images
                    val previewType = doc.contentType.documentPreviewType()
                    // This writes into the caller's preview object, so its resolved type stays
                    // visible after this call.
                    preview.type = if (previewType == DocumentPreviewType.UNKNOWN) DocumentPreviewType.IMAGE else previewType
                }
                // Fills the first line only when nothing set it earlier, so a header set before
                // this call is kept.
                if (headerFirstLine.value.isNullOrEmpty()) headerFirstLine.onNext(doc.name)
            }
            .flatMap { doc ->
                val url = if (doc.originalLink.isNullOrEmpty()) {
                    // Without an original link only CHAT and CORE have a URL; any other host makes
                    // flatMap fail the stream with IllegalArgumentException.
                    when (preview.documentHost) {
                        // preview.host must be non-null for chat documents, or this throws
                        // NullPointerException inside the stream.
                        DocumentHost.CHAT -> DocumentUrl.chatDocument(preview.host!!, preview.documentId)
                        DocumentHost.CORE -> DocumentUrl.document(preview.documentId)
                        else -> throw IllegalArgumentException("Document Info is not available")
                    }
                } else {
                    doc.originalLink
                }
                // A document with an original link is downloaded from that link directly
                val documentHost = if (doc.originalLink.isNullOrEmpty()) preview.documentHost else DocumentHost.AMAZON
                downloadDocument(
                    documentId = doc.uid,
                    documentHost = documentHost,
                    url = url,
                    name = doc.name,
                    contentType = doc.contentType
                )
            }
    }

    fun getAttachmentFile(attachment: Attachment): Observable<FileMeta> {
        // Unlike getDocumentInfo, this always overwrites the first header line.
        headerFirstLine.onNext(attachment.name)
        // No documentId is given, so the null default is passed to the download request.
        return downloadDocument(
            documentHost = DocumentHost.PUBLIC,
            url = attachment.url,
            name = attachment.name,
            contentType = attachment.contentType
        )
    }

    /**
     * Uses neither fileMeta nor activityIndicator; the caller must pass the FileMeta to display.
     */
    fun getDocumentDisplay(fileMeta: FileMeta, previewOptions: VideoPreviewOptions?): Single<out DisplayOn> = documentDisplayHandler
            .execute(DocumentDisplay(fileMeta, previewOptions))

}
