/*
 * Lists the icon kinds a notification item can carry. Each constant is decoded from the lowercase
 * string in its @SerialName, so the JSON value "person_add" maps to PERSON_ADD.
 */
package md.medici.medici.data.dto.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, an incoming string that matches none of these names makes decoding
 * fail.
 */
@Serializable
enum class NotificationItemIconType {
    @SerialName("info")
    INFO,

    @SerialName("warning")
    WARNING,

    @SerialName("pill")
    PILL,

    @SerialName("logo")
    LOGO,

    @SerialName("histogram")
    HISTOGRAM,

    @SerialName("onboard")
    ONBOARD,

    @SerialName("declined")
    DECLINED,

    @SerialName("cash")
    CASH,

    @SerialName("translation")
    TRANSLATION,

    @SerialName("verify")
    VERIFY,

    @SerialName("person")
    PERSON,

    @SerialName("person_add")
    PERSON_ADD,

    @SerialName("person_check")
    PERSON_CHECK,

    @SerialName("people")
    PEOPLE,

    @SerialName("confetti")
    CONFETTI,

    @SerialName("horn")
    HORN,
}
