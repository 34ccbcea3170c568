/*
 * Handles profile push messages. For PROFILE_UPDATE it passes the carried profile, if any, to
 * ProfileModel.postPractitioner. For every type it then marks the message read through
 * InAppMessageManager and returns an Observable that completes without emitting.
 */
package md.medici.medici.inapp.handlers

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.push.ProfilePushNotificationMeta
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.dto.push.PushNotificationType
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.inapp.InAppMessageManager

class ProfileMessageHandler @Inject constructor(
    private val profileModel: ProfileModel,
    private val messageManager: InAppMessageManager
) : InAppMessageHandler() {
    override fun handle(message: InAppMessage): Observable<Unit> {
        val notification = message.data as PushNotification
        when (notification.data.type) {
            PushNotificationType.PROFILE_UPDATE -> {
                val meta = notification.data.meta as ProfilePushNotificationMeta
                meta.profile?.let {
                    profileModel.postPractitioner(it)
                }
            }
            else -> {}
        }
        // The message is marked read for every notification type, including unhandled ones. This
        // happens as soon as handle is called, not on subscription.
        messageManager.read(message)
        return Observable.empty()
    }
}
