/*
 * Backs a screen that lists EHR systems. loadEhrSystems gets the current user's country and
 * requests that country's systems. observeFilteredEhrSystems combines the filter text with the
 * systems held by profileModel to produce a filtered list. Nothing is produced until both streams
 * have emitted. Two methods report, through analyticsHandler, that the screen was shown and which
 * system was chosen.
 */
package md.medici.medici.main.settings.uploadPatients

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsTracker
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.EhrSystem
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.uploadPatients.GetEhrSystems
import md.medici.medici.data.useCases.uploadPatients.GetEhrSystemsHandler
import md.medici.medici.data.useCases.user.CurrentUserCountry
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.withActivityIndicator

class EhrSystemsViewModel @Inject constructor(
    private val profileModel: ProfileModel,
    private val currentUserCountryHandler: CurrentUserCountryHandler,
    private val getEhrSystemsHandler: GetEhrSystemsHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsTracker {

    /**
     * Starts as an empty string, so combineLatest below emits the unfiltered list as soon as the
     * systems arrive, before any typing.
     */
    val filterSubject: Subject<String> = BehaviorSubject.createDefault("")
    val activityIndicator = RxActivityIndicator()

    fun loadEhrSystems(): Observable<Unit> {
        // The country from the first call feeds the systems request. The fetched result is mapped
        // to Unit, so subscribers learn only that loading finished, while activityIndicator
        // follows the whole chain.
        return currentUserCountryHandler.execute(CurrentUserCountry())
            .flatMap { getEhrSystemsHandler.execute(GetEhrSystems(it)) }
            .withActivityIndicator(activityIndicator)
            .map { Unit }
    }

    fun trackEhrSystemsShown() {
        onTrackEvent(TrackedEvent.EhrSystemsShown)
    }

    fun trackEhrSystemSelected(system: EhrSystem) {
        onTrackEvent(TrackedEvent.EhrSystemSelected(system.name))
    }

    // Emits whether a filter is active together with the systems whose names match it
    fun observeFilteredEhrSystems(): Observable<Pair<Boolean, List<EhrSystem>>> {
        val ehrSystemsObservable = profileModel.ehrSystems.observable()

        return Observables.combineLatest(filterSubject, ehrSystemsObservable)
            .map {
                val text = it.first
                // An empty filter keeps every system, and the Boolean tells the view whether a
                // search is in effect.
                val filtering = text.isNotEmpty()
                val items = if (filtering) {
                    // Case-insensitive substring match: filter "xy" keeps "AXYZ" but drops "AYX".
                    it.second.filter { item -> item.name.contains(text, ignoreCase = true) }
                } else {
                    it.second.toList()
                }

                filtering to items
            }
    }
}
