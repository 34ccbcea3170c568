/*
 * Converts Twilio network quality levels to integers and to Wi-Fi icon drawables, and checks
 * whether a list of audio devices includes a headset.
 */
package md.medici.medici.utils.extensions

import com.twilio.audioswitch.AudioDevice
import com.twilio.video.NetworkQualityLevel
import md.medici.medici.R

/**
 * Null and UNKNOWN both map to 0, the same as level zero, so the result always lies in 0..5.
 */
fun NetworkQualityLevel?.toInt() = when (this) {
    NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN -> 0
    NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ZERO -> 0
    NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ONE -> 1
    NetworkQualityLevel.NETWORK_QUALITY_LEVEL_TWO -> 2
    NetworkQualityLevel.NETWORK_QUALITY_LEVEL_THREE -> 3
    NetworkQualityLevel.NETWORK_QUALITY_LEVEL_FOUR -> 4
    NetworkQualityLevel.NETWORK_QUALITY_LEVEL_FIVE -> 5
    null -> 0
}

val NetworkQualityLevel.drawable: Int
    get() = when (this) {
        // No icon is given for UNKNOWN. Android never assigns 0 as a resource id.
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN -> 0
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ZERO -> R.drawable.ic_wifi0
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ONE -> R.drawable.ic_wifi1
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_TWO -> R.drawable.ic_wifi2
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_THREE -> R.drawable.ic_wifi3
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_FOUR -> R.drawable.ic_wifi4
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_FIVE -> R.drawable.ic_wifi5
    }

/**
 * Returns true if at least one device is a Bluetooth or wired headset, and false for an empty
 * list.
 */
fun List<AudioDevice>.containsExternalDevice() = any { audioDevice ->
    audioDevice is AudioDevice.BluetoothHeadset
            || audioDevice is AudioDevice.WiredHeadset
}
