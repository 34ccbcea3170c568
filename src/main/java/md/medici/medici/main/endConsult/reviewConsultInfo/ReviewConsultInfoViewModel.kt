/*
 * Holds the review state: a ConsultSummary pushed into consultSummary is split into the cptCode
 * and notes subjects once initializeInfo is subscribed, and observeScheduledAt streams a chat's
 * scheduled send time.
 */
package md.medici.medici.main.endConsult.reviewConsultInfo

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.time.Instant
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.data.models.ScheduledMessageModel
import md.medici.medici.data.room.ScheduledMessageEntity
import md.medici.medici.main.endConsult.ConsultSummary
import md.medici.medici.utils.rx.RxActivityIndicator

class ReviewConsultInfoViewModel @Inject constructor(
    val scheduledMessageModel: ScheduledMessageModel
) : ViewModel() {

    val activityIndicator = RxActivityIndicator()
    val consultSummary: BehaviorSubject<ConsultSummary> = BehaviorSubject.create()
    /**
     * Both start as empty strings so subscribers get a value before any summary arrives.
     */
    val cptCode: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val notes: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    /**
     * consultSummary replays its latest value, so this copies it whether called before or after
     * the summary is pushed; the caller owns the returned Disposable.
     */
    fun initializeInfo(): Disposable = consultSummary.subscribe {
        cptCode.onNext(it.cptCode)
        notes.onNext(it.notes)
    }

    /**
     * Emits empty first, then the scheduled time once a message exists; distinctUntilChanged drops
     * a second empty if the model also starts empty.
     */
    fun observeScheduledAt(chatId: String): Observable<Optional<Instant>> {
        return scheduledMessageModel.observeMessage(chatId)
            .map {
                it.map { entity: ScheduledMessageEntity ->
                    entity.message.scheduledAt
                }
            }
            .startWith(Optional.empty())
            .distinctUntilChanged()
    }
}
