/*
 * Models what tapping a notification does as a sealed hierarchy that kotlinx serialization tells
 * apart by type name: a deep link, an external link, or Unknown.
 */
package md.medici.medici.data.dto.notification.universal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class NotificationClickAction : java.io.Serializable {
    @Serializable
    @SerialName("deep_link")
    data class DeepLinkAction(
        val data: DeepLinkData,
    ) : NotificationClickAction()

    @Serializable
    @SerialName("external_link")
    data class ExternalLinkAction(
        val data: ExternalLinkData,
    ) : NotificationClickAction()

    /**
     * Has no SerialName, so its serialized type name is the fully qualified class name rather than
     * a short tag.
     */
    @Serializable
    object Unknown : NotificationClickAction()
}
