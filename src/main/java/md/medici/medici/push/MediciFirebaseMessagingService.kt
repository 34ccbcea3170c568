/*
 * Handles Firebase Cloud Messaging callbacks. Data messages with a content entry go to the in-app
 * message executor, and each new token is sent through the push token update use case.
 * Dependencies are injected in onCreate.
 */
package md.medici.medici.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import md.medici.medici.injector
import md.medici.medici.data.useCases.device.UpdatePushToken
import md.medici.medici.data.useCases.device.UpdatePushTokenHandler
import md.medici.medici.inapp.InAppMessageExecutor
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.retryWhenNetworkError
import md.medici.medici.utils.extensions.uniqueInt

import timber.log.Timber

class MediciFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var executor: InAppMessageExecutor

    @Inject
    lateinit var updatePushTokenHandler: UpdatePushTokenHandler

    override fun onCreate() {
        // Injection comes first so that both lateinit fields are set before any message or token
        // callback reads them.
        application.injector.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Timber.d("FCM: ${message.data}")
        handleMessage(message)
    }

    private fun handleMessage(message: RemoteMessage) {
        if (message.data.containsKey("content")) {
            // The id comes from uniqueInt and is passed to the executor together with the content
            // string.
            val id = uniqueInt()
            executor.execute(id, message.data["content"]!!).subscribe()
        }
    }

    override fun onNewToken(token: String) {
        // The work runs on the io scheduler and is retried on network errors. The result is not
        // observed, so the subscribe call only starts the work.
        updatePushTokenHandler.execute(UpdatePushToken(token))
            .retryWhenNetworkError(1000)
            .catchErrorJustComplete(null)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
