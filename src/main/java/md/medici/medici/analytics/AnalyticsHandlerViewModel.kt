package md.medici.medici.analytics

/**
 * View models implementing this get screen and event logging for free by providing an
 * AnalyticsHandler.
 */
interface AnalyticsHandlerViewModel {
    val analyticsHandler: AnalyticsHandler

    fun onScreenShown(screenType: ScreenViewType) {
        analyticsHandler.execute(screenType)
    }

    fun onTrackEvent(event: TrackedEvent) {
        analyticsHandler.execute(event)
    }
}
