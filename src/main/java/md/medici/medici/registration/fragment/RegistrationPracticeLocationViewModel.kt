/*
 * Holds the practice location chosen during registration and uses it to look up one matching
 * practitioner. Text in locationText sets whether the Next button is valid through validate.
 * searchForPractitioners reads the current location once and searches with it, sending errors to
 * the given handler and showing progress on activityIndicator.
 */
package md.medici.medici.registration.fragment

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.AddressSource
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.PractitionersSearchResponse
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.data.useCases.registration.SearchForPractitioners
import md.medici.medici.data.useCases.registration.SearchForPractitionersHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class RegistrationPracticeLocationViewModel @Inject constructor(
    private val searchForPractitionersHandler: SearchForPractitionersHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * Has no initial value, so a search started before any location is set waits for the first
     * one; after that, take(1) uses the latest pair.
     */
    val location: BehaviorSubject<Pair<Location, AddressSource>> = BehaviorSubject.create()
    /**
     * Starts empty so that validate at once emits false and the button stays invalid.
     */
    val locationText: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val activityIndicator: RxActivityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator: ButtonLoadingIndicator =
        ButtonLoadingIndicator(R.string.next, false)

    /**
     * Each text change sets the button's valid flag as a side effect, so "" gives false and "Main
     * St" gives true; subscribers get only Unit.
     */
    fun validate(): Observable<Unit> {
        return locationText
            .map { it.isNotEmpty() }
            .doOnNext { buttonLoadingIndicator.valid = it }
            .map { }
    }

    // Only vets are looked up here; other provider types get an empty result.
    fun searchForPractitioners(
        errorHandler: ErrorHandler,
        firstName: String,
        lastName: String,
        providerType: ProviderType
    ): Observable<PractitionersSearchResponse> =
        if (providerType != ProviderType.VET) {
            // Completes at once without reading location or touching the activity indicator.
            Observable.just(PractitionersSearchResponse(emptyList()))
        } else {
            // The AddressSource part of the pair is dropped; offset 0 and size 1 ask only for the
            // first match.
            val searchForPractitioners = location
                .take(1)
                .map { it.first }
                .flatMap { location ->
                    searchForPractitionersHandler.execute(
                        SearchForPractitioners(
                            firstName = firstName,
                            lastName = lastName,
                            offset = 0,
                            size = 1,
                            type = providerType,
                            forRegistration = true,
                            lat = location.latitude.toString(),
                            lng = location.longitude.toString()
                        )
                    )
                }
            // A failed search is passed to errorHandler and ends as a plain completion with no
            // item.
            searchForPractitioners
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
        }
}
