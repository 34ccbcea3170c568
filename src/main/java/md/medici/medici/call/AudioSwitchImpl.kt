/*
 * Implements AudioSwitch by forwarding each property and method unchanged to one Twilio
 * AudioSwitch.
 */
package md.medici.medici.call

import android.content.Context
import com.twilio.audioswitch.AudioDevice

/**
 * AudioSwitch over Twilio's com.twilio.audioswitch.AudioSwitch.
 */
class AudioSwitchImpl(context: Context) : AudioSwitch {
    /**
     * Built from the application context, so the switch holds no reference to an activity.
     */
    private val audioSwitch = com.twilio.audioswitch.AudioSwitch(context.applicationContext)

    override val availableAudioDevices: List<AudioDevice>
        get() = audioSwitch.availableAudioDevices

    override val selectedAudioDevice: AudioDevice?
        get() = audioSwitch.selectedAudioDevice

    override fun start(listener: (audioDevices: List<AudioDevice>, selectedAudioDevice: AudioDevice?) -> Unit) =
        audioSwitch.start(listener)

    override fun stop() = audioSwitch.stop()

    override fun activate() = audioSwitch.activate()

    override fun deactivate() = audioSwitch.deactivate()

    override fun selectDevice(device: AudioDevice?) = audioSwitch.selectDevice(device)
}
