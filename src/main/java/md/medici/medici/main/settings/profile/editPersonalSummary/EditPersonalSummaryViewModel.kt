/*
 * Holds the edited summary in a BehaviorSubject, saves it through UpdatePersonalSummaryHandler,
 * and publishes the returned Practitioner to ProfileModel. It also records an analytics event for
 * the save click.
 */
package md.medici.medici.main.settings.profile.editPersonalSummary

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.practitioners.UpdatePersonalSummary
import md.medici.medici.data.useCases.practitioners.UpdatePersonalSummaryHandler

class EditPersonalSummaryViewModel
@Inject
constructor(
    private val profileModel: ProfileModel,
    private val updatePersonalSummaryHandler: UpdatePersonalSummaryHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    val personalSummary = BehaviorSubject.createDefault("")

    fun savePersonalSummary(): Observable<Practitioner> {

        // The subject starts with an empty-string default, so it already has a value before the
        // fragment pushes the argument.
        val personalSummaryString = personalSummary.value!!

        val savePersonalSummary = UpdatePersonalSummary(
            personalSummary = personalSummaryString
        )

        return updatePersonalSummaryHandler.execute(savePersonalSummary)
            .doOnNext {
                // doOnNext posts each returned Practitioner before passing it downstream, so the
                // model is updated before the fragment navigates back.
                profileModel.postPractitioner(it)
            }
    }

    fun logSaveClicked() {
        onTrackEvent(TrackedEvent.PersonalSummarySaveClicked)
    }
}
