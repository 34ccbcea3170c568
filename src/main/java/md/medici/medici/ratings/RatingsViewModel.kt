/*
 * Holds the state of the rating screen and talks to the consultation, review, contacts and in-app
 * message services. loadConsultation must run first: it stores the consultation id, publishes the
 * practitioner id that observeAvatars waits for, and ties submit's enabled state to the rating.
 * submit sends the truncated rating as a review, and its progress drives submitButtonIndicator.
 * markAsRead clears the rating in-app messages for a consultation. All inner subscriptions live in
 * one CompositeDisposable that is disposed in onCleared.
 */
package md.medici.medici.ratings

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.Message
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.dto.push.RatingPushNotificationMeta
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.useCases.consultations.ConsultationReview
import md.medici.medici.data.useCases.consultations.ConsultationReviewHandler
import md.medici.medici.data.useCases.consultations.GetConsultation
import md.medici.medici.data.useCases.consultations.GetConsultationHandler
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class RatingsViewModel @Inject constructor(
    private val inAppMessageManager: InAppMessageManager,
    private val getConsultationHandler: GetConsultationHandler,
    private val consultationReviewHandler: ConsultationReviewHandler,
    private val contactsModel: ContactsModel
) : ViewModel() {
    /**
     * Set by loadConsultation; submit uses it with !!, so submit needs a prior load.
     */
    private var consultationId: String? = null

    /**
     * Starts at 0, which keeps submit disabled until a positive rating arrives.
     */
    val rating: BehaviorSubject<Float> = BehaviorSubject.createDefault(0f)
    val submitButtonIndicator = ButtonLoadingIndicator(R.string.submit, false)

    /**
     * Has no value until a consultation loads, so observeAvatars waits until then.
     */
    private val practitionerIds: BehaviorSubject<Array<String>> = BehaviorSubject.create()
    private val loadActivityIndicator: RxActivityIndicator = RxActivityIndicator()
    private val submitActivityIndicator: RxActivityIndicator = RxActivityIndicator()

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * While a submit request is running, the indicator shows loading on the submit button.
     */
    init {
        submitActivityIndicator.subscribe(submitButtonIndicator).addTo(disposables)
    }

    fun loadConsultation(consultationId: String): Observable<Unit> {
        this.consultationId = consultationId
        return getConsultationHandler.execute(GetConsultation(consultationId))
            .trackActivity(loadActivityIndicator)
            .doOnNext { practitionerIds.onNext(arrayOf(it.practitionerId)) }
            .doOnNext { rating.subscribe { submitButtonIndicator.valid = it > 0f }.addTo(disposables) }
            .map { }
    }

    /**
     * Each practitioner id of the loaded consultation maps to a picture URL; the ids are taken once
     * they are there, so toList completes and emits them all.
     */
    fun observeAvatars(): Observable<List<String>> {
        // concatMap keeps the URLs in the same order as the ids, and the activity uses that order
        // for the avatar offsets.
        return practitionerIds
            .take(1)
            .map { it.toList() }
            .flatMapIterable { it }
            .concatMap { practitionerId ->
                contactsModel.observePhotoVersion(practitionerId, 0L)
                    .map { photoVersion -> DocumentUrl.practitionerPicture(practitionerId, photoVersion) }
            }
            .toList()
            .toObservable()
    }

    fun submit(errorHandler: ErrorHandler): Observable<Message> {
        // toInt truncates the rating, so 3.5 is sent as 3 and 0.5 as 0.
        return consultationReviewHandler.execute(ConsultationReview(consultationId!!, rating.value!!.toInt()))
            .catchErrorJustComplete(errorHandler)
            .trackActivity(submitActivityIndicator)
    }

    fun markAsRead(consultationId: String) {
        // Only RATING messages whose push meta carries this same consultation id are read.
        inAppMessageManager.read {
            it.type == InAppMessageType.RATING &&
                    getConsultationId(it) == consultationId
        }
    }

    /**
     * Returns null when the data is not a PushNotification or its meta is not rating meta, so such
     * messages never match in markAsRead.
     */
    private fun getConsultationId(inAppMessage: InAppMessage): String? =
        ((inAppMessage.data as? PushNotification)?.data?.meta as? RatingPushNotificationMeta)?.consultationId

    override fun onCleared() {
        super.onCleared()

        // Drops the indicator and rating subscriptions made in init and loadConsultation.
        disposables.dispose()
    }
}
