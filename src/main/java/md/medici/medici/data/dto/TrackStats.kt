/*
 * Holds the bytes sent, packets sent and round-trip time of a Twilio Video local track as a value
 * that can be serialized.
 */
package md.medici.medici.data.dto

import com.twilio.video.LocalTrackStats
import kotlinx.serialization.Serializable

@Serializable
data class TrackStats(
    val bytesSent: Long,
    val packetsSent: Int,
    val roundTripTime: Long,
) {
    companion object {
        /**
         * Copies each of the three fields as it is, with no conversion.
         */
        fun of(callStats: LocalTrackStats) =
            TrackStats(
                bytesSent = callStats.bytesSent,
                packetsSent = callStats.packetsSent,
                roundTripTime = callStats.roundTripTime,
            )
    }
}
