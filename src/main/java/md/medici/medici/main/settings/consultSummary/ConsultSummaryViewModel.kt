/*
 * Gives the consultation summary screen live consultation and note streams from the consultations
 * model, a note load and a summary export. The load and the export each report progress through
 * their own indicator, so one does not affect the other. The first successful export is kept in
 * fileMeta and handed back on later calls.
 */
package md.medici.medici.main.settings.consultSummary

import androidx.lifecycle.ViewModel

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.files.FileMeta
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.ConsultationExportType
import md.medici.medici.data.dto.ConsultationNote
import md.medici.medici.data.models.ConsultationsModel
import md.medici.medici.data.useCases.consultations.ConsultationNotes
import md.medici.medici.data.useCases.consultations.ConsultationNotesHandler
import md.medici.medici.data.useCases.practitioners.ConsultationExport
import md.medici.medici.data.useCases.practitioners.ConsultationExportHandler
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class ConsultSummaryViewModel @Inject constructor(
    private val consultationNotesHandler: ConsultationNotesHandler,
    private val consultationExportHandler: ConsultationExportHandler,
    private val consultationsModel: ConsultationsModel
) : ViewModel() {

    val activityIndicator = RxActivityIndicator()

    val exportActivityIndicator = RxActivityIndicator()

    var fileMeta: FileMeta? = null

    /**
     * startWith emits the given consultation first, so subscribers can draw it before the model
     * sends any update.
     */
    fun listenToConsultationChanges(consultation: Consultation): Observable<Consultation> =
        consultationsModel.observeConsultation(consultation.uid).startWith(consultation)

    fun listenToNotes(consultationId: String): Observable<List<ConsultationNote>> =
        consultationsModel.observeConsultationNotes(consultationId)

    /**
     * Emits Unit, not notes, so callers read the notes through listenToNotes. activityIndicator
     * counts as busy while this runs.
     */
    fun loadNotes(consultationId: String): Observable<Unit> =
        consultationNotesHandler.execute(ConsultationNotes(consultationId)).trackActivity(activityIndicator)

    // Reuses the already exported file instead of exporting again
    fun exportConsultation(consultationId: String): Observable<FileMeta> {
        // The field is copied into a local because a mutable var cannot be smart-cast after the
        // null check.
        val file = fileMeta
        return if (file == null) {
            // The cache is only filled from a successful emission, so a failed export leaves
            // fileMeta null and the next call exports again. Two calls made before the first one
            // finishes both export.
            consultationExportHandler.execute(ConsultationExport(consultationId, ConsultationExportType.SUMMARY))
                .doOnNext { fileMeta = it }
                .trackActivity(exportActivityIndicator)
        } else {
            // The cached file is emitted at once and does not touch exportActivityIndicator.
            Observable.just(file)
        }
    }
}
