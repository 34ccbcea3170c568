/*
 * Wraps an announcement with an optional display instant and a leading flag. The instant prefers
 * customInstant and falls back to the announcement's createdAt.
 */
package md.medici.medici.utils

import java.time.Instant
import md.medici.medici.data.dto.notification.announcement.Announcement

data class AnnouncementDisplayProps(
        val announcement:Announcement,
        val customInstant:Instant? = null,
        var isLeading:Boolean = true
) : HasInstant {

    /**
     * Computed once, on first read, from uid, instant and isLeading with a 31 multiplier.
     */
    val hashCode:Int by lazy {
        val result = announcement.announcementUid.hashCode()
        31 * (31 * result + (instant?.hashCode() ?: 0)) + isLeading.hashCode()
    }

    override val instant:Instant?
        get() = customInstant ?: announcement.createdAt
}
