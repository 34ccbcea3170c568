/*
 * Use-case request carrying one call's quality data: room sid, network quality levels seen, and
 * optional local audio and video track stats.
 */
package md.medici.medici.data.useCases.call

import com.twilio.video.LocalTrackStats
import com.twilio.video.NetworkQualityLevel

import io.reactivex.Observable

import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

class SendCallStats(
    val chat: Chat,
    val roomSid: String?,
    val qualityLevels: List<NetworkQualityLevel>,
    val audioStats: LocalTrackStats?,
    val videoStats: LocalTrackStats?
) : UseCase<Observable<String>>
