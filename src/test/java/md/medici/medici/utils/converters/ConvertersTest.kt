/*
 * Checks the converters that turn phone numbers, locations, pharmacies and geocoder addresses into
 * the forms the app stores or shows, each on small fixed inputs with the expected output.
 */
package md.medici.medici.utils.converters

import android.location.Address
import java.util.Locale
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.Pharmacy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConvertersTest {

    @Test
    fun phoneNumbersBecomeInternational() {
        // The US converter adds that country's code and drops punctuation; a number that is too
        // short, or that carries another country's code, gives null.
        val us = PhoneConverter(CountryCode.US)
        assertEquals("+12025550143", us.convert("(202) 555-0143"))
        assertEquals("+12025550143", us.convert("+1 202 555 0143"))
        assertNull(us.convert("555-0143"))
        assertNull(us.convert("+27 82 555 0143"))
        // For ZA the leading 0 of the national number is dropped before +27 is added.
        assertEquals("+27825550143", PhoneConverter(CountryCode.ZA).convert("082 555 0143"))
    }

    @Test
    fun locationReadsAsOneAddressLineWithoutBlankParts() {
        val converter = LocationToAddressStringConverter()
        assertEquals(
            "12 Main Street, Suite 4, Springfield, IL 62704",
            converter.convert(Location(streetNumber = "12", street = "Main Street", apartment = "Suite 4",
                city = "Springfield", state = "IL", postalCode = "62704"))
        )
        // A blank street is left out along with its separator, and a location holding only
        // coordinates gives an empty string.
        assertEquals("Springfield, IL", converter.convert(Location(street = " ", city = "Springfield", state = "IL")))
        assertEquals("", converter.convert(Location(latitude = 1.0, longitude = 2.0)))
    }

    @Test
    fun pharmacyReadsWithItsName() {
        // The pharmacy's name comes first, followed by its street address, city, and state with
        // postal code.
        assertEquals(
            "Corner Pharmacy, 5 Oak Ave, Austin, TX 73301",
            PharmacyToAddressStringConverter().convert(
                Pharmacy(name = "Corner Pharmacy", city = "Austin", state = "TX", postalCode = "73301", address = "5 Oak Ave"))
        )
    }

    @Test
    fun geocodedAddressBecomesALocation() {
        // subThoroughfare becomes the street number, thoroughfare the street, locality the city
        // and adminArea the state; the location's name comes from the converter's argument.
        val address = Address(Locale.US).apply {
            subThoroughfare = "12"
            thoroughfare = "Main Street"
            locality = "Springfield"
            adminArea = "IL"
            postalCode = "62704"
            countryCode = "US"
            latitude = 39.8
            longitude = -89.6
        }
        val location = AddressToLocationConverter("Springfield Clinic").convert(address)
        assertEquals(
            Location(name = "Springfield Clinic", streetNumber = "12", street = "Main Street", city = "Springfield",
                state = "IL", postalCode = "62704", countryCode = "US", latitude = 39.8, longitude = -89.6),
            location
        )
    }

    @Test
    fun placeSearchAddressGivesTheStreetTheGeocoderLacks() {
        val address = Address(Locale.US).apply { locality = "Springfield" }
        // The geocoded address has no thoroughfare, so the street comes from the place search
        // text, here its first comma-separated part; with no coordinates set, latitude stays null.
        val location = AddressToLocationConverter(googleAddress = "Main Street, Springfield, IL").convert(address)
        assertEquals("Main Street", location.street)
        assertNull(location.latitude)
    }
}
