/*
 * Keeps a manual address form as string subjects, checks that it is complete, and turns the
 * entered address into a Location. The view writes into the five field subjects and reads
 * isFormValid. configuration stays empty until initConfiguration is called. getLocation geocodes
 * only city, state and zip through placesSearch, then adds the street parts it parsed locally, and
 * activityIndicator tracks its progress.
 */
package md.medici.medici.main.address.manualAddress

import android.content.Context
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.converters.LocationToAddressStringConverter
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.addressConfiguration
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.takeIfNotEmpty
import md.medici.medici.utils.extensions.toValidable
import md.medici.medici.utils.placesSearch.PlacesSearch
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity
import md.medici.medici.validation.rules.NotEmptyRule

class ManualAddressViewModel @Inject constructor(val placesSearch: PlacesSearch,
                                                 override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * Every field starts as an empty string, so combineLatest in isFormValid can emit at once
     * without waiting for input.
     */
    val addressFirstLine = BehaviorSubject.createDefault("")
    val addressSecondLine = BehaviorSubject.createDefault("")
    val zipCode = BehaviorSubject.createDefault("")
    val city = BehaviorSubject.createDefault("")
    val state = BehaviorSubject.createDefault("")

    val configuration: BehaviorSubject<AddressFieldsConfiguration> = BehaviorSubject.create()

    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.save)
    val activityIndicator = RxActivityIndicator()

    /**
     * Valid only when first line, zip, city and state all pass NotEmptyRule; the second line is
     * optional and is not checked.
     */
    val isFormValid: Observable<Boolean> = Observable.combineLatest(
        addressFirstLine.toValidable(NotEmptyRule()),
        zipCode.toValidable(NotEmptyRule()),
        city.toValidable(NotEmptyRule()),
        state.toValidable(NotEmptyRule()),
        Function4 { a, z, c, s -> a.isValid && z.isValid && c.isValid && s.isValid }
    )

    fun getLocation(context: Context, errorHandler: ErrorHandler): Observable<Location> {
        var streetName = getAddressFieldValue(addressFirstLine)
        // A leading number in the first line is treated as the street number
        val streetNumber = streetName
            ?.split(" ", ",")
            ?.firstOrNull()
            ?.toIntOrNull()
            ?.toString()
        // Example: "12, Main St" splits into "12", "", "Main", "St", giving streetNumber "12";
        // removing "12", then ",", then trimming leaves "Main St". A first token like "12A" is not
        // an integer, so the whole line stays the street name.
        if (streetNumber != null) {
            streetName = streetName
                ?.removePrefix(streetNumber)
                ?.removePrefix(",")
                ?.trim()
        }
        val unitNumber = getAddressFieldValue(addressSecondLine)
        val stateValue = getAddressFieldValue(state)
        val cityValue = getAddressFieldValue(city)
        val zipValue = getAddressFieldValue(zipCode)

        // The query text holds only city, state and zip; street, number and unit are added to the
        // result afterwards and are not searched.
        return placesSearch.getLocation(
            context,
            LocationToAddressStringConverter().convert(
                Location(
                    countryCode = null,
                    city = cityValue,
                    state = stateValue,
                    postalCode = zipValue
                )
            ),
            false
        )
            .map {
                // The parsed street number wins over the one the search returned; if the merged
                // location is still not a full address, the throw becomes an error on this stream,
                // which reaches catchErrorJustComplete with errorHandler.
                it.copy(
                    streetNumber = streetNumber ?: it.streetNumber,
                    street = streetName,
                    apartment = unitNumber
                ).also { location ->
                    if (!location.isFullAddress) throw MediciException.LocalError(context.getString(R.string.address_not_full))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .trackActivity(activityIndicator)
            .catchErrorJustComplete(errorHandler)
    }

    fun initConfiguration(countryCode: CountryCode?) {
        // Falls back to the US field configuration when the country code is null or yields no
        // address configuration.
        configuration.onNext(countryCode?.addressConfiguration ?: AddressFieldsConfigurationUS())
    }

    private fun getAddressFieldValue(subject: BehaviorSubject<String>): String? {
        // Trims the current value (null if the subject holds none) and passes it through
        // takeIfNotEmpty, so callers get String? instead of the raw text.
        return subject.value?.trim().takeIfNotEmpty()
    }
}
