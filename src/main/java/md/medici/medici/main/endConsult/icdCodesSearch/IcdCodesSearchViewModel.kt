/*
 * Runs an ICD code search with a capped multi-selection. Each phrase is searched, and the results
 * are wrapped with a selected flag and pushed to codes. changeSelection updates selectedCodes,
 * which re-flags the shown list, sets isSaveEnabled and can raise a one-time tooltip. The bindings
 * work only from initializeCodesBinding until its returned disposable is disposed.
 */
package md.medici.medici.main.endConsult.icdCodesSearch

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import md.medici.medici.data.dto.IcdCode
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.icdCodes.SearchIcdCodes
import md.medici.medici.data.useCases.icdCodes.SearchIcdCodesHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete

class IcdCodesSearchViewModel @Inject constructor(
    private val icdCodesHandler: SearchIcdCodesHandler,
    private val appDataStorage: AppDataStorage
): ViewModel() {

    companion object {
        /**
         * Upper bound on selectedCodes, enforced only in changeSelection.
         */
        const val MAX_SELECTED_TAGS_COUNT = 6
    }

    val codes: BehaviorSubject<Array<Selectable<IcdCode>>> = BehaviorSubject.createDefault(arrayOf())
    val selectedCodes: BehaviorSubject<Array<IcdCode>> = BehaviorSubject.createDefault(arrayOf())
    val phrase: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val icdTooltip = BehaviorSubject.create<Boolean>()
    val isSaveEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val isCommonCodes: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * The subjects start with default values, so each binding runs once as soon as it subscribes;
     * the caller must dispose the returned composite to stop all three.
     */
    fun initializeCodesBinding(): Disposable {
        val disposable = CompositeDisposable()

        // Each phrase starts a new search and drops the one still running, so only the latest
        // phrase's results pass through; a failed search ends alone and later phrases are searched.
        phrase
            .switchMap { searchCodes(it).catchErrorJustComplete(null) }
            .subscribe {
                // Reads the phrase current at emission, so an empty phrase marks the results as
                // the common codes list.
                isCommonCodes.onNext(phrase.value!!.isEmpty())
                codes.onNext(it)
            }
            .addTo(disposable)

        selectedCodes.map {
            // The tooltip fires only the first time the selection holds exactly one code, and the
            // flag persists in appDataStorage.
            if (it.size == 1 && !appDataStorage.icdTooltipShown) {
                icdTooltip.onNext(true)
                appDataStorage.icdTooltipShown = true
            }

            // Rebuilds the shown list from the items already in codes, so toggles re-flag them
            // without a new search.
            codes.value!!.map { el ->
                val isSelected = selectedCodes.value!!.contains(el.item)
                Selectable<IcdCode>(isSelected, el.item)
            }
        }
        .map { it.toTypedArray()}
        .subscribe { codes.onNext(it) }
        .addTo(disposable)

        selectedCodes
            .map { it.isNotEmpty() }
            .subscribe(isSaveEnabled::onNext)
            .addTo(disposable)

        return disposable
    }

    /**
     * code.isSelected is the requested state. With six codes already chosen, a seventh request is
     * ignored, yet selectedCodes still emits, so the list re-flags that code as unselected.
     */
    fun changeSelection(code: Selectable<IcdCode>) {
        val newSelectedItems = selectedCodes.value!!.toMutableList()

        if (code.isSelected && !newSelectedItems.contains(code.item)
            && newSelectedItems.size < MAX_SELECTED_TAGS_COUNT) {
            newSelectedItems.add(code.item)
        }

        if (!code.isSelected && newSelectedItems.contains(code.item)) {
            newSelectedItems.remove(code.item)
        }

        selectedCodes.onNext(newSelectedItems.toTypedArray())
    }

    /**
     * Selection flags reflect selectedCodes as it stands when the results arrive.
     */
    private fun searchCodes(phrase: String): Observable<Array<Selectable<IcdCode>>>  {
        return icdCodesHandler
            .execute(SearchIcdCodes(phrase))
            .map {
                it.map { el ->
                    val isSelected = selectedCodes.value!!.contains(el)
                    Selectable(isSelected, el)
                }
            }
            .map { it.toTypedArray() }
    }
}
