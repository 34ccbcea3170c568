/*
 * Holds the state of a referral form tied to a consult and turns it into a send request. Five text
 * subjects feed both the send-enabled stream and getReferral, which takes a snapshot of them.
 * sendReferral logs an analytics event, sends that snapshot under consultId and reports its
 * progress through activityIndicator.
 */
package md.medici.medici.main.referral

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.functions.Function5
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlin.Unit
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.chat.FreeEndConsultComposer
import md.medici.medici.data.dto.Referral
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.referral.ReferralHandler
import md.medici.medici.data.useCases.referral.ReferralSend
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class ReferralViewModel @Inject constructor(private val referralHandler: ReferralHandler,
                                            private val profileModel: ProfileModel,
                                            override val analyticsHandler: AnalyticsHandler) : ViewModel(), AnalyticsHandlerViewModel {

    lateinit var chatId: String
    /**
     * Must be assigned before sendReferral runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consultId: String
    /**
     * Shows as busy while the stream returned by sendReferral is running.
     */
    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.send, false)

    /**
     * Each field starts as an empty string, so combineLatest can emit at once and sending starts
     * out disabled.
     */
    val doctor: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val address: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val specialty: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val diagnosis: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val symptoms: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    /**
     * Reads the current value of each subject at call time; the defaults give every subject a
     * value, so the non-null assertions hold while the subjects have not terminated.
     */
    fun getReferral(): Referral {
        val doctor = doctor.value!!
        val address = address.value!!
        val specialty = specialty.value!!
        val diagnosis = diagnosis.value!!
        val symptoms = symptoms.value!!

        return Referral(doctor, address, specialty, diagnosis, symptoms)
    }


    // Sending is enabled only when every field is filled in
    val isSendEnabled: Observable<Boolean> = Observable.combineLatest(doctor, address, specialty, diagnosis, symptoms,
                Function5 { doctor, address, specialty, diagnosis, symptoms -> !(doctor.isEmpty() || address.isEmpty() || specialty.isEmpty() || diagnosis.isEmpty() || symptoms.isEmpty()) })

    fun sendReferral(errorHandler: ErrorHandler): Observable<Unit> {
        // Logged as soon as sendReferral is called, before anything subscribes, so the tap is
        // counted even if the request later fails.
        logEReferralSendClicked()
        // The fields are captured here, so edits made after this call do not reach the request.
        val params = ReferralSend(consultId, getReferral())
        // Failures are passed to errorHandler and the stream completes instead, so subscribers
        // never see an error.
        return referralHandler.execute(params)
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
    }

    /**
     * Derives a Boolean stream from the profile stream through FreeEndConsultComposer.
     */
    fun observeEndConsultFree(): Observable<Boolean> {
        return profileModel.observeProfile()
                .compose(FreeEndConsultComposer())
    }

    fun logEReferralSendClicked() {
        onTrackEvent(TrackedEvent.EReferralSendClicked)
    }

}
