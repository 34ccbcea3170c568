/*
 * Drives one call screen bound to a single chat. `initialize` loads the Call from CallManager and
 * completes the `call` subject, and nearly every other method chains from that subject, so actions
 * and streams wait until a Call is available. Actions either change the Call's own mic, video,
 * speaker or camera state or pass the stored chatId to CallManager. The observe methods turn the
 * Call's status, media and duration streams, plus chat participant data, into booleans, titles,
 * icon ids and URLs for the UI, mostly deduplicated with distinctUntilChanged. `closeSubject`
 * links `cancelCall` to `observeCallEndedDelay`, which fires once to reset the call status.
 */
package md.medici.medici.call

import android.view.View
import androidx.lifecycle.ViewModel
import com.twilio.audioswitch.AudioDevice
import com.twilio.video.NetworkQualityLevel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.call.converters.DurationToStringConverter
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.Title
import md.medici.medici.utils.Title.Resource
import md.medici.medici.utils.Title.Text
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.rx.CalleeComposer
import md.medici.medici.utils.rx.valve

class CallViewModel @Inject constructor(private val callManager: CallManager,
                                        private val chatsModel: ChatsModel,
                                        private val contactsModel: ContactsModel,
                                        private val appDataStorage: AppDataStorage) : ViewModel() {

    /**
     * Set only by initialize. The network quality methods read it directly, so calling them before
     * initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var chatId: String

    /**
     * A SingleSubject keeps its first value, and later onSuccess calls are ignored. A second
     * initialize on the same view model therefore does not replace the Call that the streams
     * already use.
     */
    val call = SingleSubject.create<Call>()

    /**
     * The returned Single is lazy: the subject is filled only when the caller subscribes and
     * getCall succeeds.
     */
    fun initialize(chatId: String): Single<Call> {
        this.chatId = chatId
        return callManager
                .getCall(chatId)
                .doOnSuccess { call.onSuccess(it) }
    }

    /**
     * The branch uses the status at subscription time. INCOMING accepts the call. Every other
     * status, including UNAVAILABLE for a retry, starts a new call, and only that path uses
     * launchWithVideo.
     */
    fun startOrAcceptCall(launchWithVideo: Boolean): Completable {
        return call.flatMapCompletable {
            if (it.status == CallStatus.INCOMING) {
                callManager.acceptCall(chatId)
            } else {
                callManager.startCall(chatId, launchWithVideo)
            }
        }
    }


    /**
     * Each status maps to the status it ends with. For example, OUTGOING becomes CANCELLED, and
     * IN_PROGRESS or UNAVAILABLE become ENDED. Any other status gives an empty Maybe, so
     * CallManager is not called. Errors are swallowed and the chain is subscribed at once, so the
     * work starts at call time and the caller only gets a Disposable.
     */
    fun endCall(userPrompted: Boolean = false): Disposable {
        return call.flatMapMaybe {
            when (it.status) {
                CallStatus.INCOMING -> Maybe.just(CallStatus.DECLINED)
                CallStatus.OUTGOING -> Maybe.just(CallStatus.CANCELLED)
                CallStatus.IN_PROGRESS,
                CallStatus.UNAVAILABLE -> Maybe.just(CallStatus.ENDED)
                else -> Maybe.empty()
            }
        }.flatMapCompletable {
            callManager.endCall(chatId, it, userPrompted)
        }.catchErrorJustComplete()
                .subscribe()
    }

    /**
     * endCall runs as soon as cancelCall is invoked, not when the result is subscribed, and its
     * Disposable is dropped. The returned Completable then reads the status at subscription. Only
     * when it is UNAVAILABLE does it push into closeSubject, which lets observeCallEndedDelay
     * finish without waiting for a timer.
     */
    fun cancelCall(): Completable =
            endCall(userPrompted = true).let {
                call.filter { it.status == CallStatus.UNAVAILABLE }
                        .doOnSuccess { closeSubject.onNext(Unit) }
                        .ignoreElement()

            }


    /**
     * Reads the current flag and posts its inverse on every subscription, so subscribing twice
     * toggles twice.
     */
    fun toggleMicEnabled(): Completable =
            call.doOnSuccess { it.postMicEnabled(!it.micEnabled) }
                    .ignoreElement()


    fun toggleVideoEnabled(): Completable =
            call.doOnSuccess { it.postVideoEnabled(!it.videoEnabled) }
                    .ignoreElement()


    /**
     * One button serves two roles. With video on it switches camera and leaves the speaker
     * unchanged. This matches the icon chosen in observeCameraSpeakerIcon.
     */
    fun toggleSpeakerEnabledOrCycleCamera(): Completable =
            call.doOnSuccess {
                if (it.videoEnabled) {
                    it.cycleCamera()
                } else {
                    it.postSpeakerEnabled(!it.speakerEnabled)
                }
            }.ignoreElement()


    /**
     * Posts true only while micInitialized is false, so an already initialized mic state is not
     * overwritten by a later grant.
     */
    fun onPermissionsGranted(): Completable =
            call.doOnSuccess {
                if (!it.micInitialized) {
                    it.postMicEnabled(true)
                }
            }.ignoreElement()


    fun observeLocalVideoView(): Observable<Optional<View>> =
            call.flatMapObservable { it.observeLocalVideoView() }


    fun observeRemoteVideoView(): Observable<Optional<View>> =
            call.flatMapObservable { it.observeRemoteVideoView() }


    /**
     * Reduces the remote view to whether one is present, so swapping one view for another does not
     * emit again.
     */
    fun observeRemoteVideoVisibility(): Observable<Boolean> =
            observeRemoteVideoView()
                    .map { it.isPresent }
                    .distinctUntilChanged()

    fun observeMicEnabled(): Observable<Boolean> =
            call.flatMapObservable { it.observeMicEnabled() }
                    .distinctUntilChanged()

    fun observeVideoEnabled(): Observable<Boolean> =
            call.flatMapObservable { it.observeVideoEnabled() }
                    .distinctUntilChanged()


    fun observeSpeakerEnabled(): Observable<Boolean> =
            call.flatMapObservable { it.observeSpeakerEnabled() }
                    .distinctUntilChanged()


    /**
     * True only when local video is off, no remote view is present and the status is IN_PROGRESS.
     * For example, a voice-only call in progress gives true, and true turns to false once a remote
     * view appears. combineLatest emits nothing until all three sources have emitted.
     */
    fun observeProximityEnabled(): Observable<Boolean> =
            call.flatMapObservable {
                Observables.combineLatest(
                        it.observeVideoEnabled(),
                        observeRemoteVideoVisibility(),
                        it.observeStatus())
            }
                    .map { !it.first && !it.second && it.third == CallStatus.IN_PROGRESS }
                    .distinctUntilChanged()


    /**
     * Every status except CONNECTING gives true. startWith(false) keeps the control disabled
     * before the first status arrives.
     */
    fun observeConnectingCallEnabled(): Observable<Boolean> =
            observeStatus()
                    .map { it != CallStatus.CONNECTING }
                    .startWith(false)
                    .distinctUntilChanged()


    /**
     * startWith(false) hides the active-call controls until a status is known.
     */
    fun observeActiveCallVisibility(): Observable<Boolean> =
            observeStatus()
                    .map {
                        when (it) {
                            CallStatus.OUTGOING,
                            CallStatus.IN_PROGRESS,
                            CallStatus.CONNECTING -> true
                            else -> false
                        }
                    }
                    .startWith(false)
                    .distinctUntilChanged()


    /**
     * UNAVAILABLE shares these controls with INCOMING. The button titles below switch between
     * accept/decline and try again/cancel.
     */
    fun observeIncomingOrRetryCallVisibility(): Observable<Boolean> =
            observeStatus()
                    .map {
                        when (it) {
                            CallStatus.INCOMING, CallStatus.UNAVAILABLE -> true
                            else -> false
                        }
                    }
                    .startWith(false)
                    .distinctUntilChanged()



    /**
     * Other statuses give an empty Text, so the button has a title only while this group is
     * visible.
     */
    fun observeAcceptButtonTitle(): Observable<Title> =
            observeStatus()
                    .map {
                        when (it) {
                            CallStatus.INCOMING -> Resource(R.string.accept)
                            CallStatus.UNAVAILABLE -> Resource(R.string.try_again)
                            else -> Text("")
                        }
                    }
                    .distinctUntilChanged()


    fun observeCancelButtonTitle(): Observable<Title> =
            observeStatus()
                    .map {
                        when (it) {
                            CallStatus.INCOMING -> Resource(R.string.decline)
                            CallStatus.UNAVAILABLE -> Resource(R.string.cancel)
                            else -> Text("")
                        }
                    }
                    .distinctUntilChanged()

    /**
     * Video takes priority. With video on, the camera-switch icon shows whatever the speaker state
     * is, and the speaker icons appear only with video off.
     */
    fun observeCameraSpeakerIcon(): Observable<Int> =
            call.flatMapObservable {
                Observables.combineLatest(
                        it.observeVideoEnabled(),
                        it.observeSpeakerEnabled())
            }.map {
                when {
                    it.first -> R.drawable.ic_camera_switch
                    it.second -> R.drawable.ic_speaker_on
                    else -> R.drawable.ic_speaker_off
                }
            }.distinctUntilChanged()


    /**
     * Used as the gate passed to valve for the participant-based streams below.
     */
    private fun observeCallActive(): Observable<Boolean> =
            call.flatMapObservable { it.observeCallActive() }

    /**
     * switchMap drops the photo-version stream of the previous participant when a new one arrives.
     * An absent participant gives an empty string instead of a URL.
     */
    fun observeAvatarUrl(): Observable<String> =
            observeChatParticipant()
                    .valve(observeCallActive())
                    .switchMap { participant ->
                        if (participant.isPresent) {
                            contactsModel.observePhotoVersion(participant.get().userId)
                                    .map { DocumentUrl.chatParticipant(participant.get(), it) }
                        } else {
                            Observable.just("")
                        }
                    }.distinctUntilChanged()


    fun observeName(): Observable<String> =
            observeChatParticipant()
                    .valve(observeCallActive())
                    .map { it.map { it.prettyName }.orElse("") }
                    .distinctUntilChanged()


    /**
     * The support flag is checked before role, so a support participant shows the support label
     * whatever role it has. A practitioner's specialties are joined with joinToString's default ",
     * " separator, and null specialties give an empty Text.
     */
    fun observeDescription(): Observable<Title> =
            observeChatParticipant()
                    .valve(observeCallActive())
                    .map {
                        val participant = it.value
                        when {
                            participant?.isSupport == true -> Resource(R.string.support)
                            participant?.role == ChatRole.PATIENT -> Resource(R.string.patient)
                            participant?.role == ChatRole.PRACTITIONER -> Text(participant?.specialties?.joinToString() ?: "")
                            else -> Text("")
                        }
                    }
                    .distinctUntilChanged()


    /**
     * combineLatest emits no title until the duration stream has emitted at least once, even for
     * statuses that ignore the duration. Only IN_PROGRESS shows the duration text. DECLINED and
     * CANCELLED share one title.
     */
    fun observeStatusTitle(): Observable<Title> =
            Observables.combineLatest(
                    observeStatus(),
                    observeDuration())
                    .map {
                        when (it.first) {
                            CallStatus.INCOMING -> Resource(R.string.receiving_call)
                            CallStatus.OUTGOING -> Resource(R.string.calling)
                            CallStatus.IN_PROGRESS -> Text(it.second)
                            CallStatus.UNAVAILABLE -> Resource(R.string.medici_call_unavailable)
                            CallStatus.CONNECTING -> Resource(R.string.connecting)
                            CallStatus.DECLINED, CallStatus.CANCELLED -> Resource(R.string.call_declined_by_me)
                            CallStatus.ENDED -> Resource(R.string.call_ended_by_others)
                            CallStatus.MISSED -> Resource(R.string.call_missed_by_me)
                            CallStatus.ANSWERED_ON_OTHER_DEVICE -> Resource(R.string.call_answered_on_another_device)
                        }
                    }.distinctUntilChanged()


    /**
     * The converter is applied to each raw duration value from the Call.
     */
    fun observeDuration(): Observable<String> =
            call.flatMapObservable { it.observeDuration() }
                    .map(DurationToStringConverter())


    /**
     * Goes straight to CallManager by chatId rather than through the call subject, so it does not
     * wait for initialize to complete the subject.
     */
    fun observeSelfNetworkQuality(): Observable<NetworkQualityLevel> =
            callManager.observeSelfNetworkQuality(chatId)


    fun observePeerNetworkQuality(): Observable<NetworkQualityLevel> =
            callManager.observePeerNetworkQuality(chatId)


    fun observeRippleVisibility(): Observable<Boolean> =
            observeStatus()
                    .map {
                        when (it) {
                            CallStatus.INCOMING,
                            CallStatus.OUTGOING,
                            CallStatus.IN_PROGRESS,
                            CallStatus.CONNECTING -> true
                            else -> false
                        }
                    }
                    .distinctUntilChanged()


    fun observeCallAudioDevice(): Observable<Optional<AudioDevice>> =
            call.flatMapObservable { it.observeAudioDevice() }


    /**
     * A synchronous snapshot for back-press handling. A null status, meaning no Call yet, blocks
     * back just like the ringing and connecting states.
     */
    fun isBackEnabled(): Boolean =
            when (call.value?.status) {
                null, CallStatus.INCOMING, CallStatus.OUTGOING, CallStatus.CONNECTING -> false
                else -> true
            }

    /**
     * The reactive form of isBackEnabled. startWith(false) matches the null case there.
     */
    fun observeBackEnabled(): Observable<Boolean> =
            observeStatus()
                    .map {
                        when (it) {
                            CallStatus.INCOMING, CallStatus.OUTGOING, CallStatus.CONNECTING -> false
                            else -> true
                        }
                    }
                    .startWith(false)
                    .distinctUntilChanged()


    /**
     * Compares the raw duration before any string conversion. ENDED with a zero duration keeps the
     * ended-duration view hidden.
     */
    fun observeCallEndedDurationVisibility(): Observable<Boolean> =
            Observables.combineLatest(
                    observeStatus(),
                    call.flatMapObservable { it.observeDuration() })
                            .map { it.first == CallStatus.ENDED && it.second > 0 }
                            .startWith(false)
                            .distinctUntilChanged()


    /**
     * ANSWERED_ON_OTHER_DEVICE and UNAVAILABLE do not count as ended here, although
     * observeCallEndedDelay closes on the former.
     */
    fun observeCallEnded(): Observable<Boolean> =
            observeStatus()
                    .map {
                        when (it) {
                            CallStatus.DECLINED,
                            CallStatus.CANCELLED,
                            CallStatus.ENDED,
                            CallStatus.MISSED -> true
                            else -> false
                        }
                    }
                    .startWith(false)
                    .distinctUntilChanged()


    /**
     * switchMapMaybe cancels the pending Maybe on each new status. For example, ENDED starts a
     * 2000 ms timer, and a status change before it fires drops that timer.
     * ANSWERED_ON_OTHER_DEVICE fires at once, and other statuses never fire. A closeSubject signal
     * also counts. take(1) ensures resetStatus runs once on the Call and then the Completable
     * finishes.
     */
    fun observeCallEndedDelay(): Completable =
            observeStatus()
                    .switchMapMaybe {
                        when (it) {
                            CallStatus.DECLINED,
                            CallStatus.CANCELLED,
                            CallStatus.ENDED,
                            CallStatus.MISSED -> Maybe.timer(CALL_ENDED_DELAY, TimeUnit.MILLISECONDS)
                            CallStatus.ANSWERED_ON_OTHER_DEVICE -> Maybe.just(Unit)
                            else -> Maybe.never()
                        }
                    }
                    .mergeWith(closeSubject)
                    .flatMapSingle { call }
                    .take(1)
                    .doOnNext { it.resetStatus() }
                    .ignoreElements()


    fun observeErrors(): Observable<Throwable> =
            call.flatMapObservable { it.observeErrors() }


    /**
     * Private helper. Each public status stream subscribes to the Call's status stream anew.
     */
    private fun observeStatus(): Observable<CallStatus> =
            call.flatMapObservable { it.observeStatus() }


    /**
     * Re-reads the chat by chatId and applies CalleeComposer with the Call and the stored user id.
     * The result is an Optional, and the callers map an empty one to empty strings or Text.
     */
    private fun observeChatParticipant(): Observable<Optional<ChatParticipant>> =
            call.flatMapObservable {
                chatsModel.observeChat(chatId)
                        .compose(CalleeComposer(it, appDataStorage.userId))
            }

    companion object {
        /**
         * Milliseconds, used by observeCallEndedDelay as the timer length.
         */
        const val CALL_ENDED_DELAY: Long = 2000
    }

    /**
     * Initialized during construction, before any method can run, even though it is declared after
     * the methods that use it. It is fed only by cancelCall and merged only in
     * observeCallEndedDelay.
     */
    private val closeSubject = PublishSubject.create<Unit>()

}
