/*
 * Supplies the list of staff specialties for registration and relays the user's chosen specialty,
 * empty when nothing is chosen, to observers. Loading the list drives activityIndicator, so
 * observers of that indicator can show progress.
 */
package md.medici.medici.registration.fragment

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.data.dto.Specialty
import md.medici.medici.data.useCases.practitioners.Specialties
import md.medici.medici.data.useCases.practitioners.SpecialtiesHandler
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class RegistrationStaffSpecialtiesViewModel @Inject constructor(
    private val specialtiesHandler: SpecialtiesHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * A PublishSubject keeps no value, so a subscriber that joins after a post does not receive
     * that earlier choice.
     */
    private val selectedSpecialty = PublishSubject.create<Optional<Specialty>>()

    /**
     * Each read of this property builds a new request. The getter reads activityIndicator only
     * when called, so that field's later declaration has already run by then.
     */
    val specialties: Observable<List<Specialty>>
        get() = specialtiesHandler.execute(Specialties(ProviderType.STAFF))
            .trackActivity(activityIndicator)

    /**
     * Every new subscriber first gets an empty Optional. Equal consecutive values are then
     * dropped, so posting the same specialty twice, or null twice, emits once. hide keeps callers
     * from casting back to the subject.
     */
    fun observeSelectedSpecialty(): Observable<Optional<Specialty>> {
        return selectedSpecialty
            .startWith(Optional.empty())
            .distinctUntilChanged()
            .hide()
    }

    fun postSelectedSpecialty(specialty: Specialty?) {
        selectedSpecialty.onNext(Optional.ofNullable(specialty))
    }

    val activityIndicator = RxActivityIndicator()
}
