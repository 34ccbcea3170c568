/*
 * Holds the notes text in a `BehaviorSubject` that starts as `""`, so subscribers immediately
 * receive the latest value.
 */
package md.medici.medici.main.endConsult.consultNotes

import androidx.lifecycle.ViewModel
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

class ConsultNotesViewModel @Inject constructor() : ViewModel() {

    val notes: BehaviorSubject<String> = BehaviorSubject.createDefault("")
}
