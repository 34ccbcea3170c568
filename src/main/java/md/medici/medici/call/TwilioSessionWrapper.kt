/*
 * Runs one video call session over the Twilio Video SDK. It builds the local microphone and camera
 * tracks, connects to a room with fixed codec, encoding and network-quality settings, and passes
 * room, participant and track events to callWrapper through its post methods. Mutable state (room,
 * local tracks, the single tracked remote participant and the collected stats) is shared between
 * the public calls and the SDK listener callbacks, which this class receives itself. callWrapper
 * must be assigned before connect, disconnect or any callback runs. connect saves the system
 * microphone mute flag and disconnect restores it; onStats gathers the numbers that disconnect
 * sends once the call reports ENDED.
 */
package md.medici.medici.call

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.widget.Toast
import com.twilio.audioswitch.AudioDevice
import com.twilio.video.AudioCodec
import com.twilio.video.ConnectOptions
import com.twilio.video.EncodingParameters
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalAudioTrackPublication
import com.twilio.video.LocalDataTrack
import com.twilio.video.LocalDataTrackPublication
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalTrackStats
import com.twilio.video.LocalVideoTrack
import com.twilio.video.LocalVideoTrackPublication
import com.twilio.video.NetworkQualityConfiguration
import com.twilio.video.NetworkQualityLevel
import com.twilio.video.NetworkQualityVerbosity
import com.twilio.video.OpusCodec
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.StatsListener
import com.twilio.video.StatsReport
import com.twilio.video.TwilioException
import com.twilio.video.Video
import com.twilio.video.VideoCodec
import com.twilio.video.Vp8Codec
import md.medici.medici.R
import md.medici.medici.data.dto.CallErrorEvent
import timber.log.Timber

/**
 * Implements every listener itself, so the same instance is passed to Video.connect, setListener
 * and getStats, and all events arrive here.
 */
