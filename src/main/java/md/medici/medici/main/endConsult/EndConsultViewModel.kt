/*
 * Keeps the in-progress consult summary in a subject seeded with an empty summary, so its value is
 * never null.
 */
package md.medici.medici.main.endConsult

import androidx.lifecycle.ViewModel

import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

class EndConsultViewModel @Inject constructor() : ViewModel() {

    val consultSummary = BehaviorSubject.createDefault<ConsultSummary>(ConsultSummary())
}
