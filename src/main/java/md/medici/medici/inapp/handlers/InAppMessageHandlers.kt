/*
 * Single entry point that handles any in-app message as an Observable<Unit>.
 */
package md.medici.medici.inapp.handlers

import io.reactivex.Observable
import md.medici.medici.data.dto.inapp.InAppMessage

interface InAppMessageHandlers {

    fun handle(message: InAppMessage): Observable<Unit>
}
