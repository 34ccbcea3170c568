package md.medici.medici.call

import com.twilio.audioswitch.AudioDevice

/**
 * Each session is bound to one call wrapper, which assigns itself before any other call.
 */
interface TwilioCallSessionWrapper {
    var callWrapper: TwilioCallWrapper

    fun connect(roomName: String, accessToken: String, roomSid: String, device: AudioDevice?)
    fun resetCamera()
    fun disconnect()
    fun publishAudio(shouldPublish: Boolean)
    fun publishVideo(shouldPublish: Boolean)
    fun cycleCamera()
    fun requestRoomStats()
    fun setAudioDevice(device: AudioDevice?)
    fun selectAudioDevice(device: AudioDevice)

    /**
     * Callers can check this to tell whether a room is held.
     */
    val hasRoom: Boolean
}
