package md.medici.medici.call

import android.view.View
import com.twilio.audioswitch.AudioDevice
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Optional

/**
 * The state of one chat's call that the screens show: status, participants, duration, the
 * user's mic/video/speaker choices, the audio device and the video views. The wrapper posts,
 * the screens observe.
 */
class Call {
    /**
     * The subjects cannot carry null, so Optional.empty stands for no status.
     */
    private val statusSubject = BehaviorSubject.createDefault<Optional<CallStatus>>(Optional.empty())
    private val participantsSubject = BehaviorSubject.createDefault<List<String>>(emptyList())
    private val durationSubject = BehaviorSubject.createDefault(0L)
    /**
     * Empty means the mic was never switched, which is a different state from false.
     */
    private val micSubject = BehaviorSubject.createDefault<Optional<Boolean>>(Optional.empty())
    private val videoSubject = BehaviorSubject.createDefault(false)
    private val speakerSubject = BehaviorSubject.createDefault(false)
    private val audioDeviceSubject = BehaviorSubject.createDefault<Optional<AudioDevice>>(Optional.empty())
    private val localVideoViewSubject = BehaviorSubject.createDefault<Optional<View>>(Optional.empty())
    private val remoteVideoViewSubject = BehaviorSubject.createDefault<Optional<View>>(Optional.empty())
    /**
     * A camera switch is an event, not a state, so late subscribers get nothing replayed.
     */
    private val cycleCameraSubject = PublishSubject.create<Unit>()
    /**
     * Errors are not replayed to later subscribers either.
     */
    private val errorsSubject = PublishSubject.create<Throwable>()

    /** Null before the first call of the chat and after the ended call was shown. */
    val status: CallStatus? get() = statusSubject.value?.orElse(null)
    /**
     * value is typed nullable, but these private subjects get only non-null onNext, so the
     * fallbacks here and below never apply.
     */
    val participants: List<String> get() = participantsSubject.value.orEmpty()
    val duration: Long get() = durationSubject.value ?: 0L
    val micEnabled: Boolean get() = micSubject.value?.orElse(false) ?: false
    /** False until the mic is first switched, so a later permission grant can turn it on. */
    val micInitialized: Boolean get() = micSubject.value?.isPresent ?: false
    val videoEnabled: Boolean get() = videoSubject.value ?: false
    val speakerEnabled: Boolean get() = speakerSubject.value ?: false
    val selectedAudioDevice: AudioDevice? get() = audioDeviceSubject.value?.orElse(null)

    fun postStatus(status: CallStatus) = statusSubject.onNext(Optional.of(status))
    /**
     * Afterwards status reads null and observeCallActive emits false. observeStatus emits nothing
     * for it.
     */
    fun resetStatus() = statusSubject.onNext(Optional.empty())
    fun observeStatus(): Observable<CallStatus> =
        statusSubject.filter { it.isPresent }.map { it.get() }

    /** Emits at once, false while there is no status. */
    fun observeCallActive(): Observable<Boolean> =
        statusSubject.map { it.map(CallStatus::active).orElse(false) }.distinctUntilChanged()

    fun postParticipants(participants: List<String>) = participantsSubject.onNext(participants)
    /**
     * hide keeps observers from casting back to the subject and posting to it.
     */
    fun observeParticipants(): Observable<List<String>> = participantsSubject.hide()

    fun postDuration(duration: Long) = durationSubject.onNext(duration)
    fun observeDuration(): Observable<Long> = durationSubject.hide()

    fun postMicEnabled(enabled: Boolean) = micSubject.onNext(Optional.of(enabled))
    /**
     * Observers never see the reset to empty. They only read it through micInitialized.
     */
    fun observeMicEnabled(): Observable<Boolean> = micSubject.filter { it.isPresent }.map { it.get() }

    fun postVideoEnabled(enabled: Boolean) = videoSubject.onNext(enabled)
    fun observeVideoEnabled(): Observable<Boolean> = videoSubject.hide()

    fun postSpeakerEnabled(enabled: Boolean) = speakerSubject.onNext(enabled)
    fun observeSpeakerEnabled(): Observable<Boolean> = speakerSubject.hide()

    fun postAudioDevice(device: AudioDevice?) = audioDeviceSubject.onNext(Optional.ofNullable(device))
    /**
     * Kept as an Optional, so observers also see the device being cleared.
     */
    fun observeAudioDevice(): Observable<Optional<AudioDevice>> = audioDeviceSubject.hide()

    fun postLocalVideoView(view: View?) = localVideoViewSubject.onNext(Optional.ofNullable(view))
    fun observeLocalVideoView(): Observable<Optional<View>> = localVideoViewSubject.hide()

    fun postRemoteVideoView(view: View?) = remoteVideoViewSubject.onNext(Optional.ofNullable(view))
    fun observeRemoteVideoView(): Observable<Optional<View>> = remoteVideoViewSubject.hide()

    fun cycleCamera() = cycleCameraSubject.onNext(Unit)
    fun observeCycleCamera(): Observable<Unit> = cycleCameraSubject.hide()

    fun postError(error: Throwable) = errorsSubject.onNext(error)
    fun observeErrors(): Observable<Throwable> = errorsSubject.hide()

    /**
     * Back to a new call's settings once the session is left: mic not yet switched, no video,
     * speaker off, no video views.
     */
    fun resetAudioVideoSettings() {
        // Reset to empty rather than false, so micInitialized is false again. Status,
        // participants, duration and the audio device are left as they are.
        micSubject.onNext(Optional.empty())
        videoSubject.onNext(false)
        speakerSubject.onNext(false)
        localVideoViewSubject.onNext(Optional.empty())
        remoteVideoViewSubject.onNext(Optional.empty())
    }
}
