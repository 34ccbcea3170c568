/*
 * Lists the kinds of call failure; kotlinx serialization writes and reads each one as the
 * hyphenated string in its SerialName, not as the constant's name.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CallErrorEvent {
    @SerialName("fail-to-connect")
    CALL_ERROR_EVENT_FAIL_TO_CONNECT,

    @SerialName("disconnect")
    CALL_ERROR_EVENT_DISCONNECT,

    @SerialName("reconnecting")
    CALL_ERROR_EVENT_RECONNECTING,

    @SerialName("fail-to-publish-audio-track")
    CALL_ERROR_EVENT_FAIL_TO_PUBLISH_AUDIO_TRACK,

    @SerialName("fail-to-publish-video-track")
    CALL_ERROR_EVENT_FAIL_TO_PUBLISH_VIDEO_TRACK,

    /**
     * The serialized form reads subscribe-to while the constant name leaves out TO; only the
     * SerialName string is used in the data.
     */
    @SerialName("fail-to-subscribe-to-audio-track")
    CALL_ERROR_EVENT_FAIL_TO_SUBSCRIBE_AUDIO_TRACK,

    @SerialName("fail-to-subscribe-to-video-track")
    CALL_ERROR_EVENT_FAIL_TO_SUBSCRIBE_VIDEO_TRACK
}
