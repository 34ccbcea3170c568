package md.medici.medici.main.inbox

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import md.medici.medici.AppHost
import md.medici.medici.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The inbox tab of the main screen as the app opens it, showing the stand-in's chats of the signed-in practitioner */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InboxScreenChecks {

    /** (last message, unread count) of each inbox row, top to bottom */
    private fun rows(view: View): List<Pair<String, String>> = when {
        // A row is a group holding an unread-count view with a direct child whose id is avatar; a
        // hidden count reads as an empty string.
        view is ViewGroup && view.findViewById<View>(R.id.unread_count_text_view) != null &&
            (0 until view.childCount).any { view.getChildAt(it).id == R.id.avatar } ->
            listOf(view.findViewById<TextView>(R.id.message_text_view)!!.text.toString() to
                view.findViewById<TextView>(R.id.unread_count_text_view)!!.let { if (it.isShown) it.text.toString() else "" })
        // Any other group is searched child by child, depth first, so rows come out in layout
        // order, top to bottom.
        view is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theInboxListsTheChatsLatestFirstWithTheirUnreadCounts() = AppHost.startBackend(AppHost.PRACTITIONER).use {
        val main = AppHost.launch()
        // The newer chat comes first; each has one unread message.
        AppHost.assertEventually(listOf("Could you look at the ECG I sent this morning?" to "1", "Yes, a mild one since yesterday." to "1")) {
            rows(main.window.decorView)
        }
    }
}
