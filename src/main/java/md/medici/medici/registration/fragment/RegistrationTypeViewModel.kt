/*
 * Holds only the analytics handler, which the role screen uses to log events and screen views.
 */
package md.medici.medici.registration.fragment

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel

class RegistrationTypeViewModel @Inject constructor(
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel
