/*
 * Routes each AnalyticsAction to the event or screen-view handler, both of which share the
 * injected Analytics. Its overloads wrap a bare event or screen type in the matching action first.
 */
package md.medici.medici.analytics

import javax.inject.Inject
import md.medici.medici.data.useCases.UseCaseHandler

class AnalyticsHandler @Inject constructor(
    private val analytics: Analytics
) : UseCaseHandler<Unit, AnalyticsAction> {

    /**
     * Each sub-handler is created on its first use and then reused.
     */
    private val trackedEventHandler by lazy { TrackedEventHandler(analytics = analytics) }

    private val screenViewHandler by lazy { ScreenViewHandler(analytics = analytics) }

    override fun execute(useCase: AnalyticsAction) {
        // Exhaustive over the sealed class, so a new action type must be added here.
        when (useCase) {
            is AnalyticsAction.TrackEvent -> trackedEventHandler.execute(useCase)
            is AnalyticsAction.ScreenView -> screenViewHandler.execute(useCase)
        }
    }

    fun execute(type: ScreenViewType) {
        execute(AnalyticsAction.ScreenView(type = type))
    }

    fun execute(event: TrackedEvent) {
        execute(AnalyticsAction.TrackEvent(event = event))
    }
}
