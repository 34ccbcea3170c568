/*
 * Names the three chat-level actions: leaving the chat, deleting it, and deleting all members.
 */
package md.medici.medici.chat

enum class ChatAction {
    LEAVE_CHAT, DELETE_CHAT, DELETE_ALL_MEMBERS
}
