/*
 * Drives the compose screen for starting a one-to-one chat, creating a group chat, or adding
 * members to an existing chat. State lives in BehaviorSubjects: chat (empty for a new
 * conversation, filled by loadChatDetails), selectedContacts, maximumReached and the compose mode,
 * and init wires them to the inherited title, description and button state. The mode sent through
 * postMode decides which list the screen shows: observeContacts for picking one contact, or
 * observeSelectableDoctors for a multi-select capped at nine other participants.
 * selectionCompleted then adds the selection to the loaded chat or starts a new chat, tracks the
 * request with activityIndicator and hands errors to the given ErrorHandler. Mode has no initial
 * value, so streams derived from it stay silent until postMode is called.
 */
package md.medici.medici.chat.composeNew

import android.content.Intent

import androidx.paging.PagedList
import androidx.paging.toObservable

import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

import java.util.Optional

import javax.inject.Inject

import md.medici.medici.MediciApplication
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.chat.contacts.ContactSelectableItemViewModel
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatStartWrapper
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.data.dto.subscription.SubscriptionPlan
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.storage.SessionHelper
import md.medici.medici.data.useCases.chat.AddParticipant
import md.medici.medici.data.useCases.chat.AddParticipantHandler
import md.medici.medici.data.useCases.chat.ChatDetails
import md.medici.medici.data.useCases.chat.ChatDetailsHandler
import md.medici.medici.data.useCases.chat.StartChat
import md.medici.medici.data.useCases.chat.StartChatHandler
import md.medici.medici.data.useCases.contacts.ContactsHandler
import md.medici.medici.data.useCases.contacts.CreateNewContact
import md.medici.medici.data.useCases.contacts.CreateNewContactHandler
import md.medici.medici.data.useCases.documents.GetSharedDocumentsHandler
import md.medici.medici.main.contacts.ContactLayout
import md.medici.medici.main.contacts.ContactsPagedDataComposer
import md.medici.medici.utils.Title
import md.medici.medici.utils.Tuple5
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.recyclerView.PagedListData
import md.medici.medici.utils.rx.trackActivity

