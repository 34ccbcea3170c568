package md.medici.medici.chat

import androidx.lifecycle.ViewModel
import androidx.paging.toObservable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import java.util.concurrent.TimeUnit
import md.medici.medici.OpenForTesting
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.chat.isChatMessageAdded
import md.medici.medici.data.dto.chat.isContentType
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.utils.Tuple7
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.recyclerView.PagedListData

@OpenForTesting
class ChatViewModel(
    private val webSocketsHolder: WebSocketsHolder,
    private val messagesModel: ChatMessagesModel,
    private val profileModel: ProfileModel
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * Subjects without a default hold back dependent combineLatest streams until they receive a
     * first value.
     */
    private val chatSubject = BehaviorSubject.create<Chat>()
    private val avatarsSubject = BehaviorSubject.createDefault<Map<String, String>>(emptyMap())
    private val availabilitiesSubject = BehaviorSubject.createDefault<Map<String, Boolean>>(emptyMap())
    private val holdsEnabled = BehaviorSubject.create<Boolean>()
    private val priceSubject = BehaviorSubject.create<Optional<Price>>()
    private val myUnreadCount = BehaviorSubject.create<Int>()
    private val activeParticipantsSubject = BehaviorSubject.createDefault<List<ChatParticipant>>(emptyList())
    private val firstLoadedPosition = BehaviorSubject.create<Int>()

    fun observeMessages(listener: ChatListener): Observable<PagedListData<ChatMessageLayout>> {
        // Without a current user no message stream is built, and subscribers complete immediately
        // without items.
        val myId = getCurrentUserId() ?: return Observable.empty()

        return Observables.combineLatest(
            observeChat(),
            observeAvatars(),
            observeAvailabilities(),
            observeLanguage(),
            observeCallActive().startWith(false).distinctUntilChanged(),
            observeHoldsEnabled(),
            observeCountry()
        ) { t1, t2, t3, t4, t5, t6, t7 -> Tuple7(t1, t2, t3, t4, t5, t6, t7) }
            .switchMap {
                // switchMap drops the previous paged stream whenever any of the seven combined
                // inputs emits, so each change to the chat, avatars, availability, language, call
                // state, holds or country rebuilds the converter and reloads from the first
                // visible adapter position.
                messagesModel.observeMessages(it.first.chatId)
                    .mapByPage { messages ->
                        ChatMessagesConverter(
                            it.first,
                            it.second,
                            it.third,
                            it.fourth,
                            myId,
                            it.fifth,
                            listener
                        ).convert(messages)
                    }
                    .toObservable(
                        pageSize = 10,
                        initialLoadKey = getFirstVisibleAdapterPosition(),
                        notifyScheduler = AndroidSchedulers.mainThread()
                    )
                    .compose(
                        ChatPagedDataComposer(
                            messagesModel,
                            firstLoadedPosition.hide(),
                            it.first,
                            it.second,
                            it.third,
                            myId,
                            profileModel.smsNumber,
                            it.sixth,
                            it.seventh
                        )
                    )
            }
    }

    fun observeAvatars() = avatarsSubject.distinctUntilChanged()

    fun observeAvailabilities() = availabilitiesSubject.distinctUntilChanged()

    fun observeIsCollab() = Observables.combineLatest(
        observeChat(),
        observeSmsNumber()
    ).map {
        // The non-null assertion on collabPrimaryPatient relies on the preceding "isSupport ==
        // false" check, which is false when it is null, so evaluation stops before reaching it. A
        // phone-user primary patient counts as collab only once an SMS number is present.
        it.first.isCollab && (it.first.collabPrimaryPatient?.isSupport == false) && (!it.first.collabPrimaryPatient!!.isPhoneUser || it.second.isPresent)
    }.distinctUntilChanged()

    /**
     * Admins among practitioners are shown only when the current user is a provider.
     */
    fun observeCollabDoctors() =
        activeParticipantsSubject.map { participants -> participants.filter { it.role == ChatRole.PRACTITIONER && (isProvider() || !it.isAdmin) } }

    /**
     * A doctor with no avatar entry maps to null, so the list keeps one slot per doctor, in the
     * same order.
     */
    fun observeCollabDoctorAvatars() =
        Observables.combineLatest(observeAvatars(), observeCollabDoctors())
            .map { it.second.map { participant -> it.first[participant.userId] } }
            .distinctUntilChanged()

    /**
     * The filter skips emissions while no user is signed in, so the non-null assertion below runs
     * only after a passing check; the id is read again, though, not captured.
     */
    fun observeIsAdmin() =
        observeChat().filter { getCurrentUserId() != null }
            .map { chat -> chat.getChatParticipant(getCurrentUserId()!!, true)?.isAdmin ?: false }
            .distinctUntilChanged()

    fun observeIsMember() =
        observeChat().filter { getCurrentUserId() != null }
            .map { chat ->
                chat.getChatParticipant(getCurrentUserId()!!, true) != null
            }
            .distinctUntilChanged()

    fun observeUnreadCount() = myUnreadCount.distinctUntilChanged().hide()

    fun observeCountry() = profileModel.country

    fun observeLanguage() = profileModel.language

    fun observePrice() = priceSubject.distinctUntilChanged()

    /**
     * Without a current user this is fixed to false and never follows chat changes.
     */
    fun observeEndBillAvailable() =
        getCurrentUserId()?.let {
            observeChat().compose(CanBillComposer(it))
        } ?: Observable.just(false)

    fun observeHoldsEnabled() = holdsEnabled.distinctUntilChanged()

    fun observeEndConsultFree() =
        profileModel.observeProfile().compose(FreeEndConsultComposer())

    /**
     * The warning shows only when the price is not known to be free; an empty Optional price
     * counts as not free.
     */
    fun observePaymentWarning() = getCurrentUserId()?.let {
        Observables.combineLatest(
            observePrice().map { it.value?.isFree != true },
            observeChat().map { chat -> chat.showPaymentWarning(getCurrentUserId()!!) }
        ).map { it.first && it.second }.distinctUntilChanged()
    } ?: Observable.just(false)

    fun observeCallActive() = observeCall().switchMap { it.observeCallActive() }.distinctUntilChanged()

    fun observeRemoteVideoView() = observeCall().switchMap { it.observeRemoteVideoView() }

    /**
     * take(1) binds reconnect handling to the first chat emitted, so a later chat on a different
     * server keeps listening on the original server. The one-second debounce collapses bursts of
     * open events into one reload.
     */
    fun subscribeForReconnects(errorHandler: ErrorHandler) =
        chatSubject.take(1).flatMap { chat ->
            webSocketsHolder.openEvents(chat.validServer).debounce(1, TimeUnit.SECONDS)
                .switchMap {
                    // switchMap cancels an unfinished reload of chat and messages when a newer
                    // open event arrives.
                    Observables.combineLatest(
                        reloadChat(chat.chatId, errorHandler),
                        reloadMessages(errorHandler)
                    )
                }
        }.subscribe()

    /**
     * Only the first chat's server and id are used, as with reconnects; each matching join message
     * triggers joinChatFromMessage, and these run concurrently through flatMap.
     */
    fun subscribeForJoiningTheChat(errorHandler: ErrorHandler) =
        chatSubject.take(1).flatMap { chat ->
            webSocketsHolder.addOnTextMessageEvent(chat.validServer, chat.chatId)
                .filter { it.isChatMessageAdded() && it.isContentType(ChatMessageContentType.USERS_JOINING) }
                .filter { isJoinMessageForChat(it) }
                .flatMap { joinChatFromMessage(errorHandler, it) }
        }.subscribe()
}
