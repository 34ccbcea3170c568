/*
 * Request for a contact group's announcements, preferring cached data by default.
 */
package md.medici.medici.data.useCases.announcements

import io.reactivex.Observable
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.data.useCases.UseCase

class GetAnnouncements(
    val contactGroupKey: String,
    val dataSource: DataSource = DataSource.PREFER_CACHE
) : UseCase<Observable<List<Announcement>>>
