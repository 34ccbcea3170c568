/*
 * Feeds the consultation history screen. observeConsultations turns the role-filtered
 * consultations from ConsultationsModel into paged item layouts, observeHasConsults reports
 * whether any exist, and listenToScroll fetches older pages on demand. The view posts the date of
 * its last visible row through postLastVisibleDate. listenToScroll combines that date with the end
 * date of the last loaded consultation and, once no load is running, requests another page when
 * the visible date has reached the loaded one. Each fetch updates lastLoadedDate and canLoadMore,
 * which gate the next fetch, and activityIndicator is shared between the loader and that gate.
 */
package md.medici.medici.main.settings.consultHistory

import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.toObservable

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

import java.time.Instant

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.models.ConsultationsModel
import md.medici.medici.data.models.PageSize
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.consultations.ConsultationsHistory
import md.medici.medici.data.useCases.consultations.ConsultationsHistoryHandler
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.recyclerView.models.ConsultHistoryItemViewModel
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class ConsultHistoryViewModel @Inject constructor(
        private val appDataStorage: AppDataStorage,
        private val consultationsHistoryHandler: ConsultationsHistoryHandler,
        private val consultationsModel: ConsultationsModel
) : ViewModel() {

    /**
     * Read only when observeConsultations builds the paged list, where it becomes the initial load
     * key, so set it before subscribing to restore a scroll position.
     */
    var firstVisiblePosition: Int = 0
    val activityIndicator = RxActivityIndicator()

    private val lastVisibleDate: BehaviorSubject<Instant> = BehaviorSubject.createDefault(Instant.now())
    private val lastLoadedDate: BehaviorSubject<Instant> = BehaviorSubject.createDefault(Instant.now())
    /**
     * Cleared when a fetched page holds fewer than PageSize.STANDARD items; once false,
     * listenToScroll requests no more pages.
     */
    private var canLoadMore = true

    /**
     * Patients are matched by their own patient id and providers by practitioner id; each
     * consultation becomes a ConsultHistoryItemLayout, paged ten at a time from
     * firstVisiblePosition.
     */
    internal fun observeConsultations(listener: ConsultHistoryActionListener): Observable<PagedList<ConsultHistoryItemLayout>> {
        return consultationsModel.observeConsultations(
                patientId = if (isPatient()) appDataStorage.userId else null,
                practitionerId = if (isProvider()) appDataStorage.userId else null
        )
                .map { consultation ->
                    ConsultHistoryItemViewModel(
                            R.id.consultation_history_button,
                            consultation,
                            showAvatar =  true,
                            listener = listener
                    ).let { ConsultHistoryItemLayout(it) }
                }
                .toObservable(10,
                        initialLoadKey = firstVisiblePosition,
                        notifyScheduler = AndroidSchedulers.mainThread())
    }

    fun observeHasConsults(): Observable<Boolean> {
        return consultationsModel.observeConsultationsCount(
                patientId = if (isPatient()) appDataStorage.userId else null,
                practitionerId = if (isProvider()) appDataStorage.userId else null
        )
                .map { count -> count > 0 }
                .distinctUntilChanged()
    }

    /**
     * Both subjects start at construction time, so the first pair normally passes min >= max and
     * loads the first page; switchMap waits until activityIndicator reports no load in progress,
     * and a newer pair replaces a pending wait.
     */
    fun listenToScroll(errorHandler: ErrorHandler): Observable<Unit> =
            Observables.combineLatest(
                    // date of the last loaded consultation
                    lastLoadedDate.distinctUntilChanged(),
                    // date of the last visible consultation, posted on scroll
                    lastVisibleDate.distinctUntilChanged()
            )
                    .switchMap { pair ->
                        activityIndicator
                                .filter { isExecuting -> !isExecuting }
                                .take(1)
                                .map { pair }
                    }
                    .filter { (min, max) -> canLoadMore && min >= max }
                    .concatMap {
                        // concatMap runs loads one after another; it.first, the last loaded date,
                        // is the date passed to ToDate.
                        loadConsultations(it.first, errorHandler)
                    }
                    .map { }

    fun postLastVisibleDate(date: Instant?) {
        if (date == null) return
        lastVisibleDate.onNext(date)
    }

    private fun loadConsultations(until: Instant, errorHandler: ErrorHandler) =
            consultationsHistoryHandler.execute(ConsultationsHistory.ToDate(until, PageSize.STANDARD))
                    .trackActivity(activityIndicator)
                    .catchErrorJustComplete(errorHandler)
                    .doOnNext { page ->
                        canLoadMore = page.size == PageSize.STANDARD

                        // Only consultations with an end date move the loaded boundary; if none
                        // has one, lastLoadedDate keeps its value and, through
                        // distinctUntilChanged, triggers no new load.
                        val lastLoadedConsultation = page.findLast { it.dateTimeEnd != null }

                        if (lastLoadedConsultation == null) return@doOnNext

                        lastLoadedConsultation.dateTimeEnd?.let {
                            lastLoadedDate.onNext(it)
                        }
                    }
}