class TwilioSessionWrapper constructor(private val context: Context, private val audioSwitch: AudioSwitch) :
    TwilioCallSessionWrapper,
    Room.Listener,
    RemoteParticipant.Listener,
    LocalParticipant.Listener,
    StatsListener {

    companion object {
        //region Room Properties
        const val PREF_SENDER_MAX_AUDIO_BITRATE_DEFAULT = 0
        /**
         * Both bitrate defaults go unchanged into EncodingParameters through the
         * encodingParameters getter.
         */
        const val PREF_SENDER_MAX_VIDEO_BITRATE_DEFAULT = 0
        const val PREF_ENABLE_AUTOMATIC_SUBSCRIPTION_DEFAULT = true
        const val PREF_VIDEO_CODEC_DEFAULT = "VP8"
        const val PREF_VP8_SIMULCAST_DEFAULT = false
        const val PREF_AUDIO_CODEC_DEFAULT = "opus"
    }

    /**
     * lateinit, so reading it before assignment throws; nearly every callback and public method
     * reads it.
     */
    override lateinit var callWrapper: TwilioCallWrapper

    /**
     * Becomes true once connect has assigned room.
     */
    override val hasRoom: Boolean
        get() = room != null

    private var room: Room? = null
    private var localParticipant: LocalParticipant? = null
    /**
     * Only one remote participant is tracked; it is replaced by each onParticipantConnected and
     * cleared only when that same object disconnects.
     */
    private var remoteParticipant: RemoteParticipant? = null
    private var localAudioTrack: LocalAudioTrack? = null
    private var localVideoTrack: LocalVideoTrack? = null
    /**
     * These two stats fields are overwritten on each onStats call, cleared at the start of
     * connect, and read by disconnect when it sends the call stats.
     */
    private var audioCallTrackStats: LocalTrackStats? = null
    private var videoCallTrackStats: LocalTrackStats? = null
    /**
     * Gains one entry for each onStats call in which the local participant reports a level, so its
     * size counts the samples over the call.
     */
    private val networkQualityLevels = mutableListOf<NetworkQualityLevel>()

    /**
     * lazy runs the block once: without any camera the toast is shown on first access and null is
     * cached, so later accesses return null silently. The capturer starts on the front camera.
     */
    private val cameraCapturerCompat: CameraCapturerCompat? by lazy {
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            CameraCapturerCompat(context, CameraCapturerCompat.Source.FRONT_CAMERA)
        } else {
            Toast.makeText(context, R.string.camera_error, Toast.LENGTH_SHORT).show()
            null
        }
    }

    private var previousMicrophoneMute = false

    /**
     * Looked up again on every access; null when the service is not an AudioManager.
     */
    private val audioManager: AudioManager?
        get() {
            return when (val audio = context.getSystemService(Context.AUDIO_SERVICE)) {
                is AudioManager -> audio
                else -> null
            }
        }

    /**
     * Set from connect's roomSid and sent with every error report; empty when connect has not run.
     */
    private var sid: String? = null

    override fun connect(roomName: String, accessToken: String, roomSid: String, device: AudioDevice?) {

        // Clears the previous call's samples so the stats report covers only this session.
        zeroOutCallStats()

        // With a null device the audio switch is neither given a device nor activated here.
        if (device != null) {
            audioSwitch.selectDevice(device)
            audioSwitch.activate()
        }

        sid = roomSid

        val connectOptionsBuilder = ConnectOptions.Builder(accessToken).roomName(roomName)

        // Either missing track triggers creation, but createAudioAndVideoTracks builds only the
        // ones that are null. When room is null, publishAudio does nothing beyond that creation
        // check, so the tracks reach the room through the builder below.
        val needsToRecreateTracks = localAudioTrack == null || localVideoTrack == null

        if (needsToRecreateTracks) {
            createAudioAndVideoTracks()
            publishAudio(true)
        }

        // A track left null, for example after a permission failure, is simply not added, and the
        // room is joined without it.
        localAudioTrack?.apply {
            connectOptionsBuilder.audioTracks(listOf(this))
        }
        localVideoTrack?.apply {
            connectOptionsBuilder.videoTracks(listOf(this))
        }

        connectOptionsBuilder.preferAudioCodecs(listOf(audioCodec))
        connectOptionsBuilder.preferVideoCodecs(listOf(videoCodec))
        connectOptionsBuilder.encodingParameters(encodingParameters)
        connectOptionsBuilder.enableAutomaticSubscription(enableAutomaticSubscription)
        // Minimal verbosity for both the local and the remote participant; levels arrive through
        // the two onNetworkQualityLevelChanged overloads.
        connectOptionsBuilder.enableNetworkQuality(true)
        connectOptionsBuilder.networkQualityConfiguration(
            NetworkQualityConfiguration(
                NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL,
                NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL
            )
        )
        // room is assigned at once, but connection success or failure arrives later via
        // onConnected or onConnectFailure. The microphone is then unmuted after its prior state is
        // saved.
        room = Video.connect(context, connectOptionsBuilder.build(), this)
        configureMicrophoneMute(true)
    }

    override fun disconnect() {
        // Only Error is caught here, not Exception, so the stats and disconnect steps still run if
        // stopping the audio switch fails that way.
        try {
            audioSwitch.stop()
        } catch (er: Error) {
            Timber.e(er, "Error while stopping audio switch.")
        }

        // Once the call ends, send the collected call stats
        callWrapper.call
            .observeStatus()
            .filter { callStatus ->
                callStatus == CallStatus.ENDED
                        && networkQualityLevels.isNotEmpty()
            }
            .take(1)
            .flatMap {
                // Runs once, on the first ENDED status while at least one quality sample exists;
                // with no samples nothing is sent. room?.sid and the stats are read when ENDED
                // arrives, not when disconnect is called.
                callWrapper.sendTwilioCallStats(
                    room?.sid,
                    networkQualityLevels,
                    audioCallTrackStats,
                    videoCallTrackStats
                )
            }
            .subscribe()
        // The UI is told the peer left before the room disconnects; tracks are released later in
        // onDisconnected.
        postRemoteParticipantConnected(false)
        room?.disconnect()
        // Restores the mute state saved by connect.
        configureMicrophoneMute(false)
    }

    /**
     * Tries to create tracks if the video track is missing, then acts only when both a room local
     * participant and a video track exist. Unpublishing also posts null so the local preview is
     * cleared; publishing reaches the UI through onVideoTrackPublished.
     */
    override fun publishVideo(shouldPublish: Boolean) {
        if (localVideoTrack == null) {
            createAudioAndVideoTracks()
        }
        room?.localParticipant?.let { participant ->
            localVideoTrack?.let { track ->
                if (shouldPublish) {
                    participant.publishTrack(track)
                } else {
                    participant.unpublishTrack(track)
                    callWrapper.postLocalVideoTrack(null)
                }
            }
        }
    }

    /**
     * Mirrors publishVideo for the microphone track, posting a null local audio track on
     * unpublish.
     */
    override fun publishAudio(shouldPublish: Boolean) {
        if (localAudioTrack == null) {
            createAudioAndVideoTracks()
        }
        room?.localParticipant?.let { participant ->
            localAudioTrack?.let { track ->
                if (shouldPublish) {
                    participant.publishTrack(track)
                } else {
                    participant.unpublishTrack(track)
                    callWrapper.postLocalAudioTrack(null)
                }
            }
        }
    }

    override fun setAudioDevice(device: AudioDevice?) {
        audioSwitch.selectDevice(device)
    }

    /**
     * Posts true only when the capturer is on the back camera after the switch.
     */
    override fun cycleCamera() {
        cameraCapturerCompat?.apply {
            switchCamera()
            callWrapper.postUseBackCamera(cameraSource == CameraCapturerCompat.Source.BACK_CAMERA)
        }
    }

    /**
     * Switches at most once, back to initialSource, and posts nothing to callWrapper. Reading
     * cameraCapturerCompat here can trigger its lazy creation.
     */
    override fun resetCamera() {
        cameraCapturerCompat?.apply {
            if (this.cameraSource != initialSource) {
                this.switchCamera()
            }
        }
    }

    /**
     * Results arrive asynchronously in onStats; nothing happens without a room.
     */
    override fun requestRoomStats() {
        room?.apply {
            getStats(this@TwilioSessionWrapper)
        }
    }

    override fun selectAudioDevice(device: AudioDevice) {
        audioSwitch.selectDevice(device)
    }

    private fun zeroOutCallStats() {
        audioCallTrackStats = null
        videoCallTrackStats = null
        networkQualityLevels.clear()
    }

    //region Room.Listener callbacks

    override fun onConnected(room: Room) {
        // Posts the connection first, then registers for local participant events.
        callWrapper.postRoomConnected(true)
        localParticipant = room.localParticipant
        localParticipant?.setListener(this)
        val isInVideoRoom = callWrapper.call.videoEnabled
        // In a video room the first published local video track is posted; if none is published
        // yet, video is unpublished instead. Without a localVideoTrack nothing is done for video.
        if (isInVideoRoom) {
            localVideoTrack?.apply {
                localParticipant?.localVideoTracks?.firstOrNull()?.let {
                    callWrapper.postLocalVideoTrack(it.localVideoTrack)
                } ?: run {
                    publishVideo(false)
                }
            }
        } else {
            // Outside a video room, publishVideo(false) may first create the camera track and then
            // unpublishes it.
            publishVideo(false)
        }
        // Only the first participant already in the room is handled, through the same path as a
        // newly joined one.
        room.remoteParticipants.firstOrNull()?.let {
            onParticipantConnected(room, it)
        }
    }

    override fun onDisconnected(room: Room, twilioException: TwilioException?) {
        // Unpublishing posts null local tracks; releasing and nulling both tracks makes the next
        // connect create fresh ones.
        publishAudio(false)
        publishVideo(false)
        localAudioTrack?.release()
        localAudioTrack = null
        localVideoTrack?.release()
        localVideoTrack = null
        audioSwitch.deactivate()
        // Errors are reported only when the SDK supplies an exception.
        twilioException?.apply { log(this, CallErrorEvent.CALL_ERROR_EVENT_DISCONNECT) }
    }

    override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) {
        // Compared by reference, so a departure of any other participant is ignored.
        if (this.remoteParticipant == remoteParticipant) {
            this.remoteParticipant = null
            postRemoteParticipantConnected(false)
        }
    }

    /**
     * Releases both tracks so a later connect rebuilds them; room keeps its value.
     */
    override fun onConnectFailure(room: Room, twilioException: TwilioException) {
        Timber.e("Room ${room.sid} failed to connect")
        Timber.e("$twilioException")
        callWrapper.postNotifyRoomConnectedFailed()
        log(twilioException, CallErrorEvent.CALL_ERROR_EVENT_FAIL_TO_CONNECT)
        localAudioTrack?.release()
        localAudioTrack = null
        localVideoTrack?.release()
        localVideoTrack = null
        audioSwitch.deactivate()
    }

    override fun onReconnecting(room: Room, twilioException: TwilioException) {
        log(twilioException, CallErrorEvent.CALL_ERROR_EVENT_RECONNECTING)
    }

    override fun onReconnected(room: Room) {
        //stub
    }

    override fun onRecordingStarted(room: Room) {
    }

    override fun onRecordingStopped(room: Room) {
    }

    //endregion

    //region Room.RemoteParticipant callbacks

    override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {
        Timber.d("Twilio onParticipantConnected Room: ${room.name}   RemoteParticipant: identity:${remoteParticipant.identity} sid:${remoteParticipant.sid}")
        this.remoteParticipant = remoteParticipant
        this.remoteParticipant?.setListener(this)
        postRemoteParticipantConnected(true)
    }

    private fun postRemoteParticipantConnected(connected: Boolean) {
        callWrapper.postRemoteParticipantConnected(connected)
    }

    //region RemoteParticipantListener callbacks

    override fun onAudioTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        //TODO audio track published
    }

    override fun onAudioTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        //TODO audio track unpublished
    }

    override fun onAudioTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack
    ) {
        // Subscribing posts the remote audio track; unsubscribing and disabling post null, and
        // onAudioTrackEnabled posts nothing.
        callWrapper.postRemoteAudioTrack(remoteAudioTrack)
    }

    override fun onAudioTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        twilioException: TwilioException
    ) {
        log(twilioException, CallErrorEvent.CALL_ERROR_EVENT_FAIL_TO_SUBSCRIBE_AUDIO_TRACK)
    }

    override fun onAudioTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack
    ) {
        callWrapper.postRemoteAudioTrack(null)
    }

    override fun onAudioTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        //TODO audio track enabled
    }

    override fun onAudioTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        callWrapper.postRemoteAudioTrack(null)
    }

    override fun onVideoTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        //TODO video track published
    }

    override fun onVideoTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        // Unpublishing posts null, while onVideoTrackUnsubscribed posts nothing.
        callWrapper.postRemoteVideoTrack(null)
    }

    override fun onVideoTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) {
        Timber.d("Twilio onVideoTrackSubscribed RemoteParticipant: identity:${remoteParticipant.identity} sid:${remoteParticipant.sid}")
        callWrapper.postRemoteVideoTrack(remoteVideoTrack)
    }

    override fun onVideoTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        twilioException: TwilioException
    ) {
        log(twilioException, CallErrorEvent.CALL_ERROR_EVENT_FAIL_TO_SUBSCRIBE_VIDEO_TRACK)
    }

    override fun onVideoTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) {
    }

    override fun onVideoTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        //TODO video track enabled
    }

    override fun onVideoTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        //TODO video track disabled
    }

    override fun onDataTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication
    ) {
        //TODO data track published
    }

    override fun onDataTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        twilioException: TwilioException
    ) {
        //TODO data track subscription failed
    }

    override fun onDataTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack
    ) {
        //TODO data track subscribed
    }

    override fun onDataTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication
    ) {
        //TODO data track unpublished
    }

    override fun onDataTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack
    ) {
        //TODO data track unsubscribed
    }

    /**
     * This listener receives the remote peer's level; the
     * LocalParticipant overload reports the user's own level.
     */
    override fun onNetworkQualityLevelChanged(remoteParticipant: RemoteParticipant, networkQualityLevel: NetworkQualityLevel) {
        callWrapper.postPeerNetworkQuality(networkQualityLevel)
    }
    //endregion

    //endregion

    //region LocalParticipant.Listener callbacks
    override fun onAudioTrackPublished(
        localParticipant: LocalParticipant,
        localAudioTrackPublication: LocalAudioTrackPublication
    ) {

    }

    override fun onAudioTrackPublicationFailed(
        localParticipant: LocalParticipant,
        localAudioTrack: LocalAudioTrack,
        twilioException: TwilioException
    ) {
        log(twilioException, CallErrorEvent.CALL_ERROR_EVENT_FAIL_TO_PUBLISH_AUDIO_TRACK)
    }

    override fun onVideoTrackPublished(
        localParticipant: LocalParticipant,
        localVideoTrackPublication: LocalVideoTrackPublication
    ) {
        // This is where a track published via publishVideo(true) is handed to the UI.
        callWrapper.postLocalVideoTrack(localVideoTrackPublication.localVideoTrack)
    }

    override fun onVideoTrackPublicationFailed(
        localParticipant: LocalParticipant,
        localVideoTrack: LocalVideoTrack,
        twilioException: TwilioException
    ) {
        log(twilioException, CallErrorEvent.CALL_ERROR_EVENT_FAIL_TO_PUBLISH_VIDEO_TRACK)
    }

    override fun onDataTrackPublished(
        localParticipant: LocalParticipant,
        localDataTrackPublication: LocalDataTrackPublication
    ) {
        //TODO: data track published
    }

    override fun onDataTrackPublicationFailed(
        localParticipant: LocalParticipant,
        localDataTrack: LocalDataTrack,
        twilioException: TwilioException
    ) {
        //TODO: data track publication failed
    }

    /**
     * Counterpart of the remote-participant overload above; this one reports the user's own level.
     */
    override fun onNetworkQualityLevelChanged(localParticipant: LocalParticipant, networkQualityLevel: NetworkQualityLevel) {
        callWrapper.postSelfNetworkQuality(networkQualityLevel)
    }
    //endregion

    override fun onStats(statsReports: List<StatsReport>) {
        // Only the first report is read, and an empty list changes nothing. A level is appended
        // only when localParticipant is set and has one, while the track stats keep just the
        // latest sample, e.g. three requests give three levels but one pair of stats.
        statsReports.firstOrNull()?.apply {
            // Network quality levels
            localParticipant?.networkQualityLevel?.apply {
                networkQualityLevels.add(this)
            }
            // audio and video stats
            audioCallTrackStats = localAudioTrackStats.firstOrNull()
            videoCallTrackStats = localVideoTrackStats.firstOrNull()
        }
    }

    private val enableAutomaticSubscription: Boolean
        get() = PREF_ENABLE_AUTOMATIC_SUBSCRIPTION_DEFAULT

    /**
     * Each track is created only if still null. If the audio creation throws, video creation is
     * skipped for this call, and a later call retries both.
     */
    private fun createAudioAndVideoTracks() {
        // Share your microphone
        try {
            if (localAudioTrack == null)
                localAudioTrack = LocalAudioTrack.create(context, true)

            // Evaluating cameraCapturerCompat in the condition runs the lazy block, and the lazy
            // value then stays the same, so the non-null assertion holds.
            if (localVideoTrack == null && cameraCapturerCompat != null)
                localVideoTrack = LocalVideoTrack.create(context, true, cameraCapturerCompat!!)
        } catch (e: IllegalStateException) {
            // Avoid crashing because user hasn't given mic/camera permissions
            Timber.d("createAudioAndVideoTracks Caught Exception: $e")
            Timber.d("Permissions have not yet been granted for Twilio Audio and Video")
        }
    }

    private val audioCodec: AudioCodec
        get() = OpusCodec()

    private val videoCodec: VideoCodec
        get() = Vp8Codec(PREF_VP8_SIMULCAST_DEFAULT)

    /**
     * Combines the two bitrate constants in audio, video order.
     */
    private val encodingParameters: EncodingParameters
        get() {
            val maxAudioBitrate = PREF_SENDER_MAX_AUDIO_BITRATE_DEFAULT

            val maxVideoBitrate = PREF_SENDER_MAX_VIDEO_BITRATE_DEFAULT

            return EncodingParameters(maxAudioBitrate, maxVideoBitrate)
        }

    private fun log(twilioException: TwilioException, event: CallErrorEvent) {
        // When the exception has no message, nothing is sent to callWrapper.
        val errorMessage = twilioException.localizedMessage
        errorMessage?.run {
            callWrapper.notifyServerTwilioException(this, sid.orEmpty(), event)
        }
    }

    /**
     * true saves the current mute flag and unmutes; false writes the saved flag back. Example: mic
     * muted before a call, so true stores true and unmutes, and disconnect's false mutes it again.
     * Two connects without a disconnect between them save false the second time.
     */
    private fun configureMicrophoneMute(disableMute: Boolean) {
        audioManager?.apply {
            if (disableMute) {
                previousMicrophoneMute = isMicrophoneMute
                setMicrophoneMute(false)
            } else {
                isMicrophoneMute = previousMicrophoneMute
            }
        }
    }
}
