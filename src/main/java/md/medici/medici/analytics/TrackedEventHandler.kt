package md.medici.medici.analytics

import javax.inject.Inject

import md.medici.medici.analytics.AnalyticsAction.TrackEvent
import md.medici.medici.data.useCases.UseCase
import md.medici.medici.data.useCases.UseCaseHandler

class TrackedEventHandler @Inject constructor(
    private val analytics: Analytics
) : UseCaseHandler {
    /**
     * The cast throws ClassCastException if this handler is given any use case other than
     * TrackEvent, so it must only be registered for that type.
     */
    override fun execute(uc: UseCase) = execute(uc as TrackEvent)

    /**
     * Logs the [TrackedEvent] carried by the use case.
     */
    fun execute(useCase: TrackEvent) { analytics.logEvent(useCase.event) }
}
