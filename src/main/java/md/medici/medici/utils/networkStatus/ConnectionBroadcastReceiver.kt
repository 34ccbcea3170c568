/*
 * Turns system connectivity-change broadcasts into boolean updates on the shared
 * ConnectionStatusService. Nothing arrives until register is called with a Context, and unregister
 * must use that same Context.
 */
package md.medici.medici.utils.networkStatus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectionBroadcastReceiver @Inject constructor(
        private val connectionStatusService: ConnectionStatusService
) : BroadcastReceiver() {

    private val networkIntentFilter = IntentFilter().apply {
        addAction(ConnectivityManager.CONNECTIVITY_ACTION)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the no-connectivity extra defaults to false, so it is reported as
        // connected.
        val hasNoConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
        connectionStatusService.postConnected(!hasNoConnection)
    }

    fun register(context: Context) {
        context.registerReceiver(this, networkIntentFilter)
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

}
