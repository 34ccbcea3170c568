package md.medici.medici.main.settings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import md.medici.medici.AppHost
import md.medici.medici.AppHost.assertEventually
import md.medici.medici.R
import md.medici.stub.backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The Settings tab's jobs, from the launcher through its rows, against the stand-in backend */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsChecks {
    private val me = AppHost.PRACTITIONER

    /** Opens the app signed in and taps the Settings tab; returns the tab's view */
    private fun settingsTab(): View {
        val main = AppHost.launch() as FragmentActivity
        main.findViewById<View>(R.id.navigation_settings)!!.performClick()
        fun tab() = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().firstOrNull()?.view
        AppHost.settle { tab() != null && AppHost.visibleTexts(tab()!!).contains(main.getString(R.string.account)) }
        return tab()!!
    }

    /** The activity the last tap started, opened */
    private fun started(): Activity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        AppHost.settle { app.peekNextStartedActivity() != null }
        return AppHost.open(app.nextStartedActivity)
    }

    /** Taps the row or button that shows this text */
    private fun View.tapText(text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        fun list(view: View): androidx.recyclerview.widget.RecyclerView? = view as? androidx.recyclerview.widget.RecyclerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }
        // rows below the screen's end are reached by scrolling the list down
        AppHost.settle({ AppHost.visibleTexts(this) }) { find(this) != null || false.also { list(this)?.scrollBy(0, 200) } }
        generateSequence(find(this)) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    private fun shows(view: View, text: String) = AppHost.visibleTexts(view).contains(text)

    @Test
    fun goingAwayAndBackTheStatusRowFollows() = AppHost.startBackend(me).use { backend ->
        val settings = settingsTab()
        // the list is built anew as the status changes: its switch is looked up each time
        fun switchShown() = settings.findViewById<View>(R.id.status_switch)?.isShown == true
        AppHost.settle({ AppHost.visibleTexts(settings) }) { switchShown() && shows(settings, "Available") }

        settings.tapText("Available")
        assertEventually(false) { backend.withStore { it.users.getValue(me).available } }
        // the row reads Away, with the away message in place of the response time
        assertEventually(true) { shows(settings, "Away") && shows(settings, "Away message") && switchShown() }

        settings.tapText("Away")
        assertEventually(true) { backend.withStore { it.users.getValue(me).available } }
        assertEventually(true) { shows(settings, "Available") && !shows(settings, "Away message") }
    }

    @Test
    fun anAwayMessageIsSavedThenResetToTheDefault() = AppHost.startBackend(me).use { backend ->
        backend.withStore { it.users.getValue(me).available = false }
        val settings = settingsTab()
        val default = backend.withStore { it.defaultAwayMessage }
        // with none of their own, the row shows the default message
        assertEventually(true) { shows(settings, default) }

        settings.tapText("Away message")
        var screen = started().window.decorView
        screen.findViewById<EditText>(R.id.availability_input)!!.setText("Back on Monday, ask Dr. Rivera meanwhile")
        screen.findViewById<View>(R.id.button)!!.performClick()
        assertEventually("Back on Monday, ask Dr. Rivera meanwhile") { backend.withStore { it.users.getValue(me).fields["awayMessage"]?.toString()?.trim('"') } }
        assertEventually(true) { shows(settings, "Back on Monday, ask Dr. Rivera meanwhile") }

        settings.tapText("Back on Monday, ask Dr. Rivera meanwhile")
        screen = started().window.decorView
        screen.findViewById<View>(R.id.reset)!!.performClick()
        screen.findViewById<View>(R.id.button)!!.performClick()
        assertEventually(false) { backend.withStore { it.users.getValue(me).fields.containsKey("awayMessage") } }
        assertEventually(true) { shows(settings, default) }
    }
}
