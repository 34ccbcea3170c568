/*
 * Fills ManualAddressViewModel's input subjects as the form would, then calls getLocation with a
 * recording geocoder and a recording error handler. The geocoder records every name it is asked
 * for and always answers the same city-level location. The expected results keep the city, state,
 * postal code, country and coordinates from that answer, and the street number, street and
 * apartment parsed from the typed lines. A rejected address reaches errors and emits no value, so
 * enter returns null.
 */
package md.medici.medici.main.address

import android.app.Application
import android.content.Context
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import io.reactivex.Observable
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.data.useCases.UseCaseTestBase
import md.medici.medici.main.address.manualAddress.ManualAddressViewModel
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.converters.LocationToAddressStringConverter
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.placesSearch.PlacesSearch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The address typed on ManualAddressActivity, made a location and read back as the screens show it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManualAddressTest : UseCaseTestBase() {
    /** The device geocoder (not on a JVM): the place of the looked-up city line, without a street */
    private val lookups = mutableListOf<String>()
    /**
     * Only the lookup by name is implemented; the other two members throw, so a call to either of
     * them fails the test.
     */
    private val geocoder = object : PlacesSearch {
        override fun getLocation(context: Context, locationName: String, expectFullAddress: Boolean): Observable<Location> {
            lookups += locationName
            return Observable.just(Location(city = "Springfield", state = "IL", postalCode = "62704", countryCode = "US", latitude = 39.8, longitude = -89.6))
        }
        override fun getLocation(context: Context, prediction: AutocompletePrediction, expectFullAddress: Boolean) = throw UnsupportedOperationException()
        override fun loadAutocompletePredictions(phrase: String, filter: TypeFilter?, types: List<Place.Type>, countryCode: CountryCode?) = throw UnsupportedOperationException()
    }
    private val errors = mutableListOf<Throwable>()
    /**
     * analytics comes from UseCaseTestBase, so the view model reports to the base class's
     * instance.
     */
    private val viewModel = ManualAddressViewModel(geocoder, AnalyticsHandler(analytics))

    /**
     * Every call writes all five fields; the city is fixed, and the state has surrounding spaces
     * so that trimming is exercised.
     */
    private fun enter(firstLine: String, secondLine: String = "", zip: String = "62704"): Location? {
        viewModel.addressFirstLine.onNext(firstLine)
        viewModel.addressSecondLine.onNext(secondLine)
        viewModel.city.onNext("Springfield")
        viewModel.state.onNext(" IL ")
        viewModel.zipCode.onNext(zip)
        // test() subscribes; singleOrNull gives null when the stream emitted nothing, which is the
        // case where the address was rejected.
        return viewModel.getLocation(context, object : ErrorHandler { override fun handle(error: Throwable) { errors += error } })
            .test().values().singleOrNull()
    }

    @Test
    fun typedAddressBecomesALocationThatReadsBackTheSame() {
        val location = enter(" 12 Main Street ", "Suite 4")!!
        // The looked-up name is built from the city, the trimmed state and the zip only, without
        // the street lines.
        assertEquals("Springfield, IL 62704", lookups.single())
        assertEquals(Location(streetNumber = "12", street = "Main Street", apartment = "Suite 4", city = "Springfield",
            state = "IL", postalCode = "62704", countryCode = "US", latitude = 39.8, longitude = -89.6), location)
        // The converter writes the location back in the typed form: street line, apartment, then
        // city, state and zip.
        assertEquals("12 Main Street, Suite 4, Springfield, IL 62704", LocationToAddressStringConverter().convert(location))

        // A comma after the house number is accepted: "7, Oak Avenue" gives number 7 and street
        // Oak Avenue.
        assertEquals(Location(streetNumber = "7", street = "Oak Avenue", city = "Springfield", state = "IL", postalCode = "62704",
            countryCode = "US", latitude = 39.8, longitude = -89.6), enter("7, Oak Avenue"))
        // With no leading house number, the whole line becomes the street.
        assertEquals("Route 9", enter("Route 9")!!.street)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun aHouseNumberAloneIsNoFullAddress() {
        // A number without a street emits nothing and reports one LocalError that asks for a full
        // street address.
        assertEquals(null, enter("12"))
        assertTrue((errors.single() as MediciException.LocalError).message!!.contains("full street address"))

        // Every field is still filled from the last enter, so the first replayed value is true; a
        // whitespace-only zip then makes it false.
        val formValid = viewModel.isFormValid.test()
        viewModel.zipCode.onNext(" ")
        formValid.assertValues(true, false)
    }
}
