/*
 * Backs a single-profile claim screen. One practitioner is held in a BehaviorSubject, served to
 * the base class as the whole search result, and used for claim or decline analytics.
 */
package md.medici.medici.registration.fragment

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.registration.fragment.claimProfile.AbstractClaimProfileViewModel

class RegistrationNpiClaimProfileViewModel @Inject constructor(override val analyticsHandler: AnalyticsHandler)
    : AbstractClaimProfileViewModel() {

    val practitioner = BehaviorSubject.create<NpiSearchPractitioner>()

    /**
     * offset and querySize are ignored. take(1) emits the held practitioner once as a one-item
     * list and then completes; if none is set yet, it waits.
     */
    override fun searchPractitioners(offset: Int, querySize: Int): Observable<List<NpiSearchPractitioner>> =
            practitioner.take(1).map { listOf(it) }

    fun trackProfileEvent(claimed: Boolean){
       // If no practitioner has been set, nothing is tracked.
       practitioner.value?.apply {
           if (claimed){
               onTrackEvent(TrackedEvent.ProfileClaimed(npi, getFullName(), location?.state, location?.postalCode,
                       specialtyName))
           }else{
               onTrackEvent(TrackedEvent.ProfileDeclined(npi, getFullName(), location?.state, location?.postalCode,
                       specialtyName))
           }
       }
    }
}
