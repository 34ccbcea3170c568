/*
 * Loads onboarded patients in pages of ten and publishes the growing list through a subject that
 * starts empty. Each loadItems call asks the handler for the page that starts at the current list
 * size. It then appends that page to the stored list, or replaces the list when the offset is 0,
 * and updates canLoadMore and the activity indicator. Only one request runs at a time unless a
 * reload cancels it.
 */
package md.medici.medici.main.notifications.onboarded

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.data.dto.OnboardedPatient
import md.medici.medici.data.useCases.onboarded.GetOnboardedPatients
import md.medici.medici.data.useCases.onboarded.GetOnboardedPatientsHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class OnboardedPatientsViewModel @Inject constructor(
    private val getOnboardedPatientsHandler: GetOnboardedPatientsHandler
) : ViewModel() {

    val activityIndicator = RxActivityIndicator()
    val patients: BehaviorSubject<List<OnboardedPatient>> = BehaviorSubject.createDefault(listOf())
    val canLoadMore: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    private var loadingDisposable: Disposable = Disposables.disposed()
    private val pageSize = 10

    fun loadItems(errorHandler: ErrorHandler, reload: Boolean = false): Disposable {
        // With 20 patients loaded, a normal call requests offset 20, while a reload always
        // restarts at 0.
        val startIndex = if (reload) 0 else patients.value?.size ?: 0
        if (reload) {
            loadingDisposable.dispose()
        }

        // While a request is still running, another call returns an empty disposable instead of
        // fetching the same page twice.
        if (!loadingDisposable.isDisposed) {
            return Disposables.empty()
        }

        // A page shorter than pageSize, such as 7 of 10, marks the end of the list. The current
        // list is read once from the subject, which always holds a value, and merged with the new
        // page.
        loadingDisposable = getOnboardedPatientsHandler
            .execute(GetOnboardedPatients(offset = startIndex, limit = pageSize))
            .doOnNext { newList ->
                canLoadMore.onNext(newList.size == pageSize)
            }.flatMap { newList ->
                patients.take(1).map { oldList ->
                    if (startIndex == 0) newList else oldList + newList
                }
            }.doOnNext {
                patients.onNext(it)
            }.trackActivity(activityIndicator)
            .catchErrorJustComplete(errorHandler)
            .subscribe()
        return loadingDisposable
    }
}
