/*
 * Holds the state for submitting a custom EHR system name: the typed name, a button state labelled
 * with the submit string, and an indicator for the running request.
 */
package md.medici.medici.main.settings.uploadPatients

import androidx.lifecycle.ViewModel
import com.medici.practitioner.R
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.data.useCases.uploadPatients.SendPatientUploadRequest
import md.medici.medici.data.useCases.uploadPatients.SendPatientUploadRequestHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.withActivityIndicator

class OtherEhrSystemViewModel @Inject constructor(
    private val sendPatientUploadRequestHandler: SendPatientUploadRequestHandler
) : ViewModel() {

    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.submit)
    val activityIndicator = RxActivityIndicator()
    val nameSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    fun saveEhrName(errorHandler: ErrorHandler): Observable<Unit> {
        // Sends the value nameSubject holds at call time. It is non-null because the subject
        // starts as an empty string. Failures go to errorHandler before the activity indicator,
        // and the result is reduced to Unit.
        return sendPatientUploadRequestHandler.execute(SendPatientUploadRequest(nameSubject.value!!))
            .catchErrorJustComplete(errorHandler)
            .withActivityIndicator(activityIndicator)
            .map { Unit }
    }
}
