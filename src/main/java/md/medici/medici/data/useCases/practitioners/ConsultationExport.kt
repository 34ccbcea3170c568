/*
 * Request to export one consultation, by its id, as either a summary or an invoice file.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import md.medici.files.FileMeta
import md.medici.medici.data.dto.ConsultationExportType
import md.medici.medici.data.useCases.UseCase

class ConsultationExport(
    val consultationId: String,
    val type: ConsultationExportType
) : UseCase<Observable<FileMeta>>
