/*
 * Reloads the current practitioner from the network when a FETCH_PROFILE push arrives, then marks
 * the message read. Any other type is marked read at once and yields an empty stream. The reload
 * runs on the io scheduler, and the read happens on the main thread.
 */
package md.medici.medici.inapp.handlers

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.dto.push.PushNotificationType
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.utils.extensions.catchErrorJustComplete

class FetchProfileMessageHandler @Inject constructor(
    private val currentPractitionerHandler: CurrentPractitionerHandler,
    private val inAppMessageManager: InAppMessageManager
) :
    InAppMessageHandler() {

    override fun handle(message: InAppMessage): Observable<Unit> {
        // message.data must be a PushNotification, or this cast throws inside handle before any
        // stream is built.
        return if ((message.data as PushNotification).data.type == PushNotificationType.FETCH_PROFILE) {
            val input = CurrentPractitioner(dataSource = DataSource.NETWORK_ONLY)

            currentPractitionerHandler
                .execute(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { inAppMessageManager.read(message) }
                .catchErrorJustComplete()
        } else {
            inAppMessageManager.read(message)
            Observable.empty()
        }
    }
}
