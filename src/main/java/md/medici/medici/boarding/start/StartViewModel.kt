/*
 * Holds the start screen's selected-host text and activity indicator, and reports analytics
 * through AnalyticsHandlerViewModel. onResume reads the current environment from
 * EnvironmentSelector and pushes its display name into selectedHost.
 */
package md.medici.medici.boarding.start

import androidx.lifecycle.ViewModel

import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.utils.EnvironmentSelector
import md.medici.medici.utils.rx.RxActivityIndicator

class StartViewModel @Inject constructor(
    private val environmentSelector: EnvironmentSelector,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * The BehaviorSubject replays its latest value, so a new subscriber gets the current name at
     * once.
     */
    val selectedHost = BehaviorSubject.createDefault("")
    val activityIndicator = RxActivityIndicator()

    fun onResume() {
        environmentSelector.environment.let { env ->
            selectedHost.onNext(
                if (environmentSelector.isSslSelected) "${env.name} (SSL)"
                else env.name
            )
        }

    }

}
