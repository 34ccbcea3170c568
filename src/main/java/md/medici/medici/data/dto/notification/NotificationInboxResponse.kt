/*
 * Holds the inbox payload, a single list of notification items decoded with kotlinx.serialization.
 */
package md.medici.medici.data.dto.notification

import kotlinx.serialization.Serializable

@Serializable
data class NotificationInboxResponse(
    val notificationItems: List<NotificationItem>
)
