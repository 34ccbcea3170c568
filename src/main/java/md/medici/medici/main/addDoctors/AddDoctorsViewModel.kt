/*
 * Holds the add-doctors search form as BehaviorSubjects and fills them from location, geocoding,
 * places autocomplete and practitioner carousel use cases. A device location is reverse-geocoded
 * into currentAddress, and listenSelectedCity copies the first such address into selectedCity
 * unless a city was already chosen. configureCitySearch derives searchParams from providerName and
 * selectedCity, and turns typed cityQuery text into autocomplete predictions in cities. selectCity
 * resolves a picked prediction into selectedCity, and fetchRecommendations builds the carousel
 * rows independently of the form. Every method returns an Observable or Disposable that the caller
 * must subscribe to or dispose.
 */
package md.medici.medici.main.addDoctors

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.TypeFilter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.LocationSource
import md.medici.medici.data.useCases.location.AddressForLocation
import md.medici.medici.data.useCases.location.AddressForLocationHandler
import md.medici.medici.data.useCases.location.CurrentLocation
import md.medici.medici.data.useCases.location.CurrentLocationHandler
import md.medici.medici.data.useCases.location.GetCurrentState
import md.medici.medici.data.useCases.location.GetCurrentStateHandler
import md.medici.medici.data.useCases.practitioners.GetPractitionersCarousel
import md.medici.medici.data.useCases.practitioners.GetPractitionersCarouselHandler
import md.medici.medici.main.addDoctors.recommendations.DoctorRecommendationItemViewModel
import md.medici.medici.main.addDoctors.recommendations.DoctorRecommendationLayout
import md.medici.medici.main.addDoctors.recommendations.DoctorRecommendationsListener
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.converters.AddressToLocationConverter
import md.medici.medici.utils.extensions.debounceInput
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.extensions.toValidable
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.placesSearch.PlacesSearch
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.validation.rules.NotEmptyRule
import timber.log.Timber

class AddDoctorsViewModel @Inject constructor(
    private val currentLocationHandler: CurrentLocationHandler,
    private val addressForLocationHandler: AddressForLocationHandler,
    private val placesSearch: PlacesSearch,
    private val carouselHandler: GetPractitionersCarouselHandler,
    private val currentStateHandler: GetCurrentStateHandler,
): ViewModel() {
    val providerName = BehaviorSubject.createDefault("")
    val cityQuery = BehaviorSubject.createDefault("")
    /**
     * Only a SelectedCity with a non-null location lets searchParams become present.
     */
    val selectedCity = BehaviorSubject.createDefault<SelectedCity>(SelectedCity.None)
    /**
     * Stays empty until an Observable from subscribeForCurrentLocation emits.
     */
    val currentAddress = BehaviorSubject.createDefault<Optional<Location>>(Optional.empty())
    val cities = BehaviorSubject.createDefault<List<AutocompletePrediction>>(emptyList())
    /**
     * Written only by the combineLatest subscription in configureCitySearch, so it stays empty
     * until that method runs.
     */
    val searchParams = BehaviorSubject.createDefault<Optional<ProviderSearchParams>>(Optional.empty())

    val activityIndicator = RxActivityIndicator()

    /**
     * Each device location triggers one address lookup through flatMap. The converted result is
     * pushed into currentAddress as a side effect, so nothing is stored until the caller
     * subscribes.
     */
    fun subscribeForCurrentLocation(context: Context): Observable<Location> {
        return currentLocationHandler.execute(CurrentLocation(context))
            .flatMap { location ->
                addressForLocationHandler.execute(AddressForLocation(location))
            }
            .map(AddressToLocationConverter())
            .doOnNext { address ->
                currentAddress.onNext(Optional.of(address))
            }
    }

    /**
     * take(1) reacts only to the first present address, so later location updates never replace
     * the city. The None check keeps a city the user picked earlier.
     */
    fun listenSelectedCity(): Disposable {
        return currentAddress
            .filter(Optional<Location>::isPresent)
            .take(1)
            .subscribe { location ->
                if (selectedCity.value == SelectedCity.None) {
                    selectedCity.onNext(SelectedCity.CurrentLocation(location.get()))
                }
            }
    }

    /**
     * For a non-patient the filter drops the only value, so switchIfEmpty returns an empty array.
     * It does the same if the state lookup completes without a value.
     */
    fun fetchRecommendations(
        listener: DoctorRecommendationsListener,
        permissionRequest: () -> Observable<Boolean>,
    ): Observable<Array<DoctorRecommendationLayout>> {
        return Observable
            .just(isPatient())
            .filter { it }
            .flatMap {
                // permissionRequest is passed through so the state lookup can ask for location
                // permission when it needs to.
                currentStateHandler.execute(GetCurrentState(
                    locationSource = LocationSource.ANY,
                    permissionRequest = permissionRequest,
                ))
            }
            .switchMap { carouselHandler.execute(GetPractitionersCarousel(stateCode = it.value)) }
            .map { response ->
                val elements = mutableListOf<DoctorRecommendationLayout>()

                // The header is added only for a non-empty carousel. For example, three slots give
                // [Header, Doctor, Doctor, Doctor], and zero slots give an empty array.
                if (response.carousel.isNotEmpty()) {
                    elements += DoctorRecommendationLayout.Header()
                }

                elements += response.carousel
                    .map { slot ->
                        val item = DoctorRecommendationItemViewModel(
                            recommendation = slot,
                            listener = listener,
                        )
                        DoctorRecommendationLayout.Doctor(item)
                    }
                elements.toTypedArray()
            }
            .switchIfEmpty(Observable.just(emptyArray()))
    }

    /**
     * Queries equal to ignore are skipped. Disposing the returned CompositeDisposable stops both
     * the search-params and autocomplete subscriptions.
     */
    fun configureCitySearch(ignore: String): Disposable {
        val statusSubscription = Observable
            .combineLatest(
                providerName.toValidable(NotEmptyRule()),
                selectedCity,
            ) { providerNameResult, cityResult ->
                if (providerNameResult.isValid && cityResult.location != null) {
                    Optional.of(ProviderSearchParams(
                        providerName = providerNameResult.value,
                        location = cityResult.location!!,
                    ))
                } else {
                    Optional.empty()
                }
            }
            .subscribe { searchParams.onNext(it) }

        // switchMap drops a pending prediction request as soon as a newer debounced query arrives,
        // so stale results never reach cities.
        val searchSubscription = cityQuery
            .debounceInput()
            .switchMap {
                // Queries that are too short or equal to the ignored phrase yield no predictions
                if (it.length <= 1 || it == ignore) {
                    Observable.just(arrayListOf<AutocompletePrediction>())
                } else {
                    // A failed lookup is logged and becomes an empty list. Without this, the error
                    // would end the stream and stop every later search.
                    placesSearch.loadAutocompletePredictions(it, TypeFilter.CITIES)
                        .doOnError { Timber.w(it, "Cannot complete autocomplete") }
                        .onErrorReturnItem(arrayListOf())
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { cities.onNext(it) }

        return CompositeDisposable(statusSubscription, searchSubscription)
    }

    /**
     * The cast widens the element type so onErrorReturnItem can emit None. A failed lookup
     * therefore clears any previous selection, and searchParams becomes empty.
     */
    fun selectCity(context: Context, city: AutocompletePrediction): Disposable {
        return placesSearch.getLocation(context, city, false)
            .map { SelectedCity.FromLocation(it) as SelectedCity }
            .onErrorReturnItem(SelectedCity.None)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(selectedCity::onNext)
    }
}
