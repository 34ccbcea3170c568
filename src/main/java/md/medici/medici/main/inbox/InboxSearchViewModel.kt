/*
 * View model for inbox search. It passes every injected dependency except the analytics handler to
 * InboxAbstractViewModel, and adds a search-query stream.
 */
package md.medici.medici.main.inbox

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import javax.inject.Inject

import md.medici.medici.MediciApplication
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.InboxModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.chat.LastMessagesHandler
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler
import md.medici.medici.data.useCases.inbox.InboxHandler

class InboxSearchViewModel
@Inject constructor(
    inboxModel: InboxModel,
    contactsModel: ContactsModel,
    inboxHandler: InboxHandler,
    appDataStorage: AppDataStorage,
    lastMessagesHandler: LastMessagesHandler,
    launchChatActivityHandler: LaunchChatActivityHandler,
    chatMessageToTitleConverter: ChatMessageToTitleConverter,
    application: MediciApplication,
    override val analyticsHandler: AnalyticsHandler
) :
    InboxAbstractViewModel(
        inboxModel,
        contactsModel,
        inboxHandler,
        appDataStorage,
        lastMessagesHandler,
        launchChatActivityHandler,
        chatMessageToTitleConverter,
        application
    ) {

    // A BehaviorSubject holds a value from creation and replays the most recent query to each new
    // subscriber.
    val searchQuery: Subject<String> = BehaviorSubject.createDefault("")
}
