/*
 * CallManager turns call messages from the chat socket and from push notifications into CallEvent
 * objects and sends them through one stream. That stream drops stale and repeated events, then
 * hands each remaining event, on the main thread, to the CallWrapper that CallWrapperFactory gives
 * for that chat. The public start, accept, end and query methods also pass through to that
 * per-chat wrapper. The active-call streams are rebuilt from the factory's wrapper count and each
 * call's active flag. The ended-call stream fires when that active chat id goes away, and the init
 * block then dismisses the incoming-call notification.
 */
package md.medici.medici.call

import com.twilio.video.NetworkQualityLevel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.Optional
import javax.inject.Inject
import javax.inject.Singleton
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.ChatServerMessage
import md.medici.medici.data.dto.chat.ChatWebSocketMessageDataType
import md.medici.medici.data.dto.push.ChatPushNotification
import md.medici.medici.data.dto.push.ChatPushNotificationMeta
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.inapp.handlers.DismissNotificationHandler
import md.medici.medici.utils.TimeUtils
import md.medici.medici.utils.extensions.value
import timber.log.Timber

@Singleton
class CallManager @Inject constructor(
    private val appDataStorage: AppDataStorage,
    private val dismissHandler: DismissNotificationHandler,
    private val callWrapperFactory: CallWrapperFactory
) {
    /**
     * Filled only by onChatMessage and onChatPushNotification. The single pipeline built in init
     * reads it, so every event goes through the same age and duplicate filters.
     */
    private val events: PublishSubject<CallEvent> = PublishSubject.create()
    /**
     * Emits a chat id only for INCOMING events whose participants do not include the current user,
     * so calls already joined do not raise an incoming signal.
     */
    private val incomingCallSubject = PublishSubject.create<String>()
    /**
     * Holds the init subscriptions and every subscription made by doOnCallWrapper.
     */
    private val disposables = CompositeDisposable()

    init {
        // Age is measured against the clock when the event arrives. An event stamped 31000 ms ago
        // is dropped because it is not under EVENT_MAX_AGE. Duplicates are judged only against the
        // last event that got through.
        events
            .doOnNext { Timber.d("CallManager received: ${it.status} ${it.sessionId}") }
            .filter { TimeUtils.currentTimeMillis() - it.timestamp < EVENT_MAX_AGE }
            .distinctUntilChanged { d1, d2 -> distinctEventData(d1, d2) }
            .doOnNext { Timber.d("CallManager processed: ${it.status} ${it.sessionId}") }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onCallEvent(it) }
            .subscribe()
            .addTo(disposables)

        // The notification id is the chat id's hashCode and the tag is "INCOMING_CALL", so both
        // must be the same values that were used when the notification was shown.
        observeCallEnded().subscribe { chatId ->
            dismissHandler.dismiss(chatId.hashCode(), "INCOMING_CALL")
        }.addTo(disposables)
    }

    /**
     * Nothing runs until the Completable is subscribed. The wrapper is then fetched from the
     * factory and told to start the call.
     */
    fun startCall(chatId: String, launchWithVideo: Boolean): Completable {
        return getCallWrapper(chatId)
            .flatMapCompletable {
                it.startCall(chatId, launchWithVideo)
            }
    }

    fun acceptCall(chatId: String): Completable {
        return getCallWrapper(chatId)
            .flatMapCompletable {
                it.acceptCall()
            }
    }

    fun endCall(chatId: String, status: CallStatus, userPrompted: Boolean = false): Completable {
        return getCallWrapper(chatId)
            .flatMapCompletable {
                it.endCall(status, userPrompted)
            }
    }

    fun getCall(chatId: String): Single<Call> {
        return getCallWrapper(chatId)
            .map { it.call }
    }

    /**
     * A synchronous lookup that returns null when the chat has no wrapper, when the wrapper
     * belongs to another session, or when the call status is null or inactive.
     */
    fun findActiveCall(chatId: String, sessionId: String): Call? {
        return callWrapperFactory[chatId]
            ?.takeIf { it.sessionId == sessionId }
            ?.call
            ?.takeIf { it.status?.active ?: false }
    }

    /**
     * Treats both INCOMING and CONNECTING calls as still incoming, so an accept from another
     * device can still cancel a call that is already connecting.
     */
    private fun findIncomingCall(chatId: String): Call? {
        return callWrapperFactory[chatId]
            ?.call
            ?.takeIf { it.status == CallStatus.INCOMING || it.status == CallStatus.CONNECTING }
    }

    fun hasActiveCall() = findActiveCallChatId(callWrapperFactory.getCallWrappers()) != null

    fun observeSelfNetworkQuality(chatId: String): Observable<NetworkQualityLevel> {
        return getCallWrapper(chatId)
            .flatMapObservable {
                it.selfNetworkQuality()
            }
    }

    fun observePeerNetworkQuality(chatId: String): Observable<NetworkQualityLevel> {
        return getCallWrapper(chatId)
            .flatMapObservable {
                it.peerNetworkQuality()
            }
    }

    /**
     * The wrapper map is read again each time the wrapper count changes. switchMap drops the
     * previous combineLatest. combineLatest emits only after every call's active stream has
     * emitted once, and it then gives the first active chat id, or empty.
     */
    fun observeActiveCall(): Observable<Optional<String>> {
        return callWrapperFactory.observeCount
            .distinctUntilChanged()
            .map { callWrapperFactory.getCallWrappers() }
            .switchMap { wrapperMap ->
                if (wrapperMap.isNotEmpty()) {
                    Observable.combineLatest(
                        wrapperMap.values.map {
                            it.call.observeCallActive()
                        }
                    ) { wrapperMap }
                } else {
                    Observable.just(wrapperMap)
                }
            }
            .map { Optional.ofNullable(findActiveCallChatId(it)) }
            .distinctUntilChanged()
    }

    /**
     * scan keeps the previous and current chat id. The emissions "a" and then empty give the pairs
     * (null, "a") and ("a", null), so "a" is emitted. The seed pair and any change between two
     * non-empty ids are filtered out.
     */
    fun observeCallEnded(): Observable<String> {
        return observeActiveCall()
            .scan(Pair<String?, String?>(null, null)) { prev, value -> prev.second to value.value }
            .filter { it.second.isNullOrEmpty() && !it.first.isNullOrEmpty() }
            .map { it.first ?: "" }
    }

    /**
     * hide stops callers from casting the stream back to the subject and pushing their own values.
     */
    fun observeIncomingCall(): Observable<String> {
        return incomingCallSubject
            .hide()
    }

    /**
     * Returns true only for an added chat message whose call content type leads a handler to build
     * an event. Every other message is left for other handlers.
     */
    fun onChatMessage(message: ChatServerMessage): Boolean {
        if (message.message.messageType != ChatWebSocketMessageDataType.CHAT_MESSAGE_ADDED) return false
        val callEvent = when (message.message.getContentType()) {
            ChatMessageContentType.CALL_STARTED -> handleChatCallStarted(message)
            ChatMessageContentType.CALL_ENDED -> handleChatCallEnded(message)
            ChatMessageContentType.CALL_ACCEPTED -> handleChatCallAccepted(message)
            ChatMessageContentType.DISCONNECT -> handleChatCallDisconnect(message)
            else -> null
        } ?: return false

        events.onNext(callEvent)
        return true
    }

    /**
     * Returns true for CALL_STARTED even when no event is built. CALL_ENDED and CALL_ACCEPTED
     * pushes still emit events but return false.
     */
    fun onChatPushNotification(notification: ChatPushNotification): Boolean {
        if (notification.meta?.type == ChatMessageContentType.CALL_STARTED) {
            handlePushCallStarted(
                notification.chatId,
                notification.meta,
                notification.timestamp.toEpochMilli()
            )?.also { event ->
                events.onNext(event)
            }
            return true
        } else if (notification.meta?.type == ChatMessageContentType.CALL_ENDED) {
            handlePushCallEnded(
                notification.chatId,
                notification.meta,
                notification.timestamp.toEpochMilli()
            )
                ?.also { event ->
                    events.onNext(event)
                }
        }

        // This check is separate from the chain above, but it can only match when neither earlier
        // branch did.
        if (notification.meta?.type == ChatMessageContentType.CALL_ACCEPTED) {
            handlePushCallAccepted(notification)
                ?.also { event ->
                    events.onNext(event)
                }
        }
        return false
    }

    /**
     * Ignores calls the current user started. Push notifications carry no session, so the chat id
     * is used as the session id and the starter is the only participant.
     */
    private fun handlePushCallStarted(
        chatId: String,
        meta: ChatPushNotificationMeta,
        timestamp: Long
    ): CallEvent? {
        val startUserId = meta.startUserUid ?: return null
        val currentUserId = appDataStorage.userId ?: return null
        if (startUserId == currentUserId) return null
        return CallEvent(
            chatId,
            sessionId = chatId,
            startUserId,
            listOf(startUserId),
            CallStatus.INCOMING,
            timestamp
        )
    }

    private fun handlePushCallEnded(
        chatId: String,
        meta: ChatPushNotificationMeta,
        timestamp: Long
    ): CallEvent? {
        val startUserId = meta.startUserUid ?: return null
        val currentUserId = appDataStorage.userId ?: return null
        if (startUserId == currentUserId) return null
        Timber.d("type: ${meta.type}")
        Timber.d("current: $currentUserId")
        Timber.d("startUserId: $startUserId")
        return CallEvent(
            chatId,
            sessionId = chatId,
            startUserId,
            listOf(startUserId),
            CallStatus.ENDED,
            timestamp
        )
    }
    /**
     * Uses the push creatorUid rather than the starter. An event is built only while this device
     * still shows an incoming or connecting call for the chat.
     */
    private fun handlePushCallAccepted(notification: ChatPushNotification):CallEvent? {
        val chatId = notification.chatId
        val creatorUserId = notification.creatorUid ?:return null
        val currentUserId = appDataStorage.userId ?: return null
        if (creatorUserId == currentUserId) return null
        val activeIncomingCall = findIncomingCall(chatId)
        return if (activeIncomingCall != null) {
            CallEvent(
                chatId,
                sessionId = chatId,
                creatorUserId,
                listOf(creatorUserId),
                CallStatus.ANSWERED_ON_OTHER_DEVICE,
                notification.timestamp.toEpochMilli()
            )
        } else {
            null
        }


    }
    /**
     * Skips calls started by the current user, so no incoming event is raised for the user's own
     * outgoing call.
     */
    private fun handleChatCallStarted(message: ChatServerMessage): CallEvent? {
        val content = message.message.data.message?.message?.content ?: return null
        val chatId = message.message.data.chatId ?: return null
        val startUserId = content.startUserUid ?: return null
        val currentUserId = appDataStorage.userId ?: return null
        val timestamp = message.message.dateTime.toEpochMilli()
        if (startUserId == currentUserId) return null
        return CallEvent(
            chatId,
            sessionId = chatId,
            startUserId,
            listOf(startUserId),
            CallStatus.INCOMING,
            timestamp
        )
    }

    /**
     * The participant list comes from the message content, unlike the push path, which has only
     * the starter.
     */
    private fun handleChatCallEnded(message: ChatServerMessage): CallEvent? {
        val content = message.message.data.message?.message?.content ?: return null
        val startUserId = content.startUserUid ?: return null
        val currentUserId = appDataStorage.userId ?: return null
        val chatId = message.message.data.chatId ?: return null
        val timestamp = message.message.dateTime.toEpochMilli()
        Timber.d("duration: ${content.duration}")
        Timber.d("type: ${content.type}")
        Timber.d("current: $currentUserId")
        Timber.d("connect: ${content.connect?.joinToString()}")
        Timber.d("disconnect: ${content.disconnect?.joinToString()}")
        Timber.d("startUserId: $startUserId")
        return CallEvent(
            chatId,
            sessionId = chatId,
            startUserId,
            content.callParticipants,
            CallStatus.ENDED,
            timestamp
        )
    }

    /**
     * Has no current-user check. findIncomingCall limits the event to a device that still has the
     * call ringing or connecting.
     */
    private fun handleChatCallAccepted(message: ChatServerMessage): CallEvent? {
        val content = message.message.data.message?.message?.content ?: return null
        val startUserId = content.startUserUid ?: return null
        val chatId = message.message.data.chatId ?: return null
        val timestamp = message.message.dateTime.toEpochMilli()
        val activeIncomingCall = findIncomingCall(chatId)
        return if (activeIncomingCall != null) {
            CallEvent(
                chatId,
                sessionId = chatId,
                startUserId,
                content.callParticipants,
                CallStatus.ANSWERED_ON_OTHER_DEVICE,
                timestamp
            )
        } else {
            null
        }
    }

    /**
     * Needs the connect and disconnect lists, the session id, the starter and the current user. If
     * any of them is missing, the message is ignored. Here the session id comes from the content,
     * not from the chat id.
     */
    private fun handleChatCallDisconnect(message: ChatServerMessage): CallEvent? {
        val content = message.message.data.message?.message?.content ?: return null
        val connect = content.connect ?: return null
        val sessionId = content.sessionId ?: return null
        val disconnect = content.disconnect ?: return null
        val startUserId = content.startUserUid ?: return null
        val currentUserId = appDataStorage.userId ?: return null
        val chatId = message.message.data.chatId ?: return null
        val timestamp = message.message.dateTime.toEpochMilli()
        Timber.d("duration: ${content.duration}")
        Timber.d("type: ${content.type}")
        Timber.d("current: $currentUserId")
        Timber.d("connect: ${connect.joinToString()}")
        Timber.d("disconnect: ${disconnect.joinToString()}")
        Timber.d("startUserId: $startUserId")

        // Everyone who connected has left: a single leaver decides how the call ended
        val state = if (connect.size == disconnect.size) {
            // With connect [A] and disconnect [A], the status is CANCELLED if A is the current
            // user, MISSED if A is the starter, and DECLINED otherwise. If several people
            // connected and all of them left, no event is produced.
            if (disconnect.size == 1) {
                if (disconnect[0] == currentUserId) {
                    CallStatus.CANCELLED
                } else if (disconnect[0] == startUserId) {
                    CallStatus.MISSED
                } else {
                    CallStatus.DECLINED
                }
            } else {
                null
            }
        } else {
            // With connect [A, B] and disconnect [B], the status is ENDED unless B is the current
            // user. The current user leaving alone produces no event.
            if (disconnect.any { it != currentUserId }) {
                CallStatus.ENDED
            } else {
                null
            }
        } ?: return null
        return CallEvent(
            chatId,
            sessionId,
            startUserId,
            content.callParticipants,
            state,
            timestamp
        )
    }

    // Same session, no newer status and within EVENT_MIN_INTERVAL counts as a duplicate
    private fun distinctEventData(d1: CallEvent, d2: CallEvent) =
        d1.sessionId == d2.sessionId &&
                d1.status >= d2.status &&
                d2.timestamp - d1.timestamp <= EVENT_MIN_INTERVAL

    /**
     * Runs on the main thread after filtering. Events are dropped while no user id is stored.
     */
    private fun onCallEvent(event: CallEvent) {
        val currentUserId = appDataStorage.userId ?: return

        when (event.status) {
            CallStatus.INCOMING -> {
                // Being already listed means the call was joined, so the wrapper is told it is
                // answered and no incoming signal is sent.
                val isAnswered = event.participants.contains(currentUserId)
                if (!isAnswered) {
                    incomingCallSubject.onNext(event.chatId)
                }
                doOnCallWrapper(event.chatId) { it.onCallReceived(event.chatId, event.sessionId, isAnswered) }
            }
            CallStatus.ANSWERED_ON_OTHER_DEVICE -> {
                doOnCallWrapper(event.chatId) { it.onCallAcceptedOnOtherDevice() }
            }
            CallStatus.MISSED, CallStatus.CANCELLED, CallStatus.DECLINED, CallStatus.ENDED -> {
                doOnCallWrapper(event.chatId) { it.onCallEnded(event.status) }
            }
            else -> return
        }
        // Runs after every handled status. Unhandled statuses return earlier and skip it.
        doOnCallWrapper(event.chatId) { it.postParticipants(event.participants) }
    }


    /**
     * Each call makes a new subscription that resolves the wrapper without waiting, and the action
     * runs when the Single succeeds.
     */
    private fun doOnCallWrapper(chatId: String, action: (CallWrapper) -> Unit) {
        getCallWrapper(chatId)
            .subscribe { action(it) }
            .addTo(disposables)
    }

    /**
     * Returns the key of the first wrapper whose call status is active, in the iteration order of
     * the map the factory supplies. It returns null if there is none.
     */
    private fun findActiveCallChatId(map: Map<String, CallWrapper>) =
        map.filterValues { wrapper -> wrapper.call.status?.active ?: false }
            .keys
            .firstOrNull()

    fun getCallWrapper(chatId: String): Single<CallWrapper> {
        return callWrapperFactory.getCallWrapper(chatId)
    }

    companion object {
        /**
         * Milliseconds. Two events for the same session that are at most this far apart, with no
         * newer status, count as one event.
         */
        private const val EVENT_MIN_INTERVAL = 1000L
        /**
         * Milliseconds. Events older than this when they arrive are dropped before the duplicate
         * check.
         */
        private const val EVENT_MAX_AGE = 30000L
    }
}
