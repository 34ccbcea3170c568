/*
 * Holds the selected ICD codes and whether saving is allowed; both subjects start with defaults.
 */
package md.medici.medici.main.endConsult.icdCodes

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import md.medici.medici.data.dto.IcdCode
import javax.inject.Inject

class IcdCodesViewModel @Inject constructor() : ViewModel() {

    val codes: BehaviorSubject<Array<IcdCode>> = BehaviorSubject.createDefault(arrayOf())

    val isSaveEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * The caller owns and must dispose the returned subscription; an empty array gives false.
     */
    fun initializeCodesBinding(): Disposable {
        return codes.map { it.isNotEmpty() }
            .subscribe { isSaveEnabled.onNext(it) }
    }

}
