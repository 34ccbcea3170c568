package md.medici.medici.call

import com.twilio.audioswitch.AudioDevice

/**
 * Picks the device a call's audio goes through (earpiece, speaker, wired or Bluetooth headset).
 */
interface AudioSwitch {
    /**
     * The current devices, readable without waiting for the listener of start.
     */
    val availableAudioDevices: List<AudioDevice>
    val selectedAudioDevice: AudioDevice?

    /** Starts listening for devices; the listener gets the devices and the selected one. */
    fun start(listener: (audioDevices: List<AudioDevice>, selectedAudioDevice: AudioDevice?) -> Unit)
    /**
     * Ends the listening that start began.
     */
    fun stop()
    fun activate()
    fun deactivate()
    fun selectDevice(device: AudioDevice?)
}
