/*
 * Keeps the response-time choice for the edit screen. Profile emissions record the saved value in
 * currentResponseTime. selectResponseTime pushes each choice into the responseTime subject and
 * marks the save button valid only when the choice differs from the saved value. saveResponseTime
 * sends the current selection and reports its progress through activityIndicator.
 */
package md.medici.medici.main.settings.responseTime

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.MdTimeUnit
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.orDefault
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.data.useCases.practitioners.UpdateResponseTime
import md.medici.medici.data.useCases.practitioners.UpdateResponseTimeHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class EditResponseTimeViewModel @Inject constructor(
    private val profileModel: ProfileModel,
    private val currentPractitionerHandler: CurrentPractitionerHandler,
    private val updateResponseTimeHandler: UpdateResponseTimeHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * Holds the latest selection for late readers such as drawButtons. It stays empty until the
     * profile emits or the user taps an option.
     */
    val responseTime = BehaviorSubject.create<ResponseTime>()
    val activityIndicator = RxActivityIndicator()
    /**
     * Starts invalid, so saving is unavailable until a choice differs from the saved value.
     */
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.save, false)

    private var currentResponseTime: ResponseTime? = null

    fun listenToProfile(): Disposable = profileModel.observePractitioner()
        .subscribe { user ->
            val userResponseTime = user.responseTime.orDefault
            currentResponseTime = userResponseTime
            // Keep a selection already made on this screen
            selectResponseTime(responseTime.value ?: userResponseTime)
        }

    fun loadUser(errorHandler: ErrorHandler): Disposable = currentPractitionerHandler.execute(CurrentPractitioner())
        .catchErrorJustComplete(errorHandler)
        .subscribe()

    fun selectResponseTime(responseTime: ResponseTime) {
        this.responseTime.onNext(responseTime)
        buttonLoadingIndicator.valid = responseTime != currentResponseTime
    }

    /**
     * Requires a selection, because value!! throws when the subject is empty. The value is read
     * when this method is called, not when the result is subscribed to.
     */
    fun saveResponseTime(errorHandler: ErrorHandler): Observable<Practitioner> = updateResponseTimeHandler
        .execute(UpdateResponseTime(responseTime.value!!))
        .trackActivity(activityIndicator)
        .catchErrorJustComplete(errorHandler)

    /**
     * Carries the same precondition: a selection must exist.
     */
    fun logSaveClicked() = onTrackEvent(TrackedEvent.ResponseTimeSaveClicked(responseTime.value!!))

    /**
     * A fixed list that is emitted once. Its order sets the order of the buttons in the grid.
     */
    val responseTimes: Observable<Array<ResponseTime>> = Observable.just(
        arrayOf(
            ResponseTime(15, MdTimeUnit.MINUTE),
            ResponseTime(30, MdTimeUnit.MINUTE),
            ResponseTime(60, MdTimeUnit.MINUTE),
            ResponseTime(2, MdTimeUnit.HOUR),
            ResponseTime(4, MdTimeUnit.HOUR),
            ResponseTime(12, MdTimeUnit.HOUR)
        )
    )
}
