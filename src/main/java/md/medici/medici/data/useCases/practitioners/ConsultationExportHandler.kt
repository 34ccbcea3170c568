/*
 * Exports a consultation as a PDF. It asks the consultations repository for either the summary or
 * the invoice of the consultation. It then passes the export URL from each response to the
 * document download handler, whose file metadata becomes the result.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.files.FileMeta
import md.medici.medici.data.dto.ConsultationExportType
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.DocumentHost
import md.medici.medici.data.repository.ConsultationsRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.files.DownloadDocument
import md.medici.medici.data.useCases.files.DownloadDocumentHandler

class ConsultationExportHandler @Inject constructor(
    private val consultationsRepository: ConsultationsRepository,
    private val downloadDocumentHandler: DownloadDocumentHandler
) : UseCaseHandler<Observable<FileMeta>, ConsultationExport> {

    override fun execute(useCase: ConsultationExport): Observable<FileMeta> {

        val response = when (useCase.type) {
            ConsultationExportType.SUMMARY -> consultationsRepository.getSummary(useCase.consultationId)
            ConsultationExportType.INVOICE -> consultationsRepository.getInvoice(useCase.consultationId)
        }

        // The download has a null documentId, the AMAZON host and the NETWORK_ONLY source. The
        // name joins the export type and the consultation uid, so type T and uid 42 give T-42.pdf.
        return response.flatMap { downloadDocumentHandler.execute(DownloadDocument(
            documentId = null,
            documentHost = DocumentHost.AMAZON,
            url = it.export.url,
            name = "${it.export.type}-${it.export.consultationUid}.pdf",
            contentType = "application/pdf",
            dataSource = DataSource.NETWORK_ONLY
        )) }
    }
}
