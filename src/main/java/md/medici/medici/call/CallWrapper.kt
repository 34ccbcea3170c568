/*
 * Declares how CallManager drives one chat's call. The start, accept and end commands return
 * Completables, while the onCall methods return nothing. The call property exposes the shared Call
 * state, and the two network-quality streams cover this user and the peer.
 */
package md.medici.medici.call

import com.twilio.video.NetworkQualityLevel
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * One chat's call as CallManager drives it, over the video service that carries it.
 */
interface CallWrapper {
    val call: Call
    val sessionId: String?

    fun startCall(chatId: String, launchWithVideo: Boolean): Completable
    fun acceptCall(): Completable
    fun endCall(status: CallStatus, notifiableCase: Boolean = false): Completable

    fun onCallReceived(chatId: String, sessionId: String, currentUserConnected: Boolean)
    fun onCallAcceptedOnOtherDevice()
    fun onCallEnded(status: CallStatus, notifiableCase: Boolean = false)

    fun postParticipants(value: List<String>)
    fun selfNetworkQuality(): Observable<NetworkQualityLevel>
    fun peerNetworkQuality(): Observable<NetworkQualityLevel>
}
