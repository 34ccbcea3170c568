// Stand-in for the video library's native media layer (the real com.twilio:video-android stays the app's dependency;
// its native library can't load on the JVM): Robolectric shadows, named in robolectric.properties, which also
// instruments the library's package so that they take the place of the native calls. Local audio and video tracks
// carry no media; a room is connected for the name and token that VideoRooms granted, and the other side's app joins
// and leaves it through VideoRooms, as the backend learns of it. Only the members the app calls.
package md.medici.stub.device

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalAudioTrackPublication
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.LocalVideoTrackPublication
import com.twilio.video.NetworkQualityLevel
import com.twilio.video.RemoteParticipant
import com.twilio.video.Room
import com.twilio.video.StatsListener
import com.twilio.video.StatsReport
import com.twilio.video.TrackPriority
import com.twilio.video.TwilioException
import com.twilio.video.Video
import java.util.UUID
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import org.robolectric.util.ReflectionHelpers.callConstructor
import org.robolectric.util.ReflectionHelpers.callInstanceMethod
import tvi.webrtc.VideoCapturer
import tvi.webrtc.VideoSink

/**
 * The video service's rooms, by name: the tokens it granted, who is in each room and what tracks ("audio", "video")
 * each publishes there. The backend grants a token with a call's room and tells who joins or leaves it.
 */
object VideoRooms {
    private class Grant(val room: String, val identity: String)

    private val grants = hashMapOf<String, Grant>()
    private val members = hashMapOf<String, MutableMap<String, MutableSet<String>>>()
    private val connected = mutableListOf<RoomShadow>()
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** A new token that lets [identity] into [room] */
    @Synchronized
    fun grant(room: String, identity: String): String = "AT" + UUID.randomUUID().toString().replace("-", "").also { grants["AT$it"] = Grant(room, identity) }

    /** [identity] joins [room]; the rooms connected on this device hear of it */
    @Synchronized
    fun join(room: String, identity: String) {
        if (members.getOrPut(room) { linkedMapOf() }.putIfAbsent(identity, linkedSetOf()) != null) return
        connected.filter { it.name == room && it.identity != identity }.forEach { r -> main.post { r.participantConnected(identity) } }
    }

    /** [identity] leaves [room]; the rooms connected on this device hear of it */
    @Synchronized
    fun leave(room: String, identity: String) {
        if (members[room]?.remove(identity) == null) return
        connected.filter { it.name == room && it.identity != identity }.forEach { r -> main.post { r.participantDisconnected(identity) } }
    }

    /** The kinds of tracks [identity] publishes in [room] */
    @Synchronized
    fun published(room: String, identity: String): Set<String> = members[room]?.get(identity).orEmpty().toSet()

    @Synchronized
    internal fun publish(room: RoomShadow, kind: String, published: Boolean) {
        members[room.name]?.get(room.identity)?.let { if (published) it += kind else it -= kind }
    }

    /** Connects [room] as the holder of [token], if it is for that room; it hears of the identities already in it after any earlier news */
    @Synchronized
    internal fun connect(room: RoomShadow, token: String): Boolean {
        // A granted token stays valid until reset, however often it is used; the service's access
        // tokens expire after their time to live.
        val grant = grants[token]?.takeIf { it.room == room.name } ?: return false
        room.identity = grant.identity
        val others = members[room.name]?.keys?.filter { it != grant.identity }.orEmpty()
        join(room.name, grant.identity)
        connected += room
        main.post { room.connected(others) }
        return true
    }

    @Synchronized
    internal fun disconnect(room: RoomShadow): Boolean = connected.remove(room).also { if (it) leave(room.name, room.identity) }

    @Synchronized
    internal fun reset() {
        grants.clear()
        members.clear()
        connected.clear()
    }

    internal fun post(action: () -> Unit) = main.post(action)
}

@Implements(Video::class)
class VideoShadow {
    companion object {
        /** Connects the options' room with their token and tracks; the listener hears on the main thread */
        @Implementation
        @JvmStatic
        fun connect(context: Context, options: ConnectOptions, listener: Room.Listener): Room {
            val room = callConstructor(Room::class.java, from(Context::class.java, context), from(String::class.java, callInstanceMethod<String>(options, "getRoomName")),
                from(Handler::class.java, null), from(Room.Listener::class.java, listener))
            Shadow.extract<RoomShadow>(room).connect(callInstanceMethod(options, "getAccessToken"),
                callInstanceMethod<List<LocalAudioTrack>>(options, "getAudioTracks"), callInstanceMethod<List<LocalVideoTrack>>(options, "getVideoTracks"))
            return room
        }

        @Resetter
        @JvmStatic
        fun reset() = VideoRooms.reset()
    }
}

