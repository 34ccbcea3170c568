/*
 * Serializable announcement record that serves as NotificationItemData, holding its identifiers,
 * text, creation time and optional attachments.
 */
package md.medici.medici.data.dto.notification.announcement

import java.time.Instant
import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.Attachment
import md.medici.medici.data.dto.notification.NotificationItemData
import md.medici.medici.utils.serializers.InstantSerializer

@Serializable
data class Announcement(
    val announcementUid: String,
    val contactGroupKey: String,
    val creatorUid: String,
    @Serializable(with = InstantSerializer::class)
    val createdAt: Instant,
    val text: String,
    val attachments: List<Attachment>? = null,
) : NotificationItemData
