/*
 * Function object that flips the chat activity's menu visibility each time it is invoked.
 */
package md.medici.medici.chat

import md.medici.medici.utils.extensions.toggle

internal class ChatInputMenuToggle(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        activity.menuVisibility.toggle()
    }
}