class ComposeNewMessageViewModel @Inject constructor(
    contactsModel: ContactsModel,
    contactsHandler: ContactsHandler,
    sessionHelper: SessionHelper,
    sharedContentHandler: GetSharedDocumentsHandler,
    private val createNewContactHandler: CreateNewContactHandler,
    private val addParticipantHandler: AddParticipantHandler,
    private val context: MediciApplication,
    private val appDataStorage: AppDataStorage,
    private val startChatHandler: StartChatHandler,
    private val chatDetailsHandler: ChatDetailsHandler,
    private val profileModel: ProfileModel,
    override val analyticsHandler: AnalyticsHandler
) : ComposeNewMessageAbstractViewModel(
    contactsModel,
    contactsHandler,
    sessionHelper,
    sharedContentHandler
), AnalyticsHandlerViewModel {


    /**
     * Cap on participants other than the current user, counting both those already in the chat and
     * those newly selected.
     */
    val maxOtherParticipants = 9

    /**
     * Empty means a new conversation is being composed; a present chat means members are being
     * added to it.
     */
    val chat: BehaviorSubject<Optional<Chat>> = BehaviorSubject.createDefault(Optional.empty())

    /**
     * Other participants of the loaded chat for the stored user id; empty when there is no chat or
     * no user id.
     */
    val chatParticipants: Observable<Optional<List<ChatParticipant>>> =
        chat.map {
            Optional.ofNullable(
                appDataStorage.userId?.let { currentUserId ->
                    it.value?.getOtherChatParticipants(currentUserId, true)
                }
            )
        }

    /**
     * Replaced by a new set on every change rather than mutated, so subscribers always receive a
     * fresh value; being a set, selecting the same contact twice has no effect.
     */
    val selectedContacts: BehaviorSubject<Set<Contact>> =
        BehaviorSubject.createDefault(emptySet())

    /**
     * Becomes true when existing plus selected participants equal maxOtherParticipants; used to
     * disable further unselected rows.
     */
    val maximumReached = BehaviorSubject.createDefault(false)

    /**
     * Created without a default value, so every mode-derived observable waits for the first
     * postMode call.
     */
    private val mode = BehaviorSubject.create<ComposeMode>()

    init {

        // skip(1) drops the default empty value, so the title and button text change only when a
        // later chat value is pushed, for example by loadChatDetails.
        chat
            .skip(1)
            .map(Optional<Chat>::isPresent)
            .subscribe { editing ->
                title.onNext(
                    if (editing) {
                        Title.Resource(R.string.group_chat_compose_add_members_title)
                    } else {
                        Title.Resource(R.string.compose_new_message_title)
                    }
                )
                descriptionVisible.onNext(true)
                buttonLoadingIndicator.buttonTitle = (
                    Title.Resource(
                        if (editing) {
                            R.string.add
                        } else {
                            R.string.start
                        }
                    )
                )
            }
            .addTo(disposables)

        // In NEW_GROUP or EDIT mode the description and start button are shown; switching to
        // NEW_CHAT hides them and clears the selection. Because observeSelectableMode suppresses
        // repeats, the clear happens only on a change into NEW_CHAT (or when NEW_CHAT is the first
        // mode posted).
        observeSelectableMode()
            .doOnNext { descriptionVisible.onNext(it) }
            .doOnNext { startButtonVisible.onNext(it) }
            .filter { !it }
            .doOnNext { selectedContacts.onNext(emptySet()) }
            .subscribe()
            .addTo(disposables)

        // Recomputes the description, maximumReached and button validity whenever the chat, its
        // participants or the selection changes.
        Observables.combineLatest(
            chat.map { it.isPresent },
            chatParticipants.map { it.value?.size ?: 0 },
            selectedContacts.map { it.size }
        ) { editing: Boolean, numberOfExistingParticipants: Int, numberOfSelectedParticipants: Int ->
            Triple(
                editing,
                numberOfExistingParticipants,
                numberOfSelectedParticipants
            )
        }
            .subscribe {
                val editing: Boolean = it.first
                val numberOfExisting: Int = it.second
                val numberOfSelected: Int = it.third

                val sum = numberOfExisting + numberOfSelected
                // A new chat with nothing selected shows the generic text with the cap, and
                // maximumReached keeps its current value.
                if (sum == 0 && !editing) {
                    description.onNext(context.getString(R.string.group_chat_compose_description, maxOtherParticipants))
                } else {
                    // Example: editing a chat with 4 other participants and 2 selected gives sum
                    // 6, so 3 more can be added and the plural text receives 3; at sum 9 the
                    // result is 0, which shows the maximum text and sets maximumReached.
                    val canAddMembers = maxOtherParticipants - sum
                    if (canAddMembers > 0) {
                        description.onNext(
                            context.resources.getQuantityString(
                                R.plurals.group_chat_compose_description_members,
                                canAddMembers,
                                canAddMembers
                            )
                        )
                    } else {
                        description.onNext(context.getString(R.string.group_chat_compose_description_max))
                    }
                    maximumReached.onNext(canAddMembers == 0)
                }

                // Adding to an existing chat needs at least one selected contact, while a new
                // group needs at least two, since the check is strictly greater. For example, 1
                // selection is valid when editing but not for a new group.
                val requiredMinimum = if (editing) {
                    0
                } else {
                    1
                }
                buttonLoadingIndicator.valid = numberOfSelected > requiredMinimum
            }
            .addTo(disposables)

        // Feeds the activity state into the button so it shows loading while any tracked request
        // runs.
        activityIndicator
            .subscribe(buttonLoadingIndicator)
            .addTo(disposables)

    }

    /**
     * True only when composing a new chat with at least one contact selected; the null-safe
     * comparisons yield false before a value exists.
     */
    val showDiscardWarning: Boolean
        get() = chat.value?.isPresent == false && selectedContacts.value?.isNotEmpty() == true

    fun postMode(mode: ComposeMode) {
        this.mode.onNext(mode)
    }

    /**
     * Back navigation: leaving NEW_GROUP returns to NEW_CHAT (which also clears the selection
     * through init) and reports the back press as handled; any other mode returns false for the
     * caller to handle.
     */
    fun postPreviousMode(): Boolean {
        if (mode.value == ComposeMode.NEW_GROUP) {
            postMode(ComposeMode.NEW_CHAT)
            return true
        }
        return false
    }

    /**
     * Nothing is requested until the result is subscribed; each loaded chat switches the screen
     * into editing state.
     */
    fun loadChatDetails(chatId: String): Observable<Chat> =
        chatDetailsHandler.execute(
            ChatDetails(
                chatId
            )
        ).doOnNext {
            chat.onNext(Optional.of(it))
        }

    fun addSelectedContact(contact: Contact) {
        // The non-null assertion relies on selectedContacts being created with an empty default; a
        // new value is emitted only when the set actually changes.
        val copied = selectedContacts.value!!.toMutableSet()
        if (copied.add(contact)) {
            selectedContacts.onNext(copied)
        }
    }

    fun removeSelectedContact(contact: Contact) {
        // Emits only if the contact was present, avoiding redundant updates to the combined
        // streams.
        val copied = selectedContacts.value!!.toMutableSet()
        if (copied.remove(contact)) {
            selectedContacts.onNext(copied)
        }
    }

    /**
     * Toggles membership and always emits, since either the add or the remove changes the set.
     */
    fun addOrRemoveSelectedContact(contact: Contact) {
        val copied = selectedContacts.value!!.toMutableSet()
        if (copied.contains(contact)) {
            copied.remove(contact)
        } else {
            copied.add(contact)
        }
        selectedContacts.onNext(copied)
    }

    fun selectionCompleted(errorHandler: ErrorHandler): Observable<Chat> {
        // Re-evaluates whenever the mode changes while the chat is fixed at its subscription-time
        // value. switchMap cancels an in-flight request if a different mode arrives, and
        // distinctUntilChanged ignores repeats of the same pair.
        return Observables.combineLatest(
            chat.take(1), // One is enough as behaviour subject already has the perceived value
            mode
        )
            .distinctUntilChanged()
            .switchMap {
                val (chatOptional, mode) = it

                if (mode == ComposeMode.NEW_CHAT) {
                    return@switchMap Observable.empty<Chat>() // Selection of one contact in new chat dialog, no need to start chat.
                }

                // An existing chat gets the selection added as participants; otherwise a new chat
                // is started. Either way errors go to errorHandler and the stream completes
                // instead of failing.
                if (chatOptional.isPresent) {
                    val chatId = chatOptional.value!!.chatId
                    addNewParticipants(chatId)
                } else {
                    startNewChat()
                }.trackActivity(activityIndicator)
                    .catchErrorJustComplete(errorHandler)
            }
    }

    /**
     * Reads the selection once at subscription time. Every selected contact must have a userUid,
     * because the non-null assertion throws otherwise, and the analytics event with the count is
     * sent just before the request.
     */
    private fun addNewParticipants(chatId: String): Observable<Chat> {
        return selectedContacts.take(1).map {
            it.map { contact -> contact.userUid!! }
        }.flatMap {
            onTrackEvent(TrackedEvent.AddColleaguesClicked(it.size))
            addParticipantHandler.execute(AddParticipant(chatId, it))
        }
    }

    private fun startNewChat(): Observable<Chat> {
        // Takes the selection at call time, not at subscription; a contact without a userUid is
        // sent as an empty string.
        val contactIds = selectedContacts.value!!.asSequence().map { it.userUid ?: "" }.toList()
        return startChatHandler.execute(
            StartChat(ChatStartWrapper(contactIds))
        )
    }

    /**
     * Builds the single-pick list used in NEW_CHAT mode. It reloads on each search query or
     * loading-state change, marks rows as non-selectable, disables them while a request runs and
     * groups them by header: phone users under the SMS header with an info icon, others under app
     * users.
     */
    fun observeContacts(
        onClick: (Contact) -> Unit
    ): Observable<PagedListData<ContactLayout>> {
        // startWith(false) lets the list appear before any activity state is emitted, since
        // combineLatest waits for every source.
        return Observables.combineLatest(
            searchQuery,
            activityIndicator.startWith(false)
        )
            .distinctUntilChanged()
            .switchMap { (name, isLoading) ->
                contactsModel.observePagedContacts(
                    keyword = name,
                    typed = true
                ).map<ContactLayout> { contact ->
                    ContactLayout.Selectable(
                        viewModel = ContactSelectableItemViewModel(
                            contact = contact,
                            isAvailable = contact.available,
                            isSelectable = false,
                            isSelected = false,
                            enabled = !isLoading,
                            onClick = { onClick(contact) }
                        ),
                        headerTextRes = if (contact.isPhoneUser) {
                            R.string.available_by_sms
                        } else {
                            R.string.medici_users
                        },
                        headerIconRes = if (contact.isPhoneUser) R.drawable.ic_info else null
                    )
                }.toObservable(
                    pageSize = 10,
                    initialLoadKey = firstVisiblePosition
                ).compose(
                    ContactsPagedDataComposer(
                        contactsModel = contactsModel,
                        keyword = name,
                        userIcon = R.drawable.ic_info,
                        smsIcon = R.drawable.ic_info
                    )
                )
            }
    }

    /**
     * Starts a one-to-one chat; the request drives both the button indicator and the progress bar,
     * and a missing userUid is sent as an empty string.
     */
    fun startChat(contact: Contact, errorHandler: ErrorHandler): Observable<Chat> {
        val contactIds = listOf(contact.userUid ?: "")
        return startChatHandler.execute(
            StartChat(ChatStartWrapper(contactIds))
        ).trackActivity(activityIndicator)
            .trackActivity(progressBarActivityIndicator)
            .catchErrorJustComplete(errorHandler)
    }

    /**
     * Builds the multi-select list of linked practitioners, rebuilt whenever participants,
     * selection, query, the maximum flag or the activity state changes.
     */
    fun observeSelectableDoctors(): Observable<PagedList<ContactLayout>> {
        return Observables.combineLatest(
            chatParticipants,
            selectedContacts,
            searchQuery,
            maximumReached,
            activityIndicator
        ) { participants, selected, query, maxReached, active ->
            Tuple5(participants.value, selected, query, maxReached, active)
        }.switchMap { (chatParticipants, selectedParticipants, name, maximumReached, activityState) ->
            contactsModel.observePagedContacts(
                keyword = name,
                role = ContactRole.PRACTITIONER,
                statuses = arrayOf(ContactStatus.LINKED)
            ).map<ContactLayout> { contact ->
                val selected = selectedParticipants.contains(contact)
                // A contact is disabled when it is already a participant of the loaded chat; a
                // contact without a userUid, or no loaded chat, counts as not disabled.
                val disabled = contact.userUid?.let { userUid ->
                    chatParticipants?.any { it.userId == userUid }
                } ?: false
                // Selected rows stay enabled at the maximum so they can be deselected, while
                // unselected rows that are not yet participants are disabled once the maximum is
                // reached; every row is disabled while a request runs. Already-added rows show the
                // "added" text and are not selectable.
                ContactLayout.Selectable(
                    viewModel = ContactSelectableItemViewModel(
                        contact = contact,
                        isAvailable = contact.available,
                        isSelected = selected,
                        isSelectable = !disabled,
                        enabled = !activityState && (selected || !disabled && !maximumReached),
                        disclosureTextRes = if (disabled) R.string.added else 0,
                        onClick = { addOrRemoveSelectedContact(contact) }
                    ),
                    headerTextRes = R.string.colleagues,
                    headerIconRes = null
                )
            }.toObservable(
                pageSize = 10,
                initialLoadKey = firstVisiblePosition
            )
        }
    }

    /**
     * Emits whether any linked practitioner matches the current query; switchMap drops counts from
     * earlier queries and repeats are suppressed.
     */
    fun observeHasSelectableDoctors(): Observable<Boolean> {
        return searchQuery.switchMap {
            contactsModel.observeContactsCount(
                keyword = it,
                role = ContactRole.PRACTITIONER,
                statuses = arrayOf(ContactStatus.LINKED)
            )
        }.map { count ->
            count > 0
        }.distinctUntilChanged()
    }

    /**
     * True for NEW_GROUP and EDIT, the modes with multi-select.
     */
    fun observeSelectableMode(): Observable<Boolean> {
        return mode.map { mode ->
            mode == ComposeMode.NEW_GROUP || mode == ComposeMode.EDIT
        }.distinctUntilChanged()
    }

    fun observeEditMode(): Observable<Boolean> {
        return mode.map { mode ->
            mode == ComposeMode.EDIT
        }.distinctUntilChanged()
    }

    /**
     * Text resource shown before the input field: "add" when editing, otherwise "to".
     */
    fun observeInputPrefix(): Observable<Int> {
        return mode.map { mode ->
            if (mode == ComposeMode.EDIT) {
                R.string.add
            } else {
                R.string.to
            }
        }.distinctUntilChanged()
    }

    /**
     * A hint appears only in EDIT mode; other modes get the empty string resource.
     */
    fun observeButtonHint(): Observable<Int> {
        return mode.map { mode ->
            if (mode == ComposeMode.EDIT) {
                R.string.collab_add_participants_hint
            } else {
                R.string.empty
            }
        }.distinctUntilChanged()
    }

    fun isPremium(): Observable<Boolean> {
        // True only when the profile subscription is the premium plan; emits again whenever the
        // subscription emits.
        return profileModel.subscription.map { plan ->
            plan == SubscriptionPlan.PREMIUM
        }
    }

    fun getCreateNewContactIntent(): Observable<Intent> {
        // Delegates to the handler, passing the application context.
        return createNewContactHandler.execute(CreateNewContact(context))
    }

    fun hasSmsNumber(): Boolean {
        // True when the profile has any SMS number set.
        return profileModel.smsNumber != null
    }

}
