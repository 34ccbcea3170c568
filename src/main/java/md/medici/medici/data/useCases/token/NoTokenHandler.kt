/*
 * Resets the app to its start screen when there is no token. The handler finishes every activity
 * the AppMonitor tracks, then clears session data through ClearSessionDataHandler. Finally it
 * launches StartActivity from whichever activity was on top before they were finished.
 */
package md.medici.medici.data.useCases.token

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import md.medici.medici.OpenForTesting
import md.medici.medici.boarding.start.StartActivity
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.logout.ClearSessionData
import md.medici.medici.data.useCases.logout.ClearSessionDataHandler
import md.medici.medici.utils.AppMonitor

@OpenForTesting
class NoTokenHandler @Inject constructor(private val context: Context,
                                         private val appMonitor: AppMonitor,
                                         private val clearSessionDataHandler: ClearSessionDataHandler)
    : UseCaseHandler<Unit, NoToken> {

    override fun execute(useCase: NoToken) {
        val intent = Intent(context, StartActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Captured before the finishing loop because this activity is the context used for the
        // launch at the end; if it is null, StartActivity is not started.
        val topActivity = appMonitor.topActivity
        appMonitor.activities.forEach {
            it.finish()
        }

        clearSessionDataHandler.execute(ClearSessionData())
        topActivity?.startActivity(intent)
    }
}
