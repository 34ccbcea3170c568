/*
 * Runs one call's lifecycle on top of a Twilio Video session. Use-case handlers fetch chat and
 * room details, then the session wrapper connects to the room. State is held in BehaviorSubjects
 * (chat, room name, room connection, remote participant, network quality) and in the shared Call
 * object. Pipelines built in init turn changes in those into status transitions, timeouts,
 * duration ticks, ringtones, audio routing, track publishing and periodic stats requests. The
 * public post* and notify* methods feed events into that state. Ending goes through endCall, which
 * may notify the server via leaveCall before disconnect clears session state. resetEndCallState
 * runs at the start of startCall, acceptCall and onCallReceived so the end-of-call flags begin
 * fresh.
 */
package md.medici.medici.call

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import com.twilio.audioswitch.AudioDevice
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalTrackStats
import com.twilio.video.LocalVideoTrack
import com.twilio.video.NetworkQualityLevel
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.VideoView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import md.medici.medici.data.dto.CallErrorEvent
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.call.AcceptCall
import md.medici.medici.data.useCases.call.AcceptCallHandler
import md.medici.medici.data.useCases.call.GetCallRoom
import md.medici.medici.data.useCases.call.GetCallRoomHandler
import md.medici.medici.data.useCases.call.LeaveCall
import md.medici.medici.data.useCases.call.LeaveTwilioCallHandler
import md.medici.medici.data.useCases.call.NotifyRoomConnected
import md.medici.medici.data.useCases.call.NotifyRoomConnectedHandler
import md.medici.medici.data.useCases.call.SendCallStats
import md.medici.medici.data.useCases.call.SendCallStatsHandler
import md.medici.medici.data.useCases.call.SendTwilioException
import md.medici.medici.data.useCases.call.SendTwilioExceptionHandler
import md.medici.medici.data.useCases.chat.ChatDetails
import md.medici.medici.data.useCases.chat.ChatDetailsHandler
import md.medici.medici.utils.AppMonitor
import md.medici.medici.utils.EnvironmentSelector
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.containsExternalDevice
import md.medici.medici.utils.extensions.value
import okhttp3.internal.toImmutableList
import timber.log.Timber

