/*
 * Holds the upload screen's state as BehaviorSubjects and offers calls to fetch the upload status
 * and to send an upload request, both tracked by one shared activity indicator. listenToStatus
 * maps each PatientUploadResponse from profileModel onto those subjects, which the fragment binds
 * to views. The values returned by requestStatus and requestPatientUpload are not read in this
 * code; the screen state follows only profileModel's stream.
 */
package md.medici.medici.main.settings.uploadPatients

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import md.medici.medici.MediciApplication
import md.medici.medici.R
import md.medici.medici.data.dto.PatientUploadResponse
import md.medici.medici.data.dto.PatientUploadStatus
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.uploadPatients.GetPatientUploadStatus
import md.medici.medici.data.useCases.uploadPatients.GetPatientUploadStatusHandler
import md.medici.medici.data.useCases.uploadPatients.SendPatientUploadRequest
import md.medici.medici.data.useCases.uploadPatients.SendPatientUploadRequestHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class UploadPatientsStatusViewModel @Inject constructor(
        private val context: MediciApplication,
        private val profileModel: ProfileModel,
        private val getPatientUploadStatusHandler: GetPatientUploadStatusHandler,
        private val sendPatientUploadRequestHandler: SendPatientUploadRequestHandler
): ViewModel() {
    /**
     * The defaults keep the button and status hidden with empty texts until listenToStatus
     * receives its first response.
     */
    val showButton = BehaviorSubject.createDefault(false)
    val showStatus = BehaviorSubject.createDefault(false)
    val statusText = BehaviorSubject.createDefault("")
    val statusHint = BehaviorSubject.createDefault("")
    /**
     * Holds a color resource id, not a resolved color value, and stays transparent until a status
     * is known.
     */
    val statusColor = BehaviorSubject.createDefault(android.R.color.transparent)
    val activityIndicator = RxActivityIndicator()

    fun requestStatus(): Observable<PatientUploadResponse> = getPatientUploadStatusHandler.execute(
            GetPatientUploadStatus()
    ).trackActivity(activityIndicator)

    /**
     * Shares activityIndicator with requestStatus, so the fragment's progress bar reacts to either
     * call while the button is shown.
     */
    fun requestPatientUpload(errorHandler: ErrorHandler) = sendPatientUploadRequestHandler.execute(
            SendPatientUploadRequest()
    )
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)


    fun listenToStatus(): Disposable = profileModel.patientUploadResponse.observable()
            .subscribe {
                when (it.status) {
                    // PENDING and COMPLETED both show the status block and hide the button; they
                    // differ only in text, hint and color.
                    PatientUploadStatus.PENDING -> {
                        showStatus.onNext(true)
                        showButton.onNext(false)
                        statusText.onNext(context.getString(R.string.patient_upload_status_pending))
                        statusHint.onNext(context.getString(R.string.patient_upload_status_pending_hint))
                        statusColor.onNext(R.color.orange)
                    }
                    PatientUploadStatus.COMPLETED -> {
                        showStatus.onNext(true)
                        showButton.onNext(false)
                        statusText.onNext(context.getString(R.string.patient_upload_status_complete))
                        statusHint.onNext(
                                context.getString(R.string.patient_upload_status_complete_hint,
                                        it.patientsUploaded ?: 0)
                        )
                        statusColor.onNext(R.color.green)
                    }
                    else -> {
                        // Any other status hides the status block and shows the request button;
                        // statusText keeps its previous value, which stays out of view while
                        // showStatus is false.
                        showStatus.onNext(false)
                        showButton.onNext(true)
                        statusHint.onNext(context.getString(R.string.patient_upload_request_hint))
                        statusColor.onNext(R.color.textColorSecondary)
                    }
                }
            }
}
