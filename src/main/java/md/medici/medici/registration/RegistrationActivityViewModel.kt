/*
 * Backs the registration activity. It looks up the veterinarian specialty uid, forwards
 * registration answers to the analytics logger, and exposes the tracker code and name. Its
 * activityIndicator is shared with the agreements fragment, which tracks its register and login
 * calls on it.
 */
package md.medici.medici.registration

import androidx.lifecycle.ViewModel

import io.reactivex.Observable

import java.util.Optional

import javax.inject.Inject

import md.medici.medici.analytics.Analytics
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.data.useCases.practitioners.Specialties
import md.medici.medici.data.useCases.practitioners.SpecialtiesHandler
import md.medici.medici.utils.rx.RxActivityIndicator

class RegistrationActivityViewModel @Inject constructor(
    private val specialtiesHandler: SpecialtiesHandler,
    private val analytics: Analytics,
    override
    val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {
    val activityIndicator = RxActivityIndicator()

    fun getVeterinarianSpecialtyUid(): Observable<Optional<String>> =
        specialtiesHandler.execute(Specialties(ProviderType.VET))
            .map {
                // Only the first VET specialty is used; an empty list or a null uid gives an empty
                // Optional.
                Optional.ofNullable(
                    it.firstOrNull()?.uid
                )
            }
            .onErrorReturn {
                // Errors also become empty, so subscribers never see a failure and cannot tell it
                // apart from having no specialty.
                Optional.empty()
            }

    val trackerCode: String
        get() = analytics.trackerCode()

    val trackerName: String
        get() = analytics.trackerName()

    fun logCountry(countryCode: CountryCode) {
        analytics.logCountry(countryCode)
    }

    fun logProviderType(providerType: ProviderType) {
        // The provider type is recorded through logTitle.
        analytics.logTitle(providerType)
    }

    fun logEmail(email: String) {
        analytics.logEmail(email)
    }

    fun logSpecialty(specialty: String) {
        analytics.logSpecialty(specialty)
    }

    fun logLocation(location: Location) {
        analytics.logAddress(location)
    }

    fun logSignUpSource() {
        analytics.logSignUpSource()
    }
}
