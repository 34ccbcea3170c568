/*
 * Keeps one chat WebSocket per validated server URL and keeps it alive with a ping/pong heartbeat
 * and delayed reconnects. connect creates a socket and wires its open, closed and failure streams.
 * It then publishes the socket, plus a shared stream of decoded messages, through two
 * BehaviorSubjects keyed by URL. Readers, the heartbeat among them, reach these through switchMap,
 * so they re-subscribe each time a map is re-emitted. Per-URL timers sit in maps where each new
 * entry disposes the old one, and closeWebSockets disposes them all and empties both subjects.
 */
package md.medici.medici.chat

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.EOFException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import md.medici.medici.call.CallManager
import md.medici.medici.data.dto.chat.ChatServerMessage
import md.medici.medici.data.dto.chat.ChatServersResponse
import md.medici.medici.data.dto.chat.ChatWebSocketMessage
import md.medici.medici.data.dto.chat.ChatWebSocketMessageType
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.utils.RxWebSocket
import md.medici.medici.utils.ServerValidator
import md.medici.medici.utils.extensions.causedByNetwork
import md.medici.medici.utils.extensions.endSlashed
import md.medici.medici.utils.networkStatus.ConnectionStatusService
import md.medici.medici.utils.networkStatus.ContinueWhenHasConnectionComposer
import okhttp3.OkHttpClient
import timber.log.Timber