@Implements(Room::class)
class RoomShadow {
    @RealObject
    private lateinit var real: Room
    internal lateinit var name: String
    internal var identity = ""
    private lateinit var listener: Room.Listener
    private val sid = "RM" + UUID.randomUUID().toString().replace("-", "")
    private var localParticipant: LocalParticipant? = null
    private val remoteParticipants = linkedMapOf<String, RemoteParticipant>()
    private var audioTracks = listOf<LocalAudioTrack>()
    private var videoTracks = listOf<LocalVideoTrack>()

    @Implementation
    protected fun __constructor__(context: Context, name: String, handler: Handler?, listener: Room.Listener) {
        this.name = name
        this.listener = listener
    }

    internal fun connect(token: String, audioTracks: List<LocalAudioTrack>, videoTracks: List<LocalVideoTrack>) {
        this.audioTracks = audioTracks
        this.videoTracks = videoTracks
        if (!VideoRooms.connect(this, token)) VideoRooms.post {
            listener.onConnectFailure(real, callConstructor(TwilioException::class.java, from(Int::class.javaPrimitiveType, TwilioException.ACCESS_TOKEN_INVALID_EXCEPTION),
                from(String::class.java, "Invalid Access Token"), from(String::class.java, null)))
        }
    }

    /** On the main thread, once in the room: the options' tracks are published, then the listener hears */
    internal fun connected(others: List<String>) {
        val local = callConstructor(LocalParticipant::class.java, from(Long::class.javaPrimitiveType, 0L), from(String::class.java, "PA" + sid.drop(2)),
            from(String::class.java, identity), from(String::class.java, null), from(List::class.java, null), from(List::class.java, null), from(List::class.java, null),
            from(com.twilio.video.VideoEncodingMode::class.java, null), from(Handler::class.java, null))
        Shadow.extract<LocalParticipantShadow>(local).room = this
        audioTracks.forEach { local.publishTrack(it) }
        videoTracks.forEach { local.publishTrack(it) }
        localParticipant = local
        others.forEach { remoteParticipants[it] = remote(it) }
        listener.onConnected(real)
    }

    private fun remote(identity: String) = callConstructor(RemoteParticipant::class.java, from(String::class.java, identity), from(String::class.java, "PA" + UUID.randomUUID().toString().replace("-", "")),
        from(List::class.java, null), from(List::class.java, null), from(List::class.java, null), from(Handler::class.java, null), from(Long::class.javaPrimitiveType, 0L))

    internal fun participantConnected(identity: String) {
        if (localParticipant == null || identity in remoteParticipants) return
        listener.onParticipantConnected(real, remote(identity).also { remoteParticipants[identity] = it })
    }

    internal fun participantDisconnected(identity: String) {
        remoteParticipants.remove(identity)?.let { listener.onParticipantDisconnected(real, it) }
    }

    @Implementation
    fun getName() = name

    @Implementation
    fun getSid() = sid

    @Implementation
    fun getLocalParticipant() = localParticipant

    @Implementation
    fun getRemoteParticipants() = remoteParticipants.values.toList()

    /** One report for the room's connection; no media, so no track stats */
    @Implementation
    fun getStats(statsListener: StatsListener) {
        VideoRooms.post { statsListener.onStats(listOf(callConstructor(StatsReport::class.java, from(String::class.java, "PC" + sid.drop(2))))) }
    }

    @Implementation
    fun disconnect() {
        if (!VideoRooms.disconnect(this)) return
        VideoRooms.post {
            localParticipant = null
            remoteParticipants.clear()
            listener.onDisconnected(real, null)
        }
    }
}

@Implements(LocalParticipant::class)
class LocalParticipantShadow {
    @RealObject
    private lateinit var real: LocalParticipant
    internal lateinit var room: RoomShadow
    private var listener: LocalParticipant.Listener? = null
    private val audio = mutableListOf<LocalAudioTrackPublication>()
    private val video = mutableListOf<LocalVideoTrackPublication>()

    @Implementation
    protected fun __constructor__(handle: Long, sid: String, identity: String, region: String?, audio: List<*>?, video: List<*>?, data: List<*>?,
                                  mode: com.twilio.video.VideoEncodingMode?, handler: Handler?) = Unit

    /** No media is measured */
    @Implementation
    fun getNetworkQualityLevel() = NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN

    @Implementation
    fun getLocalAudioTracks() = audio.toList()

    @Implementation
    fun getLocalVideoTracks() = video.toList()

    @Implementation
    fun setListener(listener: LocalParticipant.Listener?) {
        this.listener = listener
    }