class TwilioCallWrapper @Inject constructor(
    private val context: Context,
    private val sessionWrapper: TwilioCallSessionWrapper,
    private val appDataStorage: AppDataStorage,
    private val chatDetailsHandler: ChatDetailsHandler,
    private val profileModel: ProfileModel,
    private val twilioCallRoomHandler: GetCallRoomHandler,
    private val leaveTwilioCallHandler: LeaveTwilioCallHandler,
    private val twilioRoomConnectedHandler: NotifyRoomConnectedHandler,
    private val acceptTwilioCallHandler: AcceptCallHandler,
    private val sendTwilioStatsHandler: SendCallStatsHandler,
    private val sendTwilioExceptionHandler: SendTwilioExceptionHandler,
    private val audioSwitch: AudioSwitch,
    private val appMonitor: AppMonitor
) : CallWrapper {

    /**
     * Timeouts in milliseconds: 10 s after the room drops during a call, and 60 s for outgoing
     * calls; incoming calls share the same 60 s value.
     */
    companion object {
        const val OPPONENT_LOST_TIMEOUT = 10000L
        const val OUTGOING_CALL_TIMEOUT = 60000L
        const val INCOMING_CALL_TIMEOUT = OUTGOING_CALL_TIMEOUT
    }

    /**
     * Shared call state; its status stream is the input for most of the pipelines configured in
     * init.
     */
    override var call = Call()
    /**
     * Speaker state captured when video is switched on, used to restore it when video goes off
     * with a headset selected; stays null until video is first enabled, and null is then treated
     * as false.
     */
    private var speakerWasEnabled: Boolean? = null
    /**
     * Guards startCall and acceptCall so only the first of them runs; cleared by endCall and
     * disconnect, and also required before an incoming or connecting call may become IN_PROGRESS.
     */
    private var startOrAcceptCallPerformed = false

    /**
     * Set by endCall and read by leaveCall and endingStatusCanNotifyServer to decide whether
     * ENDED, MISSED or UNAVAILABLE are reported to the server.
     */
    private var serverNotifiableCase = false

    /**
     * Holds the current chat; most server requests take(1) from it, so they wait until a chat has
     * been published, and canEndCall needs it to have a value.
     */
    private val chatSubject: BehaviorSubject<Chat> = BehaviorSubject.create()
    /**
     * Room name wrapped in Optional, emptied on disconnect; sessionId and isActive read it.
     */
    private val roomSubject: BehaviorSubject<Optional<String>> = BehaviorSubject.createDefault(Optional.empty())
    private val roomConnected: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val remoteParticipantConnected: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Both quality streams start at UNKNOWN and are set back to UNKNOWN by disconnect.
     */
    private val selfNetworkQuality: BehaviorSubject<NetworkQualityLevel> = BehaviorSubject.createDefault(NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN)
    private val peerNetworkQuality: BehaviorSubject<NetworkQualityLevel> = BehaviorSubject.createDefault(NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN)
    private val disposables = CompositeDisposable()

    /**
     * Two separate Ringtone instances built from the same raw resource, so the dial tone and ring
     * tone are played and stopped independently by configureRingtone.
     */
    private val dialTone = RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.packageName + "/raw/dialing"))
    private val ringTone = RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.packageName + "/raw/dialing"))

    /**
     * onCallEnded sets this when the call was not yet disconnected, which makes leaveCall
     * disconnect the session; disconnect clears it again.
     */
    private var disconnecting = false
    /**
     * Stops the connected/accepted notification from being sent more than once per call.
     */
    private var serverWasNotifiedCallConnected = false
    /**
     * Lets leaveCall send at most one LeaveCall request per call; reset by resetEndCallState.
     */
    private var canNotifyServerCallEnded = true
    /**
     * Set by disconnect and checked by canEndCall so that an already disconnected call is not
     * ended again.
     */
    private var isDisconnected = false

    /**
     * Registers this object with the session wrapper and builds every long-lived subscription; all
     * of them go into disposables and live as long as this object.
     */
    init {
        sessionWrapper.callWrapper = this

        observeCallStatus()
        configureParticipants()
        configureTimeouts()
        configureDuration()
        configureRingtone()
        configureCallSettings()
        configureStats()
    }

    /**
     * Routes errors from swallowed streams into the call's error stream.
     */
    private val errorHandler = object : ErrorHandler {
        override fun handle(error: Throwable) {
            call.postError(error)
        }
    }

    /**
     * Audio routing is started before the guard, so it runs even when a call is already running;
     * the guard then returns a Completable that never completes. The chain posts OUTGOING, fetches
     * the chat, records participants and the chat, requests a room, stores its name and connects
     * on the IO scheduler.
     */
    override fun startCall(chatId: String, launchWithVideo: Boolean): Completable {
        resetEndCallState()
        configureAudioDevices()
        if (startOrAcceptCallPerformed) {
            return Completable.never()
        }
        startOrAcceptCallPerformed = true

        call.postVideoEnabled(launchWithVideo)
        call.postStatus(CallStatus.OUTGOING)
        return chatDetailsHandler.execute(ChatDetails(chatId))
            .doOnNext { chat -> doOnOutgoingCall(chat) }
            .doOnNext { chat -> chatSubject.onNext(chat) }
            .flatMap { chat -> twilioCallRoomHandler.execute(GetCallRoom(chat.chatId, EnvironmentSelector.chatUrl)) }
            .doOnNext { room -> postRoom(room.roomId) }
            .observeOn(Schedulers.io()) // Connect on the IO thread, off the main thread
            .doOnNext { room -> sessionWrapper.connect(room.roomId, room.accessToken, room.sid, call.selectedAudioDevice) }
            .doOnError {
                // An outgoing failure becomes UNAVAILABLE, any other status becomes MISSED; for
                // example a failed room request while still OUTGOING ends as UNAVAILABLE, then the
                // session is torn down.
                call.postStatus(if (call.status == CallStatus.OUTGOING) CallStatus.UNAVAILABLE else CallStatus.MISSED)
                disconnect()
            }
            .ignoreElements()
    }

    /**
     * Depends on onCallReceived having published the chat; take(1) waits for it. Posting
     * CONNECTING also starts the 60 s incoming timeout in configureTimeouts, so a slow connect
     * ends as MISSED.
     */
    override fun acceptCall(): Completable {
        resetEndCallState()
        configureAudioDevices()
        if (startOrAcceptCallPerformed) {
            return Completable.never()
        }
        startOrAcceptCallPerformed = true

        call.postStatus(CallStatus.CONNECTING)
        return chatSubject
            .take(1)
            .flatMap { chat -> twilioCallRoomHandler.execute(GetCallRoom(chat.chatId, EnvironmentSelector.chatUrl)) }
            .observeOn(Schedulers.io()) // Connect on the IO thread, off the main thread
            .doOnNext { room ->
                postRoom(room.roomId)
                // Connects with whichever audio device is selected at that moment.
                sessionWrapper.connect(room.roomId, room.accessToken, room.sid, call.selectedAudioDevice)
            }
            .doOnError {
                call.postStatus(if (call.status == CallStatus.OUTGOING) CallStatus.UNAVAILABLE else CallStatus.MISSED)
                disconnect()
            }
            .ignoreElements()
    }

    override fun endCall(status: CallStatus, notifiableCase: Boolean): Completable {
        // Records whether the end should be reported to the server.
        serverNotifiableCase = notifiableCase //needed to save the boolean that defines whether the server should or should not be notified when call ends.

        // An already ended status is kept, so the first end reason wins; a null status is never
        // overwritten.
        if (call.status?.ended != true) {
            if (call.status != null) call.postStatus(status)
        }

        // Before any chat is known, or after disconnect, nothing else runs and the returned
        // Completable never completes.
        if (!canEndCall) {
            return Completable.never()
        }
        startOrAcceptCallPerformed = false

        // These five statuses may also notify the server through leaveCall; any other status only
        // tears down locally.
        return when (status) {
            // End call on server and on client
            CallStatus.CANCELLED, CallStatus.DECLINED, CallStatus.ENDED, CallStatus.MISSED, CallStatus.UNAVAILABLE -> leaveCall()

            // End call on client
            else -> {
                disconnect()
                Completable.complete()
            }
        }
    }

    /**
     * Ignored while both a room name and a session room exist. When currentUserConnected is true,
     * neither the status nor the chat is changed.
     */
    override fun onCallReceived(chatId: String, sessionId: String, currentUserConnected: Boolean) {
        resetEndCallState()
        if (isActive()) {
            return
        }

        if (!currentUserConnected) {
            call.postStatus(CallStatus.INCOMING)
            // Status becomes INCOMING, which starts the ringtone and the 60 s timeout, before the
            // chat arrives; fetch errors go to errorHandler.
            chatDetailsHandler.execute(ChatDetails(chatId)).doOnNext { chat -> chatSubject.onNext(chat) }
                .catchErrorJustComplete(errorHandler)
                .subscribe()
                .addTo(disposables)
        }
    }

    /**
     * Only local teardown; no LeaveCall request is made.
     */
    override fun onCallAcceptedOnOtherDevice() {
        call.postStatus(CallStatus.ANSWERED_ON_OTHER_DEVICE)
        disconnect()
    }

    override fun onCallEnded(status: CallStatus, notifiableCase: Boolean) {
        // Computed before endCall runs, because endCall may call disconnect, which sets
        // isDisconnected. Afterwards isDisconnected is cleared so a later end can pass canEndCall
        // again; the single LeaveCall is still limited by canNotifyServerCallEnded.
        disconnecting = !isDisconnected
        endCall(status, notifiableCase).catchErrorJustComplete(null)
            .subscribe()
            .addTo(disposables)
        isDisconnected = false
    }

    /**
     * Null once disconnect has cleared the room.
     */
    override val sessionId: String?
        get() = roomName

    override fun postParticipants(value: List<String>) {
        call.postParticipants(value)
    }

    override fun peerNetworkQuality(): Observable<NetworkQualityLevel> {
        // Repeated equal levels are collapsed for subscribers.
        return peerNetworkQuality.distinctUntilChanged()
    }

    override fun selfNetworkQuality(): Observable<NetworkQualityLevel> {
        return selfNetworkQuality.distinctUntilChanged()
    }

    /**
     * Disconnects first when the case is notifiable or an end is already under way. It then pairs
     * the first chat with each distinct status and sends LeaveCall the first time both flags allow
     * it, clearing them so later statuses complete without a request. The checks read the current
     * call.status and flags at each emission, not only the paired status.
     */
    private fun leaveCall(): Completable {
        if (serverNotifiableCase || disconnecting) {
            disconnect()
        }
        return Observables.combineLatest(chatSubject.take(1),
            call.observeStatus().distinctUntilChanged()).flatMapCompletable { (chat, status) ->
            if (canNotifyServerCallEnded && endingStatusCanNotifyServer) {
                canNotifyServerCallEnded = false
                serverNotifiableCase = false
                leaveTwilioCallHandler.execute(LeaveCall(chat, status)).ignoreElements()
            } else {
                Completable.complete()
            }
        }
    }

    /**
     * Restores the end-of-call flags to their fresh-call values.
     */
    private fun resetEndCallState() {
        serverWasNotifiedCallConnected = false
        canNotifyServerCallEnded = true
        serverNotifiableCase = false
        disconnecting = false
        isDisconnected = false
    }

    // ##################### CALL WRAPPER EVENT MANAGEMENT ##################### //

    fun postRoom(roomName: String?) {
        // A null name becomes an empty Optional, which marks the room as absent for roomName and
        // isActive.
        roomSubject.onNext(Optional.ofNullable(roomName))
    }

    fun postNotifyRoomConnectedFailed() {
        val status = call.status
        // An outgoing call ends as UNAVAILABLE with the default notifiable argument; any other
        // status ends as MISSED and notifiable.
        val observable = if (status == CallStatus.OUTGOING) endCall(CallStatus.UNAVAILABLE) else endCall(CallStatus.MISSED, true)
        observable.catchErrorJustComplete(null)
            .subscribe()
            .addTo(disposables)
    }

    /**
     * For outgoing calls the server hears about the connection here, and the flag keeps
     * observeCallStatus from also sending an accept later. The new value then drives status
     * changes, timeouts and stats polling.
     */
    fun postRoomConnected(connected: Boolean) {
        if (call.status == CallStatus.OUTGOING) {
            serverWasNotifiedCallConnected = true // outgoing calls notify the server here instead of on the status change
            notifyServerRoomConnectedOrAccepted(false).catchErrorJustComplete(null)
                .subscribe()
                .addTo(disposables)
        }

        roomConnected.onNext(connected)
    }

    /**
     * When accepting, AcceptCall is sent only if a chat is already present; otherwise the stream
     * completes empty, and errors are swallowed. Otherwise it waits for the first chat and the
     * first room value. An empty room Optional is filtered out, so combineLatest completes without
     * a request. Errors are logged but passed on to the caller's handler.
     */
    private fun notifyServerRoomConnectedOrAccepted(isAcceptingCall: Boolean): Observable<Unit> {
        if (isAcceptingCall) {
            return Observable.just(chatSubject)
                .filter(BehaviorSubject<Chat>::hasValue)
                .map { subject -> subject.value!! }
                .map { chat -> AcceptCall(chat) }
                .flatMap { acceptCallRequest -> acceptTwilioCallHandler.execute(acceptCallRequest) }
                .catchErrorJustComplete(null)
        } else {
            return Observables.combineLatest(
                chatSubject.take(1),
                roomSubject.take(1)
                    .filter { sessionIdOptional -> sessionIdOptional.isPresent }
                    .map { sessionIdOptional -> sessionIdOptional.get() }
            )
                .map { chatRoom: Pair<Chat, String> -> NotifyRoomConnected(chatRoom.first) }
                .flatMap { notifyRoomConnectedRequest -> twilioRoomConnectedHandler.execute(notifyRoomConnectedRequest) }
                .doOnError(Timber::d)
        }
    }

    /**
     * Sends nothing when no chat has been published yet; request errors are dropped.
     */
    fun notifyServerTwilioException(exceptionMsg: String, roomSid: String, event: CallErrorEvent) {
        /**
         * Notifies the server that a TwilioException has occurred in the Twilio session
         */
        Observable.just(chatSubject)
            .filter { subject -> subject.hasValue() }
            .map { subject -> subject.value!! }
            .map { chat -> SendTwilioException(chat, roomSid, event, exceptionMsg) }
            .flatMap { twilioExceptionRequest -> sendTwilioExceptionHandler.execute(twilioExceptionRequest) }
            .catchErrorJustComplete(null)
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Losing the remote participant during IN_PROGRESS ends the call at once as ENDED and
     * notifiable, without the 10 s grace used when the room itself drops.
     */
    fun postRemoteParticipantConnected(connected: Boolean) {
        remoteParticipantConnected.onNext(connected)
        if (!connected && call.status == CallStatus.IN_PROGRESS) {
            onCallEnded(CallStatus.ENDED, true)
        }
    }

    /**
     * Applies the flag to the current local view only, and only when it is a VideoView.
     */
    fun postUseBackCamera(value: Boolean) {
        call.observeLocalVideoView()
            .take(1)
            .subscribe { optional -> (optional.value as? VideoView)?.setMirror(value) }
            .addTo(disposables)
    }

    fun postLocalVideoTrack(track: LocalVideoTrack?) {
        // A non-null track gets a fresh VideoView added as its sink; a null track posts null,
        // which removes the view.
        val view = track?.let { VideoView(context).also(track::addSink) }

        call.postLocalVideoView(view)
    }

    fun postLocalAudioTrack(track: LocalAudioTrack?) {
    }

    fun postRemoteVideoTrack(track: RemoteVideoTrack?) {
        val view = track?.let { VideoView(context).also(track::addSink) }

        call.postRemoteVideoView(view)
    }

    fun postRemoteAudioTrack(track: RemoteAudioTrack?) {
    }

    /**
     * Fires the stats request in its own subscription, using the first chat, and returns Unit
     * immediately whatever the request's outcome.
     */
    fun sendTwilioCallStats(
        roomSid: String?,
        qualityLevels: List<NetworkQualityLevel>,
        audioStats: LocalTrackStats?,
        videoStats: LocalTrackStats?
    ): Observable<Unit> {
        val stats = chatSubject.take(1)
            .flatMap { chat -> sendTwilioStatsHandler.execute(SendCallStats(chat, roomSid, qualityLevels, audioStats, videoStats)) }

        stats.catchErrorJustComplete(null)
            .subscribe()
            .addTo(disposables)
        return Observable.just(Unit)
    }

    fun postSelfNetworkQuality(quality: NetworkQualityLevel) {
        selfNetworkQuality.onNext(quality)
    }

    fun postPeerNetworkQuality(quality: NetworkQualityLevel) {
        peerNetworkQuality.onNext(quality)
    }

    fun observeSelectedAudioDevice(): Observable<Optional<AudioDevice>> = call.observeAudioDevice()

    // ##################### AUDIO MANAGEMENT ##################### //

    private fun configureAudioDevices() {
        // When containsExternalDevice reports true, only the first device in the list is
        // considered, and it is posted only if it is a Bluetooth or wired headset. Otherwise
        // earpiece or speaker is chosen from the speaker setting.
        audioSwitch.start { audioDevices, _ ->
            if (audioDevices.containsExternalDevice()) {
                when (audioDevices.first()) {
                    is AudioDevice.BluetoothHeadset ->call.postAudioDevice(audioDevices.first())
                    is AudioDevice.WiredHeadset -> call.postAudioDevice(audioDevices.first())
                    else -> {}
                }
            } else postAudioEarpieceOrSpeaker(audioDevices.toImmutableList())
        }

        // Each change of selected device or speaker flag reroutes the session. Headsets are used
        // directly. For earpiece or speaker, the device is recomputed from audioSwitch's current
        // list and the speaker flag. A new subscription is added each time this method runs.
        Observables.combineLatest(
            observeSelectedAudioDevice(),
            call.observeSpeakerEnabled()
        )
            .doOnNext { (audioDevice, speakerEnabled) ->
                val selectedAudioDevice: AudioDevice? = audioDevice.value
                when (selectedAudioDevice) {
                    is AudioDevice.BluetoothHeadset -> sessionWrapper.setAudioDevice(selectedAudioDevice)
                    is AudioDevice.WiredHeadset -> sessionWrapper.setAudioDevice(selectedAudioDevice)
                    // Picks from the latest devices reported by audioSwitch
                    is AudioDevice.Earpiece -> sessionWrapper.setAudioDevice(
                        getAudioEarpieceOrSpeaker(audioSwitch.availableAudioDevices, speakerEnabled)
                    )
                    is AudioDevice.Speakerphone -> sessionWrapper.setAudioDevice(
                        getAudioEarpieceOrSpeaker(audioSwitch.availableAudioDevices, speakerEnabled)
                    )
                    else -> {}
                }
            }
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Posts the earpiece when the speaker is off, or the speakerphone when it is on. If several
     * devices match, the last one posted is the one that remains.
     */
    private fun postAudioEarpieceOrSpeaker(audioDevices: List<AudioDevice>) {
        for (device in audioDevices) {
            when (device) {
                is AudioDevice.Earpiece -> if (!call.speakerEnabled) { call.postAudioDevice(device) }
                is AudioDevice.Speakerphone -> if (call.speakerEnabled) { call.postAudioDevice(device) }
                else -> {}
            }
        }
    }

    /**
     * Returns the first device matching the speaker flag, else the first device in the list, else
     * null for an empty list. Example: [Earpiece, Speakerphone] with speaker on gives
     * Speakerphone; [WiredHeadset] with speaker on falls back to WiredHeadset.
     */
    private fun getAudioEarpieceOrSpeaker(audioDevices: List<AudioDevice>, speakerEnabled: Boolean): AudioDevice? {
        return audioDevices.firstOrNull { audioDevice ->
            if (audioDevice is AudioDevice.Earpiece && !speakerEnabled) {
                true
            } else if (audioDevice is AudioDevice.Speakerphone && speakerEnabled) {
                true
            } else {
                false
            }
        } ?: audioDevices.firstOrNull()
    }

    // ##################### PARTICIPANT AND TIMEOUT MANAGEMENT ##################### //

    private fun observeCallStatus() {
        // The first IN_PROGRESS sends AcceptCall, and the flag blocks repeats. Outgoing calls
        // usually set the flag earlier in postRoomConnected, so they skip this.
        val stream = call.observeStatus()
            .filter { status -> status == CallStatus.IN_PROGRESS && !serverWasNotifiedCallConnected }
            .flatMap {
                serverWasNotifiedCallConnected = true
                notifyServerRoomConnectedOrAccepted(true)
            }

        stream.catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    /**
     * An outgoing call becomes IN_PROGRESS only once the room is connected and the remote
     * participant has joined. An incoming or connecting call needs only the room, plus a performed
     * start or accept.
     */
    private fun configureParticipants() {
        // Update call status for one participant
        Observables.combineLatest(
            roomConnected.distinctUntilChanged(),
            call.observeStatus(),
            remoteParticipantConnected.distinctUntilChanged()
        )
            .filter { triple -> triple.first && triple.second == CallStatus.OUTGOING && triple.third }
            .subscribe { call.postStatus(CallStatus.IN_PROGRESS) }
            .addTo(disposables)

        // Update call status for multiple participants
        Observables.combineLatest(
            roomConnected.distinctUntilChanged(),
            call.observeStatus()
        )
            .filter { pair -> pair.first && (pair.second == CallStatus.INCOMING || pair.second == CallStatus.CONNECTING) }
            .filter { startOrAcceptCallPerformed }
            .subscribe { call.postStatus(CallStatus.IN_PROGRESS) }
            .addTo(disposables)
    }

    /**
     * switchMap cancels the pending timer on every status change. For example, INCOMING then
     * CONNECTING restarts the 60 s count, and 60 s spent in OUTGOING ends the call as UNAVAILABLE
     * with notifiable set.
     */
    private fun configureTimeouts() {
        call.observeStatus()
            .switchMap { callStatus ->
                when (callStatus) {
                    CallStatus.INCOMING, CallStatus.CONNECTING -> Observable.timer(INCOMING_CALL_TIMEOUT, TimeUnit.MILLISECONDS).map { CallStatus.MISSED }
                    CallStatus.OUTGOING -> Observable.timer(OUTGOING_CALL_TIMEOUT, TimeUnit.MILLISECONDS).map { CallStatus.UNAVAILABLE }
                    else -> Observable.empty()
                }
            }
            .subscribe { status -> onCallEnded(status, true) }
            .addTo(disposables)

        // When the room is not connected while the status is IN_PROGRESS, a 10 s timer starts, and
        // reconnecting within it cancels the timer. Otherwise the call ends as ENDED with the
        // default notifiable argument.
        Observables.combineLatest(roomConnected, call.observeStatus())
            .map { pair -> !pair.first && pair.second == CallStatus.IN_PROGRESS }
            .distinctUntilChanged()
            .switchMap { opponentDisconnected ->
                if (opponentDisconnected) {
                    Observable.timer(OPPONENT_LOST_TIMEOUT, TimeUnit.MILLISECONDS)
                } else {
                    Observable.empty()
                }
            }
            .subscribe { onCallEnded(CallStatus.ENDED) }
            .addTo(disposables)
    }

    /**
     * During IN_PROGRESS, elapsed milliseconds since entering that status are posted each second,
     * starting at about 1000 after the first second. ENDED stops updates and leaves the last
     * value. Every other status posts 0.
     */
    private fun configureDuration() {
        call.observeStatus()
            .switchMap { status ->
                when (status) {
                    CallStatus.ENDED -> Observable.empty()
                    CallStatus.IN_PROGRESS -> {
                        val startTime = Date().time
                        Observable.interval(1, TimeUnit.SECONDS).map { Date().time - startTime }
                    }
                    else -> Observable.just(0L)
                }
            }
            .subscribe { time -> call.postDuration(time) }
            .addTo(disposables)
    }

    // ##################### CALL SETTINGS AND CONFIGURATION MANAGEMENT ##################### //

    private fun configureRingtone() {
        // The ring tone plays only for INCOMING while the user is online, and an unknown online
        // state counts as online. distinctUntilChanged stops repeated play and stop calls.
        Observables.combineLatest(
            call.observeStatus(),
            profileModel.isOnline()
        )
            .map { (status, isOnline) -> (isOnline.value ?: true) && status == CallStatus.INCOMING }
            .distinctUntilChanged()
            .subscribe { inIncomingCallAndIsCurrentUserOnline ->
                if (inIncomingCallAndIsCurrentUserOnline) {
                    ringTone?.play()
                } else {
                    ringTone?.stop()
                }
            }
            .addTo(disposables)

        // The dial tone plays for exactly as long as the status is OUTGOING.
        call.observeStatus()
            .map { status -> status == CallStatus.OUTGOING }
            .distinctUntilChanged()
            .subscribe { inOutgoingCall -> if (inOutgoingCall) dialTone?.play() else dialTone?.stop() }
            .addTo(disposables)
    }

    /**
     * Turning video on saves the speaker state and forces the speaker on. Turning it off restores
     * the saved state only when a headset is selected. Example: speaker off, video on, speaker
     * becomes on; video off with a wired headset, speaker goes back to off; with the earpiece
     * selected it stays on.
     */
    private fun configureCallSettings() {
        call.observeVideoEnabled()
            .subscribe { videoEnabled ->
                if (videoEnabled) {
                    speakerWasEnabled = call.speakerEnabled
                    call.postSpeakerEnabled(true)
                } else {
                    val audioDevice: AudioDevice? = call.selectedAudioDevice
                    // Restore the previous speaker state when a headset is selected
                    if (audioDevice is AudioDevice.BluetoothHeadset || audioDevice is AudioDevice.WiredHeadset) {
                        call.postSpeakerEnabled(speakerWasEnabled ?: false)
                    }
                }
            }
            .addTo(disposables)

        // Video changes made while the app is not visible are not published to the session.
        call.observeVideoEnabled()
            .subscribe { videoEnabled -> if (appMonitor.visible) sessionWrapper.publishVideo(videoEnabled) }
            .addTo(disposables)

        call.observeMicEnabled()
            .subscribe { micEnabled -> sessionWrapper.publishAudio(micEnabled) }
            .addTo(disposables)

        call.observeCycleCamera()
            .subscribe { sessionWrapper.cycleCamera() }
            .addTo(disposables)

        // The camera is reset only on ENDED, not on MISSED, UNAVAILABLE or other endings.
        call.observeStatus()
            .filter { callStatus -> callStatus == CallStatus.ENDED }
            .subscribe { sessionWrapper.resetCamera() }
            .addTo(disposables)
    }

    /**
     * While the room is connected, stats are requested every 5 s, first 5 s after connecting;
     * requests stop when the room disconnects.
     */
    private fun configureStats() {
        observeRoomConnected()
            .switchMap { roomConnected ->
                if (roomConnected) {
                    Observable.interval(5, TimeUnit.SECONDS)
                } else {
                    Observable.empty()
                }
            }
            .subscribe { sessionWrapper.requestRoomStats() }
            .addTo(disposables)
    }

    // ##################### UTILS FUNCTIONS ##################### //

    fun observeRoomConnected(): Observable<Boolean> {
        return roomConnected.distinctUntilChanged()
    }

    /**
     * Records both users as participants only for outgoing calls, and silently skips when either
     * user id is unknown.
     */
    private fun doOnOutgoingCall(currentChat: Chat) {
        if (call.status != CallStatus.OUTGOING) {
            return
        }
        val currentUserId: String = appDataStorage.userId ?: return
        val remoteUserId = currentChat.getOtherPrimaryUser(currentUserId)?.userId ?: return
        postParticipants(listOf(currentUserId, remoteUserId))
    }

    private val roomName: String?
        get() {
            val roomName = roomSubject.value
            return roomName?.value
        }

    /**
     * True only after a chat has been published and while the call is not already disconnected.
     */
    private val canEndCall: Boolean
        get() = !isDisconnected && chatSubject.hasValue()

    /**
     * Clearing roomConnected also stops stats polling. If the status is still IN_PROGRESS
     * afterwards, it starts the 10 s timer in configureTimeouts. isDisconnected blocks a second
     * end through canEndCall until something resets it.
     */
    private fun disconnect() {
        call.resetAudioVideoSettings()
        sessionWrapper.disconnect()
        postRoom(null)
        roomConnected.onNext(false)
        postParticipants(emptyList())
        startOrAcceptCallPerformed = false

        // reset disconnect state indicators
        disconnecting = false
        isDisconnected = true

        // reset any leftover network qualities when user disconnects
        selfNetworkQuality.onNext(NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN)
        peerNetworkQuality.onNext(NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN)
    }

    /**
     * Both a stored room name and a room in the session wrapper are required.
     */
    private fun isActive(): Boolean {
        return hasRoomName && sessionWrapper.hasRoom
    }

    private val hasRoomName: Boolean
        get() = roomName != null

    /**
     * CANCELLED and DECLINED always qualify. ENDED, MISSED and UNAVAILABLE qualify only in a
     * notifiable case, so ENDED with notifiableCase false sends no LeaveCall.
     */
    private val endingStatusCanNotifyServer: Boolean
        get() {
            val isEndStatusAndNotifiableCall = serverNotifiableCase && (call.status == CallStatus.ENDED || call.status == CallStatus.MISSED
                    || call.status == CallStatus.UNAVAILABLE)
            return isEndStatusAndNotifiableCall || call.status == CallStatus.CANCELLED || call.status == CallStatus.DECLINED
        }
}
