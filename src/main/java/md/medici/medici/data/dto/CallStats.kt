package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/**
 * Telemetry summary of a video call: the room, the network quality levels
 * seen, optional audio/video track stats and the app's version and platform.
 */
@Serializable
data class CallStats(
    val roomSid: String,
    val networkQualityLevels: List<Int>,
    val audio: TrackStats? = null,
    val video: TrackStats? = null,
    val appVersion: String,
    val appPlatform: String,
)