    @Implementation
    fun publishTrack(track: LocalAudioTrack): Boolean {
        if (audio.any { it.localAudioTrack === track }) return false
        val publication = callConstructor(LocalAudioTrackPublication::class.java, from(String::class.java, "MT" + UUID.randomUUID().toString().replace("-", "")),
            from(LocalAudioTrack::class.java, track), from(TrackPriority::class.java, TrackPriority.STANDARD), from(Long::class.javaPrimitiveType, 0L))
        audio += publication
        VideoRooms.publish(room, "audio", true)
        VideoRooms.post { listener?.onAudioTrackPublished(real, publication) }
        return true
    }

    @Implementation
    fun publishTrack(track: LocalVideoTrack): Boolean {
        if (video.any { it.localVideoTrack === track }) return false
        val publication = callConstructor(LocalVideoTrackPublication::class.java, from(String::class.java, "MT" + UUID.randomUUID().toString().replace("-", "")),
            from(LocalVideoTrack::class.java, track), from(TrackPriority::class.java, TrackPriority.STANDARD), from(Long::class.javaPrimitiveType, 0L))
        video += publication
        VideoRooms.publish(room, "video", true)
        VideoRooms.post { listener?.onVideoTrackPublished(real, publication) }
        return true
    }

    @Implementation
    fun unpublishTrack(track: LocalAudioTrack): Boolean =
        audio.removeAll { it.localAudioTrack === track }.also { if (it) VideoRooms.publish(room, "audio", false) }

    @Implementation
    fun unpublishTrack(track: LocalVideoTrack): Boolean =
        video.removeAll { it.localVideoTrack === track }.also { if (it) VideoRooms.publish(room, "video", false) }
}

@Implements(RemoteParticipant::class)
class RemoteParticipantShadow {
    private lateinit var identity: String
    private lateinit var sid: String

    @Implementation
    protected fun __constructor__(identity: String, sid: String, audio: List<*>?, video: List<*>?, data: List<*>?, handler: Handler?, context: Long) {
        this.identity = identity
        this.sid = sid
    }

    @Implementation
    fun getIdentity() = identity

    @Implementation
    fun getSid() = sid

    /** The other side publishes no media here, so the listener never hears of tracks */
    @Implementation
    fun setListener(listener: RemoteParticipant.Listener?) = Unit
}

/** A microphone track with no media */
@Implements(LocalAudioTrack::class)
class LocalAudioTrackShadow {
    private var released = false

    @Implementation
    protected fun __constructor__(handle: Long, hash: String?, name: String?, enabled: Boolean, context: Context?) = Unit

    @Implementation
    fun release() {
        released = true
    }

    @Implementation
    fun isReleased() = released

    companion object {
        @Implementation
        @JvmStatic
        fun create(context: Context, enabled: Boolean): LocalAudioTrack = callConstructor(LocalAudioTrack::class.java, from(Long::class.javaPrimitiveType, 0L),
            from(String::class.java, null), from(String::class.java, UUID.randomUUID().toString()), from(Boolean::class.javaPrimitiveType, enabled), from(Context::class.java, context))
    }
}

/** A camera track with no media: its capturer is never started, its sinks get no frames */
@Implements(LocalVideoTrack::class)
class LocalVideoTrackShadow {
    private var released = false
    private val sinks = mutableListOf<VideoSink>()

    @Implementation
    protected fun __constructor__(handle: Long, enabled: Boolean, capturer: VideoCapturer?, format: com.twilio.video.VideoFormat?, track: tvi.webrtc.VideoTrack?,
                                  hash: String?, name: String?, context: Context?, helper: tvi.webrtc.SurfaceTextureHelper?, source: tvi.webrtc.VideoSource?) = Unit

    @Implementation
    fun addSink(sink: VideoSink) {
        sinks += sink
    }

    @Implementation
    fun release() {
        released = true
        sinks.clear()
    }

    @Implementation
    fun isReleased() = released

    companion object {
        @Implementation
        @JvmStatic
        fun create(context: Context, enabled: Boolean, capturer: VideoCapturer): LocalVideoTrack = callConstructor(LocalVideoTrack::class.java,
            from(Long::class.javaPrimitiveType, 0L), from(Boolean::class.javaPrimitiveType, enabled), from(VideoCapturer::class.java, capturer),
            from(com.twilio.video.VideoFormat::class.java, null), from(tvi.webrtc.VideoTrack::class.java, null), from(String::class.java, null),
            from(String::class.java, UUID.randomUUID().toString()), from(Context::class.java, context), from(tvi.webrtc.SurfaceTextureHelper::class.java, null),
            from(tvi.webrtc.VideoSource::class.java, null))
    }
}
