/*
 * Answers whether a chat's screen is showing, and raises an open chat or call screen for a chat by
 * clearing the stack down to it, all through the shared AppMonitor's activity list and top
 * activity.
 */
package md.medici.medici.utils

import md.medici.medici.call.CallActivity
import md.medici.medici.chat.ChatActivity

class ChatMonitor(private val appMonitor: AppMonitor) {

    fun isChatVisible(chatId: String) = appMonitor.visible &&
            isChatOnTop(chatId)

    fun isChatOnTop(chatId: String): Boolean = (appMonitor.topActivity as? ChatActivity)?.chatId == chatId

    /**
     * Returns false and leaves the stack untouched when no open chat screen has this chat id.
     */
    fun bringChatToTop(chatId: String): Boolean {
        val exists = appMonitor.activities.any { (it as? ChatActivity)?.chatId == chatId }
        if (exists)
            appMonitor.clearStack { (it as? ChatActivity)?.chatId == chatId }
        return exists
    }

    fun bringCallToTop(chatId: String): Boolean {
        val exists = appMonitor.activities.any { (it as? CallActivity)?.chatId == chatId }
        if (exists)
            appMonitor.clearStack { (it as? CallActivity)?.chatId == chatId }
        return exists
    }
}
