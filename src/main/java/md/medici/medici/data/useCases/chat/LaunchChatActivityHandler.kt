package md.medici.medici.data.useCases.chat

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import md.medici.medici.chat.ChatActivity
import md.medici.medici.data.dto.chat.ChatAnnouncementData
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.AppMonitor
import md.medici.medici.utils.ChatMonitor

/**
 * Brings an already open chat screen for the chat back to the top, or starts a new one from the
 * top activity (or, with none, from the application context in a new task). A new screen opened
 * from an announcement links the first reply to it.
 */
class LaunchChatActivityHandler @Inject constructor(
    private val context: Context,
    private val appMonitor: AppMonitor,
    private val chatMonitor: ChatMonitor
) : UseCaseHandler<Unit, LaunchChatActivity> {

    override fun execute(useCase: LaunchChatActivity) {
        // An open chat screen is reused as it is; this notification's announcement is not passed
        // to it.
        if (chatMonitor.bringChatToTop(useCase.chatId)) return

        // Only an Announcement payload gives announcement data; any other notification data leaves
        // it null.
        val announcementData = (useCase.notification?.data as? Announcement)?.let {
            ChatAnnouncementData(it.announcementUid, useCase.notification.notificationItemUid, it.contactGroupKey)
        }
        val activity = appMonitor.topActivity
        val intent = ChatActivity.newIntent(activity ?: context, useCase.chatId, announcementData = announcementData)
        // With no top activity the non-activity context starts the screen, which requires
        // NEW_TASK.
        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (activity ?: context).startActivity(intent)
    }
}
