/*
 * Holds the state of a group chat's details screen and runs the actions the screen offers.
 * observeChat pushes each chat update into the chat subject and recomputes the permission flags
 * from the current user's participant entry. loadExtras then adds avatars and the canDelete flag.
 * The action methods wrap use-case handlers: errors go to the given ErrorHandler, the stream
 * completes, and most actions also track progress in activityIndicator. observeChat must be
 * subscribed before changeChatAdmin, deleteAllMembers or changeAdminAndLeaveGroup, because those
 * read the chat subject and isAdmin.
 */
package md.medici.medici.chat.group

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.data.dto.MdTimeUnit
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.chat.MuteChatParams
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.chat.AvatarsHandler
import md.medici.medici.data.useCases.chat.ChangeChatAdmin
import md.medici.medici.data.useCases.chat.ChangeChatAdminHandler
import md.medici.medici.data.useCases.chat.ChatDetails
import md.medici.medici.data.useCases.chat.ChatDetailsHandler
import md.medici.medici.data.useCases.chat.DeleteChat
import md.medici.medici.data.useCases.chat.DeleteChatHandler
import md.medici.medici.data.useCases.chat.LeaveChat
import md.medici.medici.data.useCases.chat.LeaveChatHandler
import md.medici.medici.data.useCases.chat.LoadAvatars
import md.medici.medici.data.useCases.chat.MuteChat
import md.medici.medici.data.useCases.chat.MuteChatHandler
import md.medici.medici.data.useCases.chat.RemoveParticipant
import md.medici.medici.data.useCases.chat.RemoveParticipantHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.isDate
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class GroupDetailsViewModel @Inject constructor(
        appDataStorage: AppDataStorage,
        contactsModel: ContactsModel,
        private val profileModel: ProfileModel,
        private val chatsModel: ChatsModel,
        private val messagesModel: ChatMessagesModel,
        private val avatarsHandler: AvatarsHandler,
        private val chatDetailsHandler: ChatDetailsHandler,
        private val muteChatHandler: MuteChatHandler,
        private val leaveChatHandler: LeaveChatHandler,
        private val changeChatAdminHandler: ChangeChatAdminHandler,
        private val removeParticipantHandler: RemoveParticipantHandler,
        private val deleteChatHandler: DeleteChatHandler
) : ViewModel() {

    companion object {
        /**
         * When more than this many participants are active, the expand/collapse control is
         * enabled. For example, 6 active participants give true and 5 give false.
         */
        const val MAX_COLLAPSED_PARTICIPANTS = 5
        /**
         * isChatFull compares the active participant count to this value with ==, so adding
         * members is blocked only at exactly this count.
         */
        const val MAX_PARTICIPANTS = 10
    }

    /**
     * Written on every chat emission in observeChat and read later by loadExtras when it computes
     * canDelete. It stays false until a chat arrives while currentUserId is non-null.
     */
    var isAdmin: Boolean = false

    val contacts: Observable<List<Contact>> = contactsModel.observeContacts()

    /**
     * Created without an initial value, so take(1) in changeChatAdmin and deleteAllMembers waits
     * until observeChat has published a chat.
     */
    val chat: BehaviorSubject<Chat> = BehaviorSubject.create()
    /**
     * Starts as an empty map so subscribers get a value before LoadAvatars returns.
     */
    val avatars: BehaviorSubject<Map<String, String>> = BehaviorSubject.createDefault(mapOf())

    val canRenameGroup: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val canAddGroupName: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val canAddMember: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val canExpandCollapse: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val canDelete: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val canDeleteAllMembers: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val canLeave: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val canSeeGroupNameField: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val canSeeHint: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val canSeeLeaveHint: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val groupName: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val canMute: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val muted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val expanded: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val activityIndicator = RxActivityIndicator()
    val currentUserId: String? = appDataStorage.userId
    val isSmsChatAdmin: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val isOnline: Observable<Optional<Boolean>> = profileModel.isOnline()

    /**
     * Each emission from the details request becomes Unit. A failure is passed to errorHandler and
     * the stream completes without emitting.
     */
    fun loadChat(chatId: String, errorHandler: ErrorHandler): Observable<Unit> {
        return chatDetailsHandler
                .execute(ChatDetails(chatId))
                .catchErrorJustComplete(errorHandler)
                .map { Unit }
    }

    /**
     * The caller owns the returned Disposable. The chat subject is updated before the
     * currentUserId check, so the screen still gets the chat when the user id is null, but the
     * flags and extras are then never computed.
     */
    fun observeChat(chatId: String, errorHandler: ErrorHandler): Disposable =
            chatsModel.observeChat(chatId)
                    .doOnNext { chat.onNext(it) }
                    .filter { currentUserId != null }
                    .doOnNext { chat ->
                        val currentParticipant = chat.getChatParticipant(currentUserId!!, true)
                        // A user who is not found among the participants is treated as a
                        // non-admin.
                        isAdmin = currentParticipant?.isAdmin ?: false
                        // The name is kept only if it is non-empty and isDate rejects it. For
                        // example, a name that isDate accepts becomes "", which hides the field
                        // for non-admins and offers "add name" to admins.
                        val grpName = when {
                            chat.name.isNotEmpty() && !chat.name.isDate() -> chat.name
                            else -> ""
                        }
                        groupName.onNext(grpName)
                        // For a collegial chat, an admin with an empty name sees the field, and a
                        // non-admin sees it only if a name exists.
                        canSeeGroupNameField.onNext((chat.isCollegial && (isAdmin || grpName.isNotEmpty())))
                        canAddGroupName.onNext(chat.isCollegial && isAdmin && grpName.isEmpty())
                        canRenameGroup.onNext(chat.isCollegial && isAdmin)
                        canAddMember.onNext(isAdmin && !isChatFull(chat))
                        canExpandCollapse.onNext(chat.activeParticipants.size > MAX_COLLAPSED_PARTICIPANTS)
                        // This matches the filter in deleteAllMembers: non-admin participants with
                        // the PRACTITIONER role.
                        canDeleteAllMembers.onNext(isAdmin && chat.isCollab
                                && chat.activeParticipants.any {
                            it.isAdmin.not() && it.role == ChatRole.PRACTITIONER
                        }
                        )
                        canSeeHint.onNext(isAdmin && chat.isCollab)
                        // Non-admin providers can always leave. An admin provider can leave only
                        // when activePractitionersCount is exactly 2. For example, an admin with 3
                        // practitioners gets false.
                        canLeave.onNext((isAdmin.not() || (isAdmin && chat.activePractitionersCount == 2)) && isProvider())
                        // This is true only when the current user is admin and getOtherPrimaryUser
                        // returns a phone user. A null result counts as false.
                        isSmsChatAdmin.onNext(
                                if (isAdmin) chat.getOtherPrimaryUser(currentUserId)?.isPhoneUser ?: false else false
                        )
                        canSeeLeaveHint.onNext(isAdmin)
                        canMute.onNext(chat.isCollegial)
                        muted.onNext(currentParticipant?.isMute ?: false)

                    }
                    .switchMap {
                        // switchMap drops the previous chat's avatar and has-messages
                        // subscriptions on each update, so canDelete is always computed from the
                        // latest chat.
                        loadExtras(it)
                    }
                    .catchErrorJustComplete(errorHandler)
                    .subscribe()

    /**
     * Emits only when the collab flag changes, so repeated chat updates don't re-send the same
     * resource set.
     */
    fun observeResources(): Observable<GroupDetailsResources> =
            chat.map { it.isCollab }
                    .distinctUntilChanged()
                    .map { if (it) GroupDetailsResources.Collab else GroupDetailsResources.Group }

    /**
     * Runs after observeChat has set isAdmin for this chat. The merged stream emits Unit for every
     * avatar result and every has-messages update.
     */
    private fun loadExtras(chat: Chat): Observable<Unit> {
        val avatarsObservable = avatarsHandler.execute(LoadAvatars(chat))
                .doOnNext { this.avatars.onNext(it) }
                .map { }
        val canDeleteObservable = messagesModel.observeHasMessages(chat.chatId)
                .doOnNext {
                    // Deleting is allowed only for an admin of a collegial chat that has no
                    // messages.
                    canDelete.onNext((isAdmin && !it && chat.isCollegial))
                }
                .map { }

        return Observable.merge(avatarsObservable, canDeleteObservable)
    }

    fun muteGroup(chatId: String, option: MuteOption, errorHandler: ErrorHandler): Observable<Boolean> {
        // Forever sends a count of 0 with no unit.
        val muteChatParams = when (option) {
            is MuteOption.OneDay -> MuteChatParams(1, MdTimeUnit.DAY)
            is MuteOption.OneHour -> MuteChatParams(1, MdTimeUnit.HOUR)
            is MuteOption.Forever -> MuteChatParams(0)
            // Unmuting is sent as a request without mute params
            is MuteOption.Unmute -> null
        }

        // The result is taken from the requested option, not from the response: true for any mute
        // and false for Unmute.
        return muteChatHandler.execute(MuteChat(chatId, muteChatParams))
                .map { option !is MuteOption.Unmute }
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
    }

    fun removeParticipant(
            chatId: String,
            participant: ChatParticipant,
            errorHandler: ErrorHandler
    ): Observable<Unit> {
        // Sends a one-element id list to the same handler that deleteAllMembers uses.
        return removeParticipantHandler.execute(
                RemoveParticipant(chatId, listOf(participant.userId))
        )
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
                .map { }
    }

    // Hands the admin role to the first secondary doctor, then leaves the group
    fun changeAdminAndLeaveGroup(errorHandler: ErrorHandler): Observable<Unit> {
        // This is null when chat has not emitted yet or no secondary doctor is returned. In that
        // case the method emits Unit without changing the admin or leaving.
        val nextUserId: String? = chat.value?.getCollabSecondaryDoctors(true)?.firstOrNull()?.userId

        return nextUserId?.let {
            // leaveGroup starts only after changeChatAdmin emits. If the admin change fails, it
            // completes empty and the leave request is never sent.
            changeChatAdmin(it, errorHandler)
                    .flatMap { leaveGroup(chat.value!!.chatId, errorHandler) }
                    .catchErrorJustComplete(errorHandler)
        }
                ?: Observable.just(Unit)
    }

    /**
     * Unlike changeChatAdmin, this method and deleteGroup report progress through
     * activityIndicator.
     */
    fun leaveGroup(chatId: String, errorHandler: ErrorHandler): Observable<Unit> {
        return leaveChatHandler
                .execute(LeaveChat(chatId))
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
    }

    fun deleteGroup(chatId: String, errorHandler: ErrorHandler): Observable<Unit> {
        return deleteChatHandler
                .execute(DeleteChat(chatId))
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
    }

    /**
     * take(1) uses the latest chat snapshot, or waits for the first one. The whole Chat is passed
     * to the handler along with the new admin id.
     */
    fun changeChatAdmin(newAdminId: String, errorHandler: ErrorHandler): Observable<Unit> {
        return chat.take(1)
                .flatMap {
                    changeChatAdminHandler.execute(ChangeChatAdmin(it, newAdminId))
                }
                .catchErrorJustComplete(errorHandler)
    }

    fun deleteAllMembers(chatId: String, errorHandler: ErrorHandler): Observable<Unit> {
        // The list is built from the current chat snapshot. If it contains no matching
        // practitioner, the request is still sent with an empty list.
        return chat.take(1).flatMap {
            val participantIdsToBeRemoved = it.activeParticipants.filter {
                it.isAdmin.not() && it.role == ChatRole.PRACTITIONER
            }
                    .map { it.userId }
            removeParticipantHandler.execute(RemoveParticipant(chatId, participantIdsToBeRemoved))
        }
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
                .map { Unit }
    }

    /**
     * Only an exact match with MAX_PARTICIPANTS counts as full.
     */
    private fun isChatFull(chat: Chat) = chat.activeParticipants.size == MAX_PARTICIPANTS

}
