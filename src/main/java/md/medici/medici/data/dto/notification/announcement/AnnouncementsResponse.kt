/*
 * Holds the decoded announcements list; decoding fails when the announcements field is absent,
 * since it has no default.
 */
package md.medici.medici.data.dto.notification.announcement

import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementsResponse(
    val announcements: List<Announcement>,
)
