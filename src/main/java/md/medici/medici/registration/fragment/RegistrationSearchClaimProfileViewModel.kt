/*
 * Supplies the practitioner search behind the registration claim-profile screen. The fragment
 * pushes search criteria into searchParams. Each searchPractitioners call from the base class
 * takes the current criteria once and asks for one page at the given offset and size, returning
 * only the result list. trackProfileEvent turns a claim or decline into an analytics event.
 */
package md.medici.medici.registration.fragment

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.useCases.registration.SearchForPractitioners
import md.medici.medici.data.useCases.registration.SearchForPractitionersHandler
import md.medici.medici.registration.fragment.claimProfile.AbstractClaimProfileViewModel

class RegistrationSearchClaimProfileViewModel @Inject constructor(
    private val searchForPractitionersHandler: SearchForPractitionersHandler,
    override val analyticsHandler: AnalyticsHandler
) : AbstractClaimProfileViewModel() {

    /**
     * Has no initial value, so any page request made before the fragment emits criteria waits
     * until they arrive.
     */
    val searchParams: BehaviorSubject<ProfileSearchParams> = BehaviorSubject.create()

    override fun searchPractitioners(
        offset: Int,
        querySize: Int
    ): Observable<List<NpiSearchPractitioner>> {
        // take(1) makes each call a single request using the criteria held at that moment; offset
        // 20 and querySize 10 are passed through unchanged.
        return searchParams
            .take(1)
            .flatMap { searchParams ->
                searchForPractitionersHandler.execute(
                    SearchForPractitioners(
                        forRegistration = true,
                        lat = searchParams.location.latitude.toString(),
                        lng = searchParams.location.longitude.toString(),
                        firstName = searchParams.firstName,
                        lastName = searchParams.lastName,
                        type = searchParams.providerType,
                        offset = offset,
                        size = querySize
                    )
                )
            }
            .map { it.results }
    }

    fun trackProfileEvent(practitioner: NpiSearchPractitioner?) {
        // A null practitioner counts as declining; otherwise state and postal stay null when the
        // practitioner has no location.
        if (practitioner == null) {
            onTrackEvent(TrackedEvent.ProfileDeclined())
        } else {
            onTrackEvent(
                TrackedEvent.ProfileClaimed(
                    npi = practitioner.npi,
                    name = practitioner.getFullName(),
                    state = practitioner.location?.state,
                    postal = practitioner.location?.postalCode,
                    specialty = practitioner.specialtyName
                )
            )
        }
    }

}
