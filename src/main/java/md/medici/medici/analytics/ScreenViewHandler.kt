/*
 * Handles the ScreenView analytics use case by passing its screen type to Analytics.logScreenView;
 * it returns nothing.
 */
package md.medici.medici.analytics

import javax.inject.Inject

import md.medici.medici.analytics.AnalyticsAction.ScreenView
import md.medici.medici.data.useCases.UseCaseHandler

class ScreenViewHandler @Inject constructor(
    private val analytics: Analytics
) : UseCaseHandler<Unit, ScreenView> {

    /**
     * Logs the screen carried by the use case.
     */
    override fun execute(useCase: ScreenView) { analytics.logScreenView(useCase.type) }
}
