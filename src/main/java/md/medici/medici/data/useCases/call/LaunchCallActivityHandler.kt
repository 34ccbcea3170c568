/*
 * Waits until CallManager has the chat's call, then chooses on the main thread how its screen
 * appears. An open screen for the chat is reused. An incoming call that the user did not open from
 * a notification, arriving while the app is not visible, is posted as a notification. Every other
 * case starts CallActivity with the use case's flags. Tapping the notification or accepting goes
 * to TappedNotificationService, declining goes to DismissCallNotificationReceiver, and its
 * full-screen intent opens CallActivity without starting the call.
 */
package md.medici.medici.data.useCases.call

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.call.CallActivity
import md.medici.medici.call.CallManager
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.inapp.CallNotificationChannel
import md.medici.medici.inapp.TappedNotificationService
import md.medici.medici.inapp.actions.DismissCallNotificationReceiver
import md.medici.medici.utils.AppMonitor
import md.medici.medici.utils.ChatMonitor

/**
 * Brings the chat's call screen up: an open one is brought to the top, an incoming call while
 * the app is not visible rings as a full-screen notification on the call channel, else
 * CallActivity starts.
 */
class LaunchCallActivityHandler @Inject constructor(
    private val callManager: CallManager,
    private val chatsModel: ChatsModel,
    private val appDataStorage: AppDataStorage,
    private val context: Context,
    private val appMonitor: AppMonitor,
    private val chatMonitor: ChatMonitor,
    // Built before the first notification: its constructor registers the call channel
    private val callNotificationChannel: CallNotificationChannel
) : UseCaseHandler<Observable<Unit>, LaunchCallActivity> {

    override fun execute(useCase: LaunchCallActivity): Observable<Unit> =
        // The chat's call exists before its screen asks for it
        callManager.getCall(useCase.chatId)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapObservable {
                // This branch runs on the main thread, where the activity checks, startActivity
                // and notify happen.
                when {
                    // Checked first, and bringing the screen up is its effect, so an open call
                    // screen is never duplicated or notified over.
                    chatMonitor.bringCallToTop(useCase.chatId) -> Observable.just(Unit)
                    // Example: incoming=true, keyguardDismiss=false and app not visible posts the
                    // notification; the same call with keyguardDismiss=true starts CallActivity
                    // directly.
                    useCase.incoming && !useCase.keyguardDismiss && !appMonitor.visible ->
                        notifyIncomingCall(useCase.chatId)
                    else -> Observable.fromCallable { context.startActivity(callIntent(useCase)) }
                }
            }
            // Starts now, as LaunchChatActivityHandler does; subscribers get the same outcome
            .replay().autoConnect(0)

    /**
     * The injected context need not be an Activity, and starting an activity from such a context
     * requires FLAG_ACTIVITY_NEW_TASK.
     */
    private fun callIntent(useCase: LaunchCallActivity) =
        Intent(context, CallActivity::class.java)
            .putExtra(CallActivity.ARG_CHAT_ID, useCase.chatId)
            .putExtra(CallActivity.ARG_START_CALL, useCase.startCall)
            .putExtra(CallActivity.ARG_LAUNCH_WITH_VIDEO, useCase.launchWithVideo)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /**
     * Tagged INCOMING_CALL with the chat id's hash as id, the pair CallManager and
     * TappedNotificationService dismiss it by.
     */
    private fun notifyIncomingCall(chatId: String): Observable<Unit> {
        // Without a stored user id the source is empty. A chat with no other primary user gives an
        // empty name.
        val callerName = appDataStorage.userId?.let { userId ->
            chatsModel.findChat(chatId)
                .map { chat -> chat.getOtherPrimaryUser(userId)?.prettyName.orEmpty() }
                .toObservable()
        } ?: Observable.empty()

        // defaultIfEmpty still posts the notification when no name is found; the title then falls
        // back to R.string.call.
        return callerName
            .defaultIfEmpty("")
            .map { name ->
                val notificationId = chatId.hashCode()
                // FLAG_UPDATE_CURRENT refreshes the extras of a pending intent already made for
                // this id. FLAG_IMMUTABLE stops other apps from changing it.
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                // The hash of the chat id is the same on every ring, so a repeated ring replaces
                // its notification and pending intents. Here one pending intent is a service and
                // the other an activity, so sharing the request code does not overwrite either.
                val answer = PendingIntent.getService(
                    context, notificationId,
                    TappedNotificationService.callIntent(context, notificationId, chatId), flags
                )
                // Uses incoming=true with startCall left false, so the full-screen screen shows
                // the call without starting it.
                val fullScreen = PendingIntent.getActivity(
                    context, notificationId, callIntent(LaunchCallActivity(chatId, incoming = true)), flags
                )
                val notification = NotificationCompat.Builder(context, CallNotificationChannel.NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(name.ifEmpty { context.getString(R.string.call) })
                    .setContentText(context.getString(R.string.receiving_call))
                    .setSmallIcon(R.drawable.ic_call_phone)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .setContentIntent(answer)
                    .setFullScreenIntent(fullScreen, true)
                    .addAction(0, context.getString(R.string.accept), answer)
                    .addAction(
                        0, context.getString(R.string.decline),
                        DismissCallNotificationReceiver.newIntent(context, notificationId, chatId)
                    )
                    .build()
                // notify returns Unit, which becomes the single item the returned observable
                // emits.
                NotificationManagerCompat.from(context)
                    .notify(CallNotificationChannel.NOTIFICATION_TAG, notificationId, notification)
            }
    }
}