class WebSocketsHolderImpl(
    private val okHttpClient: OkHttpClient,
    private val authStorage: AuthStorage,
    private val callManager: CallManager,
    private val json: Json,
    private val connectionStatusService: ConnectionStatusService
) : WebSocketsHolder {
    /**
     * Both maps are changed in place and then re-emitted with onNext, so switchMap readers pick up
     * new entries; linked maps keep insertion order.
     */
    private val rxWebSockets = BehaviorSubject.createDefault<MutableMap<String, RxWebSocket>>(linkedMapOf())
    private val rxTextMessages =
        BehaviorSubject.createDefault<MutableMap<String, Flowable<ChatWebSocketMessage>>>(linkedMapOf())

    /**
     * Per-URL handles: the pending ping send, the pong listener, the no-pong timeout and the
     * delayed reconnect.
     */
    private val pingDisposables = mutableMapOf<String, Disposable>()
    private val pongDisposables = mutableMapOf<String, Disposable>()
    private val pongTimeouts = mutableMapOf<String, Disposable>()
    private val reconnectDisposables = mutableMapOf<String, Disposable>()

    /**
     * Holds the open/closed/failure subscriptions of every socket for the lifetime of the holder.
     */
    private val connectDisposables = CompositeDisposable()

    /**
     * Receives every decoded message, PONG included, once something subscribes to that server's
     * shared message stream.
     */
    private val notifications = PublishSubject.create<ChatWebSocketMessage>()

    override fun initWebsockets(chatServers: ChatServersResponse?) {
        // Validation runs before distinct, so entries that validate to the same URL open a single
        // connection; a null response or server list does nothing.
        chatServers?.servers?.map { ServerValidator.validServer(it.serverUrl) }?.distinct()
            ?.forEach { connect(it) }
    }

    override fun connect(serverUrl: String) {

        // The !! relies on createDefault seeding both subjects and closeWebSockets only emitting
        // empty maps.
        var webSocket: RxWebSocket? = rxWebSockets.value!![serverUrl]

        // Only the first call for a URL builds and wires a socket; later calls reuse the stored
        // one.
        if (webSocket == null) {
            webSocket = RxWebSocket(okHttpClient, buildUrl(serverUrl))
            webSocket.open()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Timber.d(">> WEBSOCKET OPEN << $serverUrl")
                    // Each open restarts the heartbeat: a ping after one second and a fresh pong
                    // listener.
                    sendPing(serverUrl, webSocket)
                    listenToPong(serverUrl, webSocket)
                }.addTo(connectDisposables)
            webSocket.closed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { message ->
                    Timber.d(">> WEBSOCKET CLOSED << code=${message.code}, reason=${message.reason}")
                    // A normal close only stops the heartbeat; reconnects are scheduled only by
                    // failures, failed pings and missed pongs.
                    pingDisposables[serverUrl]?.dispose()
                    pongDisposables[serverUrl]?.dispose()
                    pongTimeouts[serverUrl]?.dispose()
                }.addTo(connectDisposables)
            webSocket.failure()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { error ->
                    Timber.e(error.throwable, ">> WEBSOCKET FAILURE <<")
                    tryReconnect(error.throwable, serverUrl, webSocket)
                }.addTo(connectDisposables)
            rxWebSockets.value!!.apply {
                put(serverUrl, webSocket)
                rxWebSockets.onNext(this)
            }
            // share() gives all readers one upstream subscription, so CallManager and
            // notifications see each message once however many observers there are.
            rxTextMessages.value!!.apply {
                put(
                    serverUrl,
                    webSocket.textMessage()
                        .flatMap {
                            Timber.d("text message arrived: ${it.text}")
                            // A frame that fails to decode is logged and turned into an empty
                            // stream, so one bad message does not end the stream for the socket.
                            try {
                                Flowable.just(json.decodeFromString<ChatWebSocketMessage>(it.text))
                            } catch (error: Exception) {
                                Timber.e(error, "Cannot deserialize WebSocket message")
                                Flowable.empty<ChatWebSocketMessage>()
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { message ->
                            message.data?.let { callManager.onChatMessage(ChatServerMessage(serverUrl, it)) }
                            notifications.onNext(message)
                        }
                        .share()
                )
                rxTextMessages.onNext(this)
            }
        }

        // Runs for new and existing sockets alike, so calling connect again on a dropped socket
        // reconnects it.
        if (!webSocket.isConnected()) {
            webSocket.connect(buildUrl(serverUrl))
        }
    }

    override fun addOnTextMessageEvent(chatServerAddress: String, chatId: String): Observable<ChatWebSocketMessage> {
        // Drops PONG frames and any message whose nested data or chatId is missing or different.
        return observeMessages(chatServerAddress)
            .filter { it.type != ChatWebSocketMessageType.PONG && it.data?.data?.chatId == chatId }
    }

    override fun notifications(): Observable<ChatWebSocketMessage> {
        return notifications.hide()
    }

    /**
     * Emits once per open of the socket currently stored for the URL, and nothing while no socket
     * is stored.
     */
    override fun openEvents(serverUrl: String): Observable<Unit?> {
        return observeWebSockets(serverUrl)
            .switchMap { it.open().toObservable() }
            .map { }
    }

    private fun sendPing(chatServerAddress: String, rxWebSocket: RxWebSocket) {
        pingDisposables[chatServerAddress]?.dispose()
        // Sends PING after one second. A false result reconnects. A true result arms a pong
        // timeout of 2 × 15000 = 30000 ms, which disconnects and reconnects if no PONG cancels it
        // first.
        pingDisposables[chatServerAddress] = Single.timer(1, TimeUnit.SECONDS)
            .flatMap { rxWebSocket.send(json.encodeToString(ChatWebSocketMessage(ChatWebSocketMessageType.PING, null))) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success ->
                if (success) {
                    pongTimeouts[chatServerAddress]?.dispose()
                    pongTimeouts[chatServerAddress] =
                        Observable.timer(PONG_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                            Timber.e("No pong for $PONG_TIMEOUT_MS ms, reconnect")
                            rxWebSocket.disconnect()
                            tryReconnect(null, chatServerAddress, rxWebSocket)
                        }
                } else {
                    Timber.e("Can't send ping")
                    tryReconnect(null, chatServerAddress, rxWebSocket)
                }
            },
                {
                    Timber.e(it)
                    tryReconnect(it, chatServerAddress, rxWebSocket)
                })
    }

    private fun listenToPong(chatServerAddress: String, rxWebSocket: RxWebSocket) {
        pongDisposables[chatServerAddress]?.dispose()
        // throttleLast lets through at most one PONG per 15000 ms window, at the window's end.
        // That PONG cancels the timeout and schedules the next ping, so pings go out about once
        // per window rather than once per second.
        pongDisposables[chatServerAddress] = observeMessages(chatServerAddress)
            .filter { it.type == ChatWebSocketMessageType.PONG }
            .throttleLast(PONG_WINDOW_MS, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                pongTimeouts[chatServerAddress]?.dispose()
                sendPing(chatServerAddress, rxWebSocket)
            }, {
                Timber.e(it)
                tryReconnect(it, chatServerAddress, rxWebSocket)
            })
    }

    private fun tryReconnect(throwable: Throwable?, chatServerAddress: String, rxWebSocket: RxWebSocket) {
        // Cancels every timer for this URL first, so only one reconnect is ever pending and a
        // stale pong timeout cannot fire a second one.
        pingDisposables[chatServerAddress]?.dispose()
        pongDisposables[chatServerAddress]?.dispose()
        pongTimeouts[chatServerAddress]?.dispose()
        reconnectDisposables[chatServerAddress]?.dispose()
        val canReconnect = canReconnect(throwable)
        // Recognized errors wait 3000 ms and others wait 10000 ms. For example, a TimeoutException
        // retries after 3000 ms and an IllegalStateException after 10000 ms.
        val reconnectTimeout = if (canReconnect) RECONNECT_DELAY_MS else RETRY_DELAY_MS
        if (!canReconnect) {
            Timber.e(throwable, "WebSocket failure, will reconnect after $reconnectTimeout ms")
        }
        reconnectDisposables[chatServerAddress] = Observable.timer(reconnectTimeout, TimeUnit.MILLISECONDS)
            .flatMap {
                Observable.fromCallable {
                    // Reconnects the same RxWebSocket instance, so its open, closed and failure
                    // subscriptions from connect stay in effect.
                    rxWebSocket.connect(buildUrl(chatServerAddress))
                }
                    .compose(ContinueWhenHasConnectionComposer(connectionStatusService))
            }
            .subscribe()
    }

    private fun canReconnect(throwable: Throwable?): Boolean {
        // A null throwable, used for failed pings and missed pongs, counts as recoverable. The
        // RuntimeException case matches exact message text, so any other wording falls to the
        // longer delay.
        return throwable == null ||
                throwable is TimeoutException ||
                throwable is SSLException ||
                (throwable is RuntimeException && throwable.message == "WebSocket not connected!") ||
                throwable is EOFException ||
                throwable.causedByNetwork()
    }

    override fun closeWebSockets() {
        // Sockets are disconnected before the maps are emptied, since only the maps hold them.
        rxWebSockets.value?.forEach { (_, webSocket) -> webSocket.disconnect() }
        rxWebSockets.onNext(linkedMapOf())
        rxTextMessages.onNext(linkedMapOf())
        pingDisposables.forEach { (_, d) -> d.dispose() }
        pongDisposables.forEach { (_, d) -> d.dispose() }
        pongTimeouts.forEach { (_, d) -> d.dispose() }
        reconnectDisposables.forEach { (_, d) -> d.dispose() }
        // clear() disposes the socket subscriptions but leaves the container usable for later
        // connect calls.
        connectDisposables.clear()

    }

    private fun observeMessages(serverUrl: String): Observable<ChatWebSocketMessage> {
        // An unknown URL gives an empty stream until connect adds an entry and re-emits the map.
        return rxTextMessages.switchMap {
            it[serverUrl]?.toObservable() ?: Observable.empty()
        }
    }

    private fun observeWebSockets(serverUrl: String): Observable<RxWebSocket> {
        return rxWebSockets.switchMap {
            it[serverUrl]?.let { socket -> Observable.just(socket) } ?: Observable.empty()
        }
    }

    /**
     * The chat token is read on every call, so each reconnect uses the token stored at that
     * moment.
     */
    private fun buildUrl(serverUrl: String) = "${serverUrl.endSlashed()}ws?auth=${authStorage.chatToken}"

    companion object {
        /**
         * The pong window is both the throttle period and the base of the pong timeout, which is
         * twice the window.
         */
        private const val PONG_WINDOW_MS = 15000L
        private const val PONG_TIMEOUT_MS = 2 * PONG_WINDOW_MS
        private const val RECONNECT_DELAY_MS = 3000L
        private const val RETRY_DELAY_MS = 10000L
    }
}
