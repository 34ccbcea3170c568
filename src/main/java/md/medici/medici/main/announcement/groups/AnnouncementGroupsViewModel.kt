/*
 * Backs the announcement group list screen. items streams groups from the contacts model, and
 * fetchGroups asks the handler to load groups, preferring the network, while
 * progressBarActivityIndicator tracks the request. The tooltip flow chains a stored check with
 * that same item stream, so its signal waits for data. saveTooltipShown runs SaveTooltipShown.
 */
package md.medici.medici.main.announcement.groups

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.contacts.ContactGroup
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.useCases.announcements.CheckTooltipShown
import md.medici.medici.data.useCases.announcements.CheckTooltipShownHandler
import md.medici.medici.data.useCases.announcements.SaveTooltipShown
import md.medici.medici.data.useCases.announcements.SaveTooltipShownHandler
import md.medici.medici.data.useCases.contacts.GetContactGroups
import md.medici.medici.data.useCases.contacts.GetContactGroupsHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class AnnouncementGroupsViewModel @Inject constructor(
    private val contactsModel: ContactsModel,
    private val checkTooltipShownHandler: CheckTooltipShownHandler,
    private val saveTooltipShownHandler: SaveTooltipShownHandler,
    private val getGroupsHandler: GetContactGroupsHandler
) : ViewModel() {

    val items: Observable<List<ContactGroup>> = contactsModel.observeGroups()

    val progressBarActivityIndicator = RxActivityIndicator()

    /**
     * Each result is mapped to Unit, so callers learn only that the load emitted. The groups
     * themselves reach the screen through items.
     */
    fun fetchGroups(): Observable<Unit> = getGroupsHandler
        .execute(GetContactGroups(DataSource.PREFER_NETWORK))
        .trackActivity(progressBarActivityIndicator)
        .map { }

    // Emits once the tooltip should be shown and the group list is no longer empty.
    fun listenTooltip(): Observable<Unit> {
        return checkTooltipShownHandler.execute(CheckTooltipShown())
            .switchMap {
                // switchMap drops the inner subscription if the check emits again. take(1) ends it
                // after the first non-empty list, so each check emission yields at most one
                // signal.
                items
                    .filter { it.isNotEmpty() }
                    .take(1)
            }
            .catchErrorJustComplete(null)
            .map { }
    }

    fun saveTooltipShown(): Observable<Unit> = saveTooltipShownHandler
        .execute(SaveTooltipShown())
        .catchErrorJustComplete(null)
}
