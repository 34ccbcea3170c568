/*
 * Holds a serializable notification payload that implements NotificationItemData.
 */
package md.medici.medici.data.dto.notification.universal

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.notification.NotificationItemData
import md.medici.medici.data.dto.notification.NotificationItemIconType

/**
 * Only name is required; every other property defaults to null, so decoding succeeds when the
 * input omits them.
 */
@Serializable
data class UniversalNotificationData(
    val name: String,
    val title: String? = null,
    val text: String? = null,
    val level: UniversalNotificationLevel? = null,
    val icon: NotificationItemIconType? = null,
    val iconColor: String? = null,
    val clickAction: NotificationClickAction? = null,
    val receiveAction: NotificationReceiveAction? = null,
) : NotificationItemData
