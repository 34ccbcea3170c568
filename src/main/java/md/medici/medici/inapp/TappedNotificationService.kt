/*
 * Turns a tapped notification into the right screen. The companion factory functions pack a
 * notification id, an InAppMessageType and a type-specific payload into an Intent aimed at this
 * service. onHandleIntent reads them back on the IntentService worker thread, dismisses the
 * notification, then picks a handler by type. Handlers either resume the app when the monitors
 * report the target screen already on top, start an activity directly or with its parent back
 * stack, or bring MainActivity forward and post a LinkedContent to LinkingRegistry. Injection runs
 * in onCreate, so every injected field is set before any intent is handled.
 */
package md.medici.medici.inapp

import android.app.IntentService
import android.content.Context
import android.content.Intent

import androidx.core.app.TaskStackBuilder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject
import javax.inject.Provider

import md.medici.medici.injector
import md.medici.medici.boarding.start.StartDecisionActivity
import md.medici.medici.call.CallManager
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.data.linking.LinkingRegistry
import md.medici.medici.data.useCases.call.LaunchCallActivity
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler
import md.medici.medici.data.useCases.chat.LaunchChatActivity
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler
import md.medici.medici.inapp.handlers.DismissNotificationHandler
import md.medici.medici.inapp.handlers.InvitationMessageData
import md.medici.medici.main.MainActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.ratings.createConsultationRatingIntent
import md.medici.medici.utils.AppMonitor
import md.medici.medici.utils.ContactsMonitor
import md.medici.medici.utils.NotificationInboxMonitor

import timber.log.Timber

/**
 * IntentService launched as a result of _notification tapping_.
 */
