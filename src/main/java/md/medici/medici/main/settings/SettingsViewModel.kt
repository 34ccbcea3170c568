/*
 * Backs the settings screen by exposing the practitioner stream from ProfileModel and running
 * loading, status changes, logout and away-message lookup through use-case handlers. Each action
 * reports to one of three activity indicators, so general loading, logout and status progress are
 * tracked apart. Methods returning Disposable subscribe at once and leave disposal to the caller,
 * while logout and observeAwayMessage return streams for the caller to subscribe to.
 */
package md.medici.medici.main.settings

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.device.GetPushToken
import md.medici.medici.data.useCases.device.GetPushTokenHandler
import md.medici.medici.data.useCases.logout.Logout
import md.medici.medici.data.useCases.logout.LogoutHandler
import md.medici.medici.data.useCases.practitioners.ChangeStatus
import md.medici.medici.data.useCases.practitioners.ChangeStatusHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.data.useCases.practitioners.FetchAvailabilitySettings
import md.medici.medici.data.useCases.practitioners.FetchAvailabilitySettingsHandler
import md.medici.medici.registration.verification.VerificationComposer
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class SettingsViewModel @Inject constructor(
    private val profileModel: ProfileModel,
    private val currentPractitionerHandler: CurrentPractitionerHandler,
    private val changeStatusHandler: ChangeStatusHandler,
    private val getPushTokenHandler: GetPushTokenHandler,
    private val logoutHandler: LogoutHandler,
    private val fetchAvailabilitySettingsHandler: FetchAvailabilitySettingsHandler,
    val verificationComposer: VerificationComposer,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(),
    AnalyticsHandlerViewModel {

    /**
     * observeAwayMessage reads the same source, but it calls observePractitioner again instead of
     * reusing this field.
     */
    val practitioner: Observable<Practitioner> = profileModel.observePractitioner()

    /**
     * Shared by loadPractitioner and the default away-message fetch, so either one running shows
     * here.
     */
    val activityIndicator = RxActivityIndicator()

    val logoutActivityIndicator = RxActivityIndicator()

    val statusActivityIndicator = RxActivityIndicator()

    /**
     * Subscribes immediately with no consumer, so the caller must keep and dispose the returned
     * Disposable to stop the request.
     */
    fun loadPractitioner(errorHandler: ErrorHandler): Disposable =
        currentPractitionerHandler
            .execute(CurrentPractitioner())
            .trackActivity(activityIndicator)
            .catchErrorJustComplete(errorHandler)
            .subscribe()

    /**
     * The push token is fetched first and handed to Logout. If that step emits nothing, Logout
     * never runs and the stream completes with no Unit.
     */
    fun logout(errorHandler: ErrorHandler): Observable<Unit> =
        getPushTokenHandler
            .execute(GetPushToken())
            .catchErrorJustComplete(errorHandler)
            .flatMap {
                // Errors from Logout are turned into Unit by onErrorReturnItem below, so a failed
                // logout still emits one Unit.
                logoutHandler
                    .execute(Logout(it.value))
                    .map { Unit }
            }
            .onErrorReturnItem(Unit)
            .trackActivity(logoutActivityIndicator)

    fun goOnline(online: Boolean, errorHandler: ErrorHandler): Disposable =
        changeStatusHandler.execute(ChangeStatus(online))
            .trackActivity(statusActivityIndicator)
            .catchErrorJustComplete(errorHandler)
            .subscribe()

    // Falls back to the default away message when the practitioner has none set
    fun observeAwayMessage(errorHandler: ErrorHandler): Observable<String> =
        profileModel.observePractitioner()
            .map { Optional.ofNullable(it.awayMessage) }
            .distinctUntilChanged()
            .switchMap {
                // distinctUntilChanged compares the Optionals by content, so a repeated message
                // causes no new fetch, and switchMap drops a fetch still running when a new value
                // arrives. For example, null, null, "Back at 3" runs one fetch and then emits
                // "Back at 3".
                if (it.value.isNullOrEmpty()) {
                    // If this fetch ends without emitting, defaultIfEmpty yields "", so
                    // subscribers still get a value.
                    fetchAvailabilitySettingsHandler
                        .execute(FetchAvailabilitySettings())
                        .map { it.defaultAwayMessage }
                        .trackActivity(activityIndicator)
                        .catchErrorJustComplete(errorHandler)
                        .defaultIfEmpty("")
                } else {
                    Observable.just(it.value)
                }
            }
}
