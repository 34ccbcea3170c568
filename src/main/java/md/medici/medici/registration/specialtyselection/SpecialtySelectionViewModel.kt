/*
 * Loads doctor specialties and filters them by a search query. loadSpecialties pushes each loaded
 * list into specialties. filteredSpecialties combines that list with the trimmed query, so it
 * emits nothing until a list arrives. After that it re-emits on every change to either the query
 * or the list. The query starts as an empty string.
 */
package md.medici.medici.registration.specialtyselection

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import kotlin.Pair
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.data.dto.Specialty
import md.medici.medici.data.useCases.practitioners.Specialties
import md.medici.medici.data.useCases.practitioners.SpecialtiesHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class SpecialtySelectionViewModel @Inject constructor(
    private val specialtiesHandler: SpecialtiesHandler,
    override val analyticsHandler: AnalyticsHandler,
): ViewModel(), AnalyticsHandlerViewModel {

    private val activityIndicator = RxActivityIndicator()

    val searchQuery: Subject<String> = BehaviorSubject.createDefault("")

    val specialties: BehaviorSubject<List<Specialty>> = BehaviorSubject.create()

    /**
     * Load failures are passed to errorHandler, and the caller owns the returned Disposable.
     */
    fun loadSpecialties(errorHandler: ErrorHandler): Disposable {
        return specialtiesHandler.execute(Specialties(providerType = ProviderType.DOCTOR))
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)
            .doOnNext { specialties.onNext(it) }
            .subscribe()
    }

    fun filteredSpecialties(): Observable<Pair<String, List<Specialty>>> {
        return Observable.combineLatest(
            searchQuery.map { it.trim() },
            specialties
        ) { query, specialties ->
            val filtered =
                if (query.isEmpty()) {
                    specialties
                } else {
                    specialties.filter { specialty ->
                        specialty.name.contains(query, ignoreCase = true)
                    }
                }
            query to filtered.sortedBy { it.name }
        }
    }
}
