/*
 * The two analytics requests a handler can execute: logging an event or a screen view.
 */
package md.medici.medici.analytics

import md.medici.medici.data.useCases.UseCase

sealed class AnalyticsAction : UseCase<Unit> {

    class TrackEvent(val event: TrackedEvent) : AnalyticsAction()

    class ScreenView(val type: ScreenViewType) : AnalyticsAction()
}