class TappedNotificationService :
    IntentService(NAME) {

    companion object {
        /**
         * Name passed to the IntentService constructor for its worker thread.
         */
        private const val NAME = "TappedService"
        /**
         * Notification id handed to the dismiss handler; reads as 0 when the extra is absent.
         */
        private const val ARG_ID = "ARG_ID"

        /**
         * Extra holding the [InAppMessageType] of the tapped notification.
         */
        private const val ARG_TYPE = "ARG_TYPE"
        /**
         * Payload whose type depends on ARG_TYPE: a chat id String for chat and call, a
         * consultation id String for rating, and a serializable InvitationMessageData or
         * NotificationItem for the other two.
         */
        private const val ARG_PARAM = "ARG_PARAM"

        fun chatIntent(context: Context, id: Int, chatId: String): Intent {
            return Intent(context, TappedNotificationService::class.java).apply {
                putExtra(ARG_ID, id)
                putExtra(ARG_TYPE, InAppMessageType.CHAT_UPDATE)
                putExtra(ARG_PARAM, chatId)
            }
        }

        /**
         * The id passed here is read back in handleIncomingCall as the call's chat room id.
         */
        fun callIntent(context: Context, id: Int, chatId: String): Intent {
            return Intent(context, TappedNotificationService::class.java).apply {
                putExtra(ARG_ID, id)
                putExtra(ARG_TYPE, InAppMessageType.INCOMING_CALL)
                putExtra(ARG_PARAM, chatId)
            }
        }

        fun inviteIntent(
            context: Context, id: Int,
            data: InvitationMessageData
        ): Intent {
            return Intent(context, TappedNotificationService::class.java).apply {
                putExtra(ARG_ID, id)
                putExtra(ARG_TYPE, InAppMessageType.INVITATION)
                putExtra(ARG_PARAM, data)
            }
        }

        fun consultRatingIntent(
            context: Context,
            id: Int,
            consultationId: String
        ): Intent {
            return Intent(context, TappedNotificationService::class.java).apply {
                putExtra(ARG_ID, id)
                putExtra(ARG_TYPE, InAppMessageType.RATING)
                putExtra(ARG_PARAM, consultationId)
            }
        }

        fun notificationInboxItemIntent(
            context: Context,
            id: Int,
            item: NotificationItem
        ): Intent {
            return Intent(context, TappedNotificationService::class.java).apply {
                putExtra(ARG_ID, id)
                putExtra(ARG_TYPE, InAppMessageType.NOTIFICATION_INBOX_ITEM)
                putExtra(ARG_PARAM, item)
            }
        }
    }

    @Inject
    lateinit var callManager: CallManager

    @Inject
    lateinit var linkingRegistry: LinkingRegistry

    @Inject
    lateinit var appMonitor: AppMonitor

    /**
     * A Provider, so a ContactsMonitor is fetched with get() only when an invitation is handled.
     */
    @Inject
    lateinit var contactsMonitor: Provider<ContactsMonitor>

    @Inject
    lateinit var launchChatActivityHandler: LaunchChatActivityHandler

    @Inject
    lateinit var dismissNotificationHandler: DismissNotificationHandler

    @Inject
    lateinit var launchCallActivityHandler: LaunchCallActivityHandler

    @Inject
    lateinit var notificationInboxMonitor: Provider<NotificationInboxMonitor>

    /**
     * Holds the incoming-call launch subscription so it is disposed with the service.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate() {
        application.injector.inject(this)
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // IntentService stops itself once its queue is empty, so a call-launch subscription still
        // running at that point is disposed here.
        disposables.clear()
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        val notificationId = intent.getIntExtra(ARG_ID, 0)
        // Precondition: the intent must come from one of the factory functions; a missing type
        // extra fails this cast and throws.
        val type = intent.getSerializableExtra(ARG_TYPE) as InAppMessageType
        // Dismissal happens before dispatch for every type; only incoming calls pass the
        // "INCOMING_CALL" tag, all others pass null.
        dismissNotificationHandler.dismiss(
            notificationId, if (type == InAppMessageType.INCOMING_CALL)
                "INCOMING_CALL"
            else
                null
        )

        when (type) {
            InAppMessageType.INVITATION -> handleInvitation(intent)
            InAppMessageType.CHAT_UPDATE -> handleChatUpdate(intent)
            InAppMessageType.INCOMING_CALL -> handleIncomingCall(intent)
            InAppMessageType.RATING -> handleConsultRating(intent)
            InAppMessageType.NOTIFICATION_INBOX_ITEM -> handleNotificationInboxItem(intent)
            else -> Timber.w("TappedService, Unsupported ARG_TYPE: $type")
        }
    }

    private fun handleInvitation(intent: Intent) {
        val monitor = contactsMonitor.get()
        val data = intent.getSerializableExtra(
            ARG_PARAM
        ) as InvitationMessageData

        // simply resume if corresponding invitation screen is on top
        if (monitor.isInvitationOnTop(data)) {
            // Target already on top: a background app is brought back, a visible app is left as
            // is.
            if (!appMonitor.visible) {
                resumeApplication()
            }
            return
        }

        // Otherwise, ensure MainActivity is on top and
        // put intended target to the LinkingRegistry
        Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP brings an existing MainActivity forward and drops activities above it;
            // NEW_TASK is needed because the start comes from a service context.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
        // The linked content is posted after the start request, built by the monitor from the
        // invitation data.
        linkingRegistry.post(monitor.getLinkedContent(data))
    }

    private fun handleChatUpdate(intent: Intent) {
        val chatId = intent.getStringExtra(ARG_PARAM)
        // The !! throws if the chat id extra is missing.
        launchChatActivityHandler.execute(LaunchChatActivity(chatId!!))
    }

    private fun handleIncomingCall(intent: Intent) {
        val chatRoomId = intent.getStringExtra(ARG_PARAM)
        // The launch result is subscribed with no callbacks and kept in disposables until
        // onDestroy.
        launchCallActivityHandler.execute(
            LaunchCallActivity(
                chatId = chatRoomId!!, incoming = true,
                keyguardDismiss = true
            )
        ).subscribe().addTo(disposables)
    }

    private fun handleConsultRating(intent: Intent) {
        val consultationId = intent.getStringExtra(ARG_PARAM)!!
        // The rating screen's intent is started via startFromIntent, which chooses whether a
        // parent back stack is built.
        startFromIntent(createConsultationRatingIntent(consultationId))
    }

    private fun handleNotificationInboxItem(intent: Intent) {
        val item = intent.getSerializableExtra(ARG_PARAM) as NotificationItem

        // If target item is on top, simply resume or do nothing if already in foreground.
        if (notificationInboxMonitor.get().isNotificationOnTop(item)) {
            // After resumeApplication() it returns as well, so the target screen is not started
            // a second time.
            if (appMonitor.visible) {
                // Foreground and already showing the item: nothing to do.
                return
            } else {
                resumeApplication()
            }
            // Ends the method after resuming, so the switch below is not reached and the target
            // screen is not opened a second time.
            return
        }

        // Announcements open their details screen with the item as parameter; every other item
        // type brings MainActivity forward and posts a NotificationInbox link for it.
        when (item) {
            is NotificationItem.AnnouncementItem -> {
                startFromIntent(
                    FragmentContainerActivity.newInstance(
                        this,
                        startItem = FragmentContainerActivityStartItem.ANNOUNCEMENT_DETAILS,
                        parameter = item
                    )
                )
            }
            else -> {
                Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(this)
                }
                linkingRegistry.post(LinkedContent(LinkedContentType.NotificationInbox))
            }
        }
    }

    private fun startFromIntent(intent: Intent) {
        // Start on top of the running MainActivity, otherwise build the parent back stack.
        if (hasMainActivity()) {
            // MainActivity is alive, so the target is started on top of the existing stack;
            // NEW_TASK is required from a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } else {
            // No MainActivity is running, so the intent's declared parent chain is created first;
            // pressing back from the target then returns through those parents instead of leaving
            // the app.
            TaskStackBuilder.create(this).addNextIntentWithParentStack(intent)
                .startActivities()
        }
    }

    private fun resumeApplication() {
        // Brings the app back by starting TappedNotificationActivity in a new task; used only when
        // the target screen is already on top but the app is not visible.
        Intent(this, TappedNotificationActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    }

    private fun startApplication() {
        Intent(this, StartDecisionActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    }

    private fun hasMainActivity(): Boolean {
        // True when any activity tracked by appMonitor is a MainActivity instance; decides between
        // the two start paths in startFromIntent.
        return appMonitor.activities.any { it is MainActivity }
    }

    private fun hasAnyActivity(): Boolean {
        return appMonitor.activities.isNotEmpty()
    }
}
