/*
 * Opens the scheduled-message screen for the current chat when invoked.
 */
package md.medici.medici.chat

import io.reactivex.rxkotlin.addTo
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startActivity

internal class ChatInputScheduledMessageAction(
    private val activity: ChatActivity
) : () -> Unit {
    override fun invoke() {
        // take(1) uses only the first chat emission, so one invocation starts at most one
        // activity; the subscription is added to the activity's disposables.
        activity.viewModel.observeChat()
            .take(1)
            .subscribe { FragmentContainerActivityStartItem.SCHEDULED_MESSAGE.startActivity(activity, it.chatId) }
            .addTo(activity.disposables)
    }
}
