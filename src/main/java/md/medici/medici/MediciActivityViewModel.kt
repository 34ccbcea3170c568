/*
 * Gives an activity Rx streams for app-update checks, in-app message handling (payments, resolved
 * notification items, rating requests), deep links, premium status, chat and call launching,
 * patient upload status, contact loading, connectivity and active-call state. Most methods pass
 * through a stream from an injected handler or manager, sometimes reshaped or filtered. The in-app
 * message checks mark messages read in the manager. The one piece of shared state is
 * activityIndicator, which getChatId and checkPatientUploadStatus feed while their requests run.
 */
package md.medici.medici

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import io.reactivex.Observable
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.call.CallManager
import md.medici.medici.data.dto.PatientUploadResponse
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.dto.notification.NotificationItemResolved
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.dto.push.RatingPushNotificationMeta
import md.medici.medici.data.dto.subscription.SubscriptionPlan
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.linking.LinkingRegistry
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.call.LaunchCallActivity
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler
import md.medici.medici.data.useCases.chat.GetLinkedChatHandler
import md.medici.medici.data.useCases.chat.LaunchChatActivity
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler
import md.medici.medici.data.useCases.chat.LinkedChat
import md.medici.medici.data.useCases.contacts.Contacts
import md.medici.medici.data.useCases.contacts.ContactsHandler
import md.medici.medici.data.useCases.uploadPatients.GetPatientUploadStatus
import md.medici.medici.data.useCases.uploadPatients.GetPatientUploadStatusHandler
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.registration.verification.VerificationComposer
import md.medici.medici.utils.VersionMonitor
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.toObservable
import md.medici.medici.utils.networkStatus.ConnectionStatusService
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class MediciActivityViewModel @Inject constructor(
    private val context: Context,
    private val inAppMessageManager: InAppMessageManager,
    private val linkingRegistry: LinkingRegistry,
    private val profileModel: ProfileModel,
    private val linkedChatHandler: GetLinkedChatHandler,
    private val versionMonitor: VersionMonitor,
    private val launchChatActivityHandler: LaunchChatActivityHandler,
    private val launchCallActivityHandler: LaunchCallActivityHandler,
    private val callManager: CallManager,
    private val getPatientUploadStatusHandler: GetPatientUploadStatusHandler,
    private val contactsHandler: ContactsHandler,
    private val connectionStatusService: ConnectionStatusService,
    val verificationComposer: VerificationComposer
) : ViewModel() {

    /**
     * Shared by getChatId and checkPatientUploadStatus, so a single observer can show progress
     * while either request is in flight.
     */
    val activityIndicator = RxActivityIndicator()

    fun checkVersion(): Observable<Triple<Boolean, AppUpdateManager?, AppUpdateInfo?>> {
        // Lazy, so the Play update manager is built only after the monitor first reports true. The
        // same instance is reused when it is put into the emitted Triple.
        val appUpdateManager = lazy { AppUpdateManagerFactory.create(context) }

        // Emits once the version monitor reports an outdated version; (false, null, null) if no update is available
        return versionMonitor.versionEvent
                .filter { it }
                .take(1)
                .flatMap {
                    // The update info arrives as an Optional and absent values are dropped. After
                    // a failure (handled with a null handler), an absent value or any availability
                    // other than the two accepted ones, defaultIfEmpty emits (false, null, null).
                    // For example, UPDATE_NOT_AVAILABLE gives false with no manager.
                    appUpdateManager.value.appUpdateInfo.toObservable()
                            .filter { it.isPresent }.map { it.get() }
                            .catchErrorJustComplete(null)
                            .filter { it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE || it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS }
                            .map { Triple<Boolean, AppUpdateManager?, AppUpdateInfo?>(true, appUpdateManager.value, it) }
                            .defaultIfEmpty(Triple(false, null, null))
                }
    }

    fun checkResolvedPayments(): Observable<Unit> {
        // Each emitted unread count above zero marks every PAYMENT message read and emits once.
        // For example, a count of 2 yields one Unit and clears them, while a count of 0 emits
        // nothing.
        return inAppMessageManager.unreadCount(InAppMessageType.PAYMENT)
                .filter { it > 0 }
                .map {
                    inAppMessageManager.read { it.type == InAppMessageType.PAYMENT }
                }
    }

    fun checkResolvedNotificationMessage(): Observable<String> {
        return inAppMessageManager.unread(InAppMessageType.NOTIFICATION_INBOX_ITEM_RESOLVED)
            .doOnNext {
                // Marks the whole batch read before it is flattened, so each resolved item is
                // delivered once. A message whose data or meta is not of the cast type makes the
                // stream error. Items with a null message are dropped.
                inAppMessageManager.read { it.type == InAppMessageType.NOTIFICATION_INBOX_ITEM_RESOLVED }
            }
            .flatMapIterable { it }
            .map { it.data as PushNotification }
            .map { it.data.meta as NotificationItemResolved }
            .filter { it.message != null }
            .map { it.message!! }
    }

    fun checkRatingRequest(): Observable<String> {
        // Only the first unread rating message is used, and it is not marked read here.
        // distinctUntilChanged therefore stops the same consultation id from being emitted again
        // on every update while it stays unread.
        return inAppMessageManager.unread(InAppMessageType.RATING)
                .filter { it.isNotEmpty() }
                .map { it.first() }
                .map { it.data as PushNotification }
                .map { it.data.meta as RatingPushNotificationMeta }
                .map { it.consultationId }
                .distinctUntilChanged()
    }

    fun observeDeepLinks() = linkingRegistry.observe()

    /**
     * Emits true only for the PREMIUM plan, once for each subscription emission.
     */
    fun isPremium() = profileModel.subscription.map { it == SubscriptionPlan.PREMIUM }

    /**
     * On error the stream completes without a chat id after the handler is called.
     */
    fun getChatId(linkedContent: LinkedContent, errorHandler: ErrorHandler): Observable<String> =
            linkedChatHandler.execute(LinkedChat(linkedContent))
                    .catchErrorJustComplete(errorHandler)
                    .trackActivity(activityIndicator)

    /**
     * Emits the response's requested flag. Errors go to errorHandler and complete the stream, and
     * the request counts toward activityIndicator while it runs.
     */
    fun checkPatientUploadStatus(errorHandler: ErrorHandler): Observable<Boolean> = getPatientUploadStatusHandler
            .execute(GetPatientUploadStatus())
            .map(PatientUploadResponse::requested)
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)

    fun launchChat(chatId: String) {
        launchChatActivityHandler.execute(LaunchChatActivity(chatId))
    }

    /**
     * Launching is left to the handler's returned stream, so callers need its Unit result to
     * follow the launch.
     */
    fun launchCall(chatId: String, startCall: Boolean): Observable<Unit> = launchCallActivityHandler.execute(LaunchCallActivity(chatId, startCall))

    /**
     * The contacts result is discarded and only a Unit signal is emitted. Failures go to
     * errorHandler and complete without a value.
     */
    fun loadContacts(errorHandler: ErrorHandler) = contactsHandler.execute(Contacts())
            .catchErrorJustComplete(errorHandler)
            .map { Unit }

    fun observeNetworkConnectivity(): Observable<Boolean> {
        return connectionStatusService.observeConnected
    }

    fun observeChatWithActiveCall(): Observable<Optional<String>> = callManager.observeActiveCall()

    /**
     * Resolves the call for chatId once, then switches to that call's own duration stream.
     */
    fun observeCallDuration(chatId: String): Observable<Long> = callManager.getCall(chatId).flatMapObservable { it.observeDuration() }
}
