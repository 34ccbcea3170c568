/*
 * Models the actions a received notification can request, as a sealed hierarchy that kotlinx
 * serializes by serial name and Java can serialize.
 */
package md.medici.medici.data.dto.notification.universal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class NotificationReceiveAction : java.io.Serializable {
    @Serializable
    @SerialName("refresh_contacts")
    class RefreshContacts : NotificationReceiveAction()

    @Serializable
    @SerialName("refresh_profile")
    class RefreshProfile : NotificationReceiveAction()

    /**
     * Without SerialName, its serial name defaults to the fully qualified class name.
     */
    @Serializable
    object Unknown : NotificationReceiveAction()
}
