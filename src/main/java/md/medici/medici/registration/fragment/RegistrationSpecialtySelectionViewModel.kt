/*
 * Holds the specialty screen's state: a BehaviorSubject for the chosen Specialty and an indicator
 * for the next button. The subject starts with no value and replays the latest one to each new
 * subscriber.
 */
package md.medici.medici.registration.fragment

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.data.dto.Specialty
import md.medici.medici.data.useCases.practitioners.Specialties
import md.medici.medici.data.useCases.practitioners.SpecialtiesHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.extensions.catchErrorJustComplete

class RegistrationSpecialtySelectionViewModel @Inject constructor(
    override val analyticsHandler: AnalyticsHandler,
    private val specialtiesHandler: SpecialtiesHandler

) : ViewModel(), AnalyticsHandlerViewModel {

    val specialty: BehaviorSubject<Specialty> = BehaviorSubject.create()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.next, false)

    /**
     * Requests doctor specialties from the handler and hides any error. Each emission becomes
     * Unit, so callers can only start and observe the load, not read its data.
     */
    fun loadSpecialties(): Observable<Unit> {
        return specialtiesHandler
            .execute(Specialties(ProviderType.DOCTOR))
            .catchErrorJustComplete(null)
            .map { Unit }
    }
}
