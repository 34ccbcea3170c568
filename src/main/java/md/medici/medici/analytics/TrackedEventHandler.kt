/*
 * Acts as the UseCaseHandler for TrackEvent, passing the event carried by each use case to the
 * injected Analytics through logEvent.
 */
package md.medici.medici.analytics

import javax.inject.Inject

import md.medici.medici.analytics.AnalyticsAction.TrackEvent
import md.medici.medici.data.useCases.UseCase
import md.medici.medici.data.useCases.UseCaseHandler

class TrackedEventHandler @Inject constructor(
    private val analytics: Analytics
) : UseCaseHandler<Unit, TrackEvent> {
    /**
     * Casts before delegating, so a UseCase of any other type throws ClassCastException instead of
     * being logged.
     */
    fun execute(uc: UseCase<*>) = execute(uc as TrackEvent)

    /**
     * Logs the [TrackedEvent] carried by the use case.
     */
    override fun execute(useCase: TrackEvent) { analytics.logEvent(useCase.event) }
}
