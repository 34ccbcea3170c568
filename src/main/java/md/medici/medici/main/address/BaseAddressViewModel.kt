/*
 * Base view model for address screens. It keeps the current predictions in a BehaviorSubject that
 * starts with an empty list, so every subscriber gets a list immediately.
 */
package md.medici.medici.main.address

import androidx.lifecycle.ViewModel

import io.reactivex.subjects.BehaviorSubject

import kotlin.collections.emptyList

import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel

abstract class BaseAddressViewModel(
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    val items = BehaviorSubject.createDefault<List<PredictionResult>>(emptyList())
}
