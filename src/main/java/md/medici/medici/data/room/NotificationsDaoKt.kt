/*
 * Maps a notification DTO to a row tagged with its page, marked undeleted, and dated now when
 * createdAt is null.
 */
@file:JvmName("NotificationsDaoKt")

package md.medici.medici.data.room

import java.time.Instant

import md.medici.medici.data.dto.notification.NotificationItem

fun NotificationItem.toEntity(page: Int): NotificationEntity =
    NotificationEntity(
        notificationId = notificationItemUid,
        type = type,
        date = createdAt ?: Instant.now(),
        unread = unread,
        deleted = false,
        this,
        page
    )
