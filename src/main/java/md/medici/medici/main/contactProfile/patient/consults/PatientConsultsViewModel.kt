/*
 * Holds the state for a patient's consultations screen. It exposes a paged list of rows and a
 * has-any flag from ConsultationsModel, keyed by patientId and the stored user id. It also fetches
 * more pages through ConsultationsHistoryHandler as the user scrolls. Scroll positions come in
 * through the post methods and feed listenToScroll. That stream waits until activityIndicator
 * reports false, then calls loadConsultations, and each loaded page moves lastLoadedPosition
 * forward, which re-runs the check. Each observable method returns an empty stream when no user id
 * is stored, and patientId must be set before any of them is called.
 */
package md.medici.medici.main.contactProfile.patient.consults

import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.toObservable

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.models.ConsultationsModel
import md.medici.medici.data.models.PageSize
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.consultations.ConsultationsHistory
import md.medici.medici.data.useCases.consultations.ConsultationsHistoryHandler
import md.medici.medici.main.settings.consultHistory.ConsultHistoryActionListener
import md.medici.medici.main.settings.consultHistory.ConsultHistoryItemLayout
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.recyclerView.models.ConsultHistoryItemViewModel
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class PatientConsultsViewModel @Inject constructor(
    private val appDataStorage: AppDataStorage,
    private val consultationsModel: ConsultationsModel,
    private val consultationsHistoryHandler: ConsultationsHistoryHandler
) : ViewModel() {

    /**
     * Reading it before the fragment assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var patientId: String

    val activityIndicator = RxActivityIndicator()

    /**
     * A plain field, read only when observeConsultations builds the paged observable, so later
     * scrolls do not move an existing list.
     */
    private var firstVisiblePosition: Int = 0
    private val prefetchDistance: Int = PageSize.PREFETCH_DISTANCE
    private val limit: Int = PageSize.SMALL
    /**
     * Cleared once a page comes back shorter than limit, which stops all further loads.
     */
    private var canLoadMore: Boolean = true
    /**
     * Seeded with 0 so combineLatest in listenToScroll can emit before any scroll or load.
     */
    private val lastVisiblePosition: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    private val lastLoadedPosition: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    internal fun observeConsultations(listener: ConsultHistoryActionListener): Observable<PagedList<ConsultHistoryItemLayout>> {
        val userId = appDataStorage.userId ?: return Observable.empty()
        return consultationsModel.observeConsultations(patientId, userId)
            .map {
                val consultVM = ConsultHistoryItemViewModel(
                    id = R.id.consultation_history_button,
                    consultation = it,
                    listener = listener
                )
                ConsultHistoryItemLayout(consultVM)
            }
            .toObservable(10, firstVisiblePosition)
    }

    fun observeHasConsults(): Observable<Boolean> {
        val userId = appDataStorage.userId ?: return Observable.empty()
        return consultationsModel.observeConsultationsCount(patientId, userId)
            .map { it > 0 }
            .distinctUntilChanged()
    }

    fun postFirstVisiblePosition(position: Int) {
        // Clamps RecyclerView.NO_POSITION (-1), reported when no row is visible, to 0.
        firstVisiblePosition = Math.max(position, 0)
    }

    fun postLastVisiblePosition(position: Int) {
        lastVisiblePosition.onNext(Math.max(position, 0))
    }

    /**
     * Loads one page when the last visible row comes within prefetchDistance of the loaded end.
     * With limit 10, prefetch 5, 10 loaded and row 6 visible, 10 <= 11, so the page at offset 10 is
     * fetched.
     */
    fun listenToScroll(errorHandler: ErrorHandler): Observable<Unit> {
        return Observables.combineLatest(
                lastLoadedPosition.distinctUntilChanged(),
                lastVisiblePosition.distinctUntilChanged()
            )
            .switchMap { pair -> activityIndicator.filter { !it }.take(1).map { pair } }
            .filter { (lastLoadedPosition, lastVisiblePosition) ->
                canLoadMore &&
                        lastLoadedPosition <= lastVisiblePosition + prefetchDistance
            }
            .concatMap { (lastLoadedPosition) ->
                loadConsultations(
                    offset = lastLoadedPosition,
                    errorHandler = errorHandler
                )
            }
            .map { }
    }

    private fun loadConsultations(
        offset: Int,
        errorHandler: ErrorHandler
    ): Observable<List<Consultation>> {
        val userId = appDataStorage.userId ?: return Observable.empty()
        return consultationsHistoryHandler
            .execute(ConsultationsHistory.With(patientId, userId, offset, limit))
            .trackActivity(activityIndicator)
            .catchErrorJustComplete(errorHandler)
            .doOnNext {
                // If limit is 10, a page of 7 rows clears the flag and moves the loaded end from
                // 10 to 17.
                canLoadMore = it.size == limit
                // A new value re-runs the filter, so if the end is still within the prefetch
                // distance, the next page loads without further scrolling.
                lastLoadedPosition.onNext(offset + it.size)
            }
    }
}
