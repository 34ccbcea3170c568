/*
 * Dispatches each message to the handler registered for its type in an injected map.
 */
package md.medici.medici.inapp.handlers

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Provider
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.inapp.InAppMessageType

class InAppMessageHandlersImpl @Inject constructor(
    private val handlers: @JvmSuppressWildcards Map<InAppMessageType, Provider<InAppMessageHandler>>
) :
    InAppMessageHandlers {

    /**
     * The Provider is asked for a handler on every call, and a type with no entry yields an empty
     * Observable.
     */
    override fun handle(message: InAppMessage): Observable<Unit> = handlers[message.type]
        ?.get()?.handle(message) ?: Observable.empty()
}
