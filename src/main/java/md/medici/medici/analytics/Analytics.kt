/*
 * Contract for an analytics tracker. It exposes the tracker's name and code and a setup call, and
 * records events, screen views, install referrers and push tokens. It also records user traits
 * such as email, patient, practitioner, title, specialty, country, sign-up source and address.
 * resetTraits clears the user traits.
 */
package md.medici.medici.analytics

import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.Patient
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.ProviderType

interface Analytics {
    fun trackerName(): String
    fun trackerCode(): String
    fun onCreate()
    fun setPushToken(token: String)
    fun logEvent(event: TrackedEvent)
    fun logEvent(event: AdjustEvent)
    fun logScreenView(type: ScreenViewType)
    fun logInstallReferrer(referrer: String)
    fun logEmail(email: String)
    fun logPatient(patient: Patient)
    fun logPractitioner(practitioner: Practitioner)
    fun logTitle(providerType: ProviderType)
    fun logSpecialty(primarySpecialty: String?)
    fun logCountry(countryCode: CountryCode?)
    fun logSignUpSource()
    fun logAddress(location: Location)
    fun resetTraits()
}
