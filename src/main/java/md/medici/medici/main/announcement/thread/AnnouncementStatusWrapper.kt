/*
 * Pairs an announcement with its local file metadata and a send status that can be reassigned.
 * Reassigning it changes the results of equals and hashCode.
 */
package md.medici.medici.main.announcement.thread

import md.medici.files.FileMeta
import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.data.dto.notification.announcement.Announcement

data class AnnouncementStatusWrapper(
    val announcement: Announcement,
    val attachments: List<FileMeta> = emptyList(),
    var status: MessageStatus
)
