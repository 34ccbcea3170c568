/*
 * Holds the entered CPT code in a `BehaviorSubject` and derives a validity stream from it,
 * combining `NotEmptyRule`'s result with a length cap.
 */
package md.medici.medici.main.endConsult.cptCode

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.utils.extensions.toValidable
import md.medici.medici.validation.rules.NotEmptyRule

class CptCodeViewModel @Inject constructor(): ViewModel() {

    /**
     * It starts as "", so `value` is non-null from creation.
     */
    val cptCode: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    // Valid when not empty and at most 20 characters long
    val isFormValid: Observable<Boolean> = cptCode.toValidable(NotEmptyRule())
            .map { it.isValid && it.value.length <= 20 }
}
