/*
 * Backs the away-message settings screen: the saved message comes from the practitioner profile
 * stream, while the view pushes the edited text into awayMessage. Comparing the two gives changed,
 * and a length rule gives longEnough. defaultAwayMessage loads the server default under the
 * screen-wide indicator. saveAwayMessage sends the current edited text under the button indicator.
 * Both report errors to the passed handler and then complete without emitting.
 */
package md.medici.medici.main.settings.availability

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.AvailabilitySettings
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.practitioners.FetchAvailabilitySettings
import md.medici.medici.data.useCases.practitioners.FetchAvailabilitySettingsHandler
import md.medici.medici.data.useCases.practitioners.UpdateAwayMessage
import md.medici.medici.data.useCases.practitioners.UpdateAwayMessageHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.takeIfNotEmpty
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class AvailabilityViewModel @Inject constructor(
    private val profileModel: ProfileModel,
    private val fetchAvailabilitySettingsHandler: FetchAvailabilitySettingsHandler,
    private val updateAwayMessageHandler: UpdateAwayMessageHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    val activityIndicator = RxActivityIndicator()
    val buttonActivityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.save, false)
    /**
     * A practitioner without an away message counts as the empty string, so cleared text compares
     * equal to having no message.
     */
    val currentAwayMessage = profileModel.observePractitioner()
            .map { it.awayMessage ?: "" }
            .distinctUntilChanged()
    /**
     * Has no starting value, so changed and longEnough emit nothing, and saveAwayMessage waits,
     * until the view pushes the first text.
     */
    val awayMessage = BehaviorSubject.create<String>()
    val changed = Observables.combineLatest(currentAwayMessage, awayMessage)
            .map { (saved, edited) -> saved != edited }

    /**
     * Empty text passes so the message can be cleared; otherwise at least MINIMUM_LENGTH
     * characters are needed, e.g. "Away" (4) fails and "Away!" (5) passes.
     */
    val longEnough = awayMessage.map { it.length >= MINIMUM_LENGTH || it.isEmpty() }

    fun defaultAwayMessage(errorHandler: ErrorHandler): Observable<String> {

        return fetchAvailabilitySettingsHandler
            .execute(FetchAvailabilitySettings())
            .map(AvailabilitySettings::defaultAwayMessage)
            .trackActivity(activityIndicator)
            .catchErrorJustComplete(errorHandler)
    }

    fun saveAwayMessage(errorHandler: ErrorHandler): Observable<Unit> {

        return awayMessage
            .take(1)
            .flatMap { awayMessage ->

                updateAwayMessageHandler.execute(UpdateAwayMessage(
                    awayMessage = awayMessage.takeIfNotEmpty()
                ))
            }
            .trackActivity(buttonActivityIndicator)
            .catchErrorJustComplete(errorHandler)
    }

    companion object {
        const val MINIMUM_LENGTH = 5
    }
}
