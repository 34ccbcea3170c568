package md.medici.medici.data.useCases.chat

import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.useCases.UseCase

/**
 * Opens the chat screen for chatId; an announcement notification given here is carried into the
 * chat so the first reply is linked to that announcement.
 */
class LaunchChatActivity(
    val chatId: String,
    val notification: NotificationItem? = null
) : UseCase<Unit>
