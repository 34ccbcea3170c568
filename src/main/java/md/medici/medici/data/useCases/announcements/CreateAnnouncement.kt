/*
 * Request carrying an announcement's text, attached files, target contact group key and request id
 * for creation.
 */
package md.medici.medici.data.useCases.announcements

import io.reactivex.Observable
import md.medici.files.FileMeta
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.data.useCases.UseCase

class CreateAnnouncement(
    val text: String,
    val files: List<FileMeta>,
    val contactGroupKey: String,
    val requestId: String,
) : UseCase<Observable<Announcement>>
