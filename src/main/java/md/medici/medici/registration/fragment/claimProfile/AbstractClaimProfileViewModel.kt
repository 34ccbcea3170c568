/*
 * Keeps the paging state, accumulated results and current selection for the claim-profile list.
 * Subclasses only supply `searchPractitioners`, which returns one page for a given offset and
 * size. `loadPractitioners` advances the offset, updates `canLoadMore` and appends each page to
 * `searchResults`.
 */
package md.medici.medici.registration.fragment.claimProfile

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Optional
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.models.PageSize
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

abstract class AbstractClaimProfileViewModel : ViewModel(),
    AnalyticsHandlerViewModel {

    /**
     * Counts items received, not pages. For example, pages of 10 and then 7 items give an offset
     * of 17.
     */
    private var offset = 0

    val searchResults = BehaviorSubject.createDefault<List<NpiSearchPractitioner>>(emptyList())
    val canLoadMore = BehaviorSubject.createDefault(true)
    val activityIndicator = RxActivityIndicator()
    private val selectedPractitioner = PublishSubject.create<Optional<NpiSearchPractitioner>>()
    private val querySize = PageSize.SMALL

    /**
     * Returns empty while a tracked request is in flight. A failed search goes to `errorHandler`
     * and completes without emitting, so the offset and the list stay unchanged.
     */
    fun loadPractitioners(errorHandler: ErrorHandler): Observable<Unit> {
        return if (activityIndicator.isLoading) {
            Observable.empty()
        } else {
            // A page shorter than `querySize` sets `canLoadMore` to false. The offset grows by the
            // raw page size even when duplicates (matched by `getHashCode`) are dropped from the
            // list.
            searchPractitioners(offset, querySize)
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
                .doOnNext { offset += it.size }
                .doOnNext { canLoadMore.onNext(it.size == querySize) }
                // Append the new page, dropping practitioners already in the list
                .map { newValues -> (searchResults.value!! + newValues).distinctBy { it.getHashCode() } }
                .doOnNext(searchResults::onNext)
                .map { }
        }
    }

    /**
     * Each subscriber starts from an empty `Optional`, because the `PublishSubject` replays
     * nothing. Selecting the same item twice in a row emits only once.
     */
    fun observeSelectedPractitioner(): Observable<Optional<NpiSearchPractitioner>> {
        return selectedPractitioner
            .startWith(Optional.empty())
            .distinctUntilChanged()
            .hide()
    }

    /**
     * Passing null clears the selection.
     */
    fun selectPractitioner(practitioner: NpiSearchPractitioner?) {
        selectedPractitioner.onNext(Optional.ofNullable(practitioner))
    }

    abstract fun searchPractitioners(
        offset: Int,
        querySize: Int
    ): Observable<List<NpiSearchPractitioner>>
}
