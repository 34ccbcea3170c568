/*
 * Holds announcements per contact group in memory, with one DataSubject for each group uid.
 * Observers and posters of the same group reach the same subject through the lazy lookup. A whole
 * list can be replaced, or a single item prepended.
 */
package md.medici.medici.data.models

import io.reactivex.Observable

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import javax.inject.Singleton

import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.utils.DataSubject

@Singleton
class AnnouncementModel @Inject constructor() {
    private val announcementsMap = ConcurrentHashMap<String, DataSubject<List<Announcement>>>()

    fun observeAnnouncements(groupUid: String): Observable<List<Announcement>> =
        getAnnouncementSubject(groupUid).observable()

    fun postAnnouncements(groupUid: String, announcements: List<Announcement>) {
        getAnnouncementSubject(groupUid).post(announcements)
    }

    fun addAnnouncement(announcement: Announcement) {
        val subject = getAnnouncementSubject(announcement.contactGroupKey)

        // Copies the current list, or starts an empty one if none was posted yet. The new item
        // goes to index 0, so the list stays newest-first.
        val list = subject.toOptional?.toMutableList() ?: mutableListOf()
        list.add(0, announcement)

        subject.post(list)
    }

    fun lastOrEmptyAnnouncements(groupUid: String): Observable<List<Announcement>> {
        return getAnnouncementSubject(groupUid).lastOrEmpty
    }

    /**
     * Clears each subject but keeps it in the map, so later lookups return the same subject
     * objects.
     */
    fun clear() {
        for (pair in announcementsMap) {
            pair.value.clear()
        }
    }

    private fun getAnnouncementSubject(groupUid: String): DataSubject<List<Announcement>> {
        // The subject is created on the first request for a group, whether that request observes
        // or posts.
        if (!announcementsMap.containsKey(groupUid)) {
            announcementsMap[groupUid] = DataSubject<List<Announcement>>()
        }

        return announcementsMap[groupUid]!!
    }
}
