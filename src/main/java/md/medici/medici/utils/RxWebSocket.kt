/*
 * Wraps an OkHttp WebSocket as Rx streams: the listener built in connect() turns each socket
 * callback into an Event on one shared PublishProcessor, and the typed accessors filter that
 * processor by subclass. The websocket field is the only connection state; it is set on open and
 * cleared on close or failure, and send() and isConnected() read it.
 */
package md.medici.medici.utils

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import timber.log.Timber

class RxWebSocket(private val okHttpClient: OkHttpClient, private val url: String) {

	/**
	 * Non-null only between onOpen and onClosed or onFailure, so a handshake still in progress
	 * reads as disconnected.
	 */
	private var websocket: WebSocket? = null

	/**
	 * Hot and unbuffered: events emitted while nobody subscribes are lost, so subscribe before
	 * calling connect().
	 */
	private var eventStream: PublishProcessor<Event> = PublishProcessor.create()

	/**
	 * subscribeOn moves only the subscribe step; events still arrive on the thread that calls
	 * onNext, which is OkHttp's listener thread.
	 */
	fun open(): Flowable<Event.Open> = eventStream().subscribeOn(Schedulers.io()).ofType(Event.Open::class.java)

	fun textMessage(): Flowable<Event.TextMessage> =
		eventStream().subscribeOn(Schedulers.io()).ofType(Event.TextMessage::class.java)

	fun binaryMessage(): Flowable<Event.BinaryMessage> =
		eventStream().subscribeOn(Schedulers.io()).ofType(Event.BinaryMessage::class.java)

	fun failure(): Flowable<Event.Failure> = eventStream().subscribeOn(Schedulers.io()).ofType(Event.Failure::class.java)

	fun closed(): Flowable<Event.Closed> = eventStream().subscribeOn(Schedulers.io()).ofType(Event.Closed::class.java)

	@Synchronized
	fun isConnected(): Boolean = websocket != null

	/**
	 * If already open, re-emits Open so late subscribers learn the state without a new handshake;
	 * otherwise anotherUrl, when given, overrides url for this attempt only.
	 */
	@Synchronized
	fun connect(anotherUrl: String? = null) {
		if (isConnected()) {
			if (eventStream.hasSubscribers()) {
				eventStream.onNext(Event.Open())
			}
		} else {
			val request = Request.Builder().url(anotherUrl ?: url).build()
			okHttpClient.newWebSocket(request, webSocketListener())
		}
	}

	/**
	 * Only requests the close; websocket stays set until OkHttp reports onClosed, so isConnected()
	 * stays true meanwhile.
	 */
	@Synchronized
	fun disconnect(code: Int = 1000, reason: String = "Bye") {
		websocket?.run {
			close(code, reason)
		}
	}

	fun send(text: String): Single<Boolean> {
		// The null check runs when the Single is subscribed, not when send() is called; the
		// Boolean is OkHttp's result, false if the frame could not be queued.
		return Single.fromCallable {
			websocket?.send(text) ?: throw MediciException.WebSocketException("Not connected")
		}
	}

	fun send(bytes: ByteString): Single<Boolean> {
		return Single.fromCallable {
			websocket?.send(bytes) ?: throw MediciException.WebSocketException("Not connected")
		}
	}

	fun eventStream(): Flowable<Event> {
		// On error, replace the processor with a fresh one and continue on it
		return eventStream.onErrorResumeNext(Function { throwable: Throwable ->
			Timber.e(throwable, "Unexpected error in RxWebSocket")
			val newStream: PublishProcessor<Event> = PublishProcessor.create()
			eventStream = newStream
			newStream
		})
	}

	private fun webSocketListener(): WebSocketListener {
		return object : WebSocketListener() {

			override fun onOpen(ws: WebSocket, response: Response) {
				super.onOpen(ws, response)
				// Stored before Open is emitted so subscribers reacting to it can send right away.
				websocket = ws
				if (eventStream.hasSubscribers()) {
					eventStream.onNext(Event.Open())
				}
			}

			override fun onMessage(ws: WebSocket, text: String) {
				super.onMessage(ws, text)
				if (eventStream.hasSubscribers()) {
					eventStream.onNext(Event.TextMessage(text))
				}
			}

			override fun onMessage(ws: WebSocket, bytes: ByteString) {
				super.onMessage(ws, bytes)
				if (eventStream.hasSubscribers()) {
					eventStream.onNext(Event.BinaryMessage(bytes))
				}
			}

			override fun onClosed(ws: WebSocket, code: Int, reason: String) {
				super.onClosed(ws, code, reason)
				if (eventStream.hasSubscribers()) {
					eventStream.onNext(Event.Closed(code, reason))
				}
				// Cleared after emitting, so code handling Closed synchronously still sees
				// isConnected() as true.
				websocket = null
			}

			override fun onFailure(ws: WebSocket, t: Throwable, response: Response?) {
				super.onFailure(ws, t, response)
				if (eventStream.hasSubscribers()) {
					eventStream.onNext(Event.Failure(t))
				}
				websocket = null
			}
		}
	}

	sealed class Event {
		class Open : Event()
		class TextMessage(val text: String) : Event()
		class BinaryMessage(val data: ByteString) : Event()
		class Failure(val throwable: Throwable) : Event()
		class Closed(val code: Int, val reason: String) : Event()
	}
}
