/*
 * Sends the composed message from the chat activity.
 */
package md.medici.medici.chat

import io.reactivex.rxkotlin.addTo

internal class ChatInputSendAction(
    private val activity: ChatActivity
) : () -> Unit {
    override fun invoke() {
        // Set before sending so the activity can scroll to the last position afterwards; errors go
        // to the activity's handler.
        activity.shouldScrollToLastPosition = true
        activity.viewModel.addMessage(activity.errorHandler)
            .subscribe()
            .addTo(activity.disposables)
    }
}
