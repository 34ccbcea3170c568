/*
 * Announcement reference that both kotlinx.serialization and java.io.Serializable can encode; only
 * notificationItemUid may be omitted.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatAnnouncementData(
    val announcementUid: String,
    val notificationItemUid: String? = null,
    val contactGroupKey: String
) : java.io.Serializable
