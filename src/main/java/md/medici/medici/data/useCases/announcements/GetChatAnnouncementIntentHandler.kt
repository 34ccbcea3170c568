package md.medici.medici.data.useCases.announcements

import android.content.Intent
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.contacts.GetContactGroups
import md.medici.medici.data.useCases.contacts.GetContactGroupsHandler
import md.medici.medici.main.announcement.thread.AnnouncementThreadActivity

/**
 * Looks the announcement's contact group up among the cached groups, then on the server when the
 * cache doesn't hold it; a group that no longer exists yields no intent.
 */
class GetChatAnnouncementIntentHandler @Inject constructor(
    private val getContactGroupsHandler: GetContactGroupsHandler
) : UseCaseHandler<Observable<Intent>, GetChatAnnouncementIntent> {

    override fun execute(useCase: GetChatAnnouncementIntent): Observable<Intent> {
        // take(1) keeps only the first list each source emits, so a source that goes on emitting
        // can't produce more intents.
        fun find(dataSource: DataSource) = getContactGroupsHandler.execute(GetContactGroups(dataSource))
            .take(1)
            .flatMapIterable { groups -> groups.filter { it.key == useCase.data.contactGroupKey } }
        // The network is asked only when the cached list has no matching group. The second take(1)
        // opens one thread even if several groups share the key.
        return find(DataSource.PREFER_CACHE)
            .switchIfEmpty(find(DataSource.NETWORK_ONLY))
            .take(1)
            .map { AnnouncementThreadActivity.newInstance(useCase.context, it) }
    }
}
