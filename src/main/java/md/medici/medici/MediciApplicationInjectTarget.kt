/*
 * Holds the app-wide services that Dagger supplies to MediciApplication. Every field is lateinit
 * and stays unset until the application's onCreate passes this object to the injector.
 * MediciApplication reads connectionStatusService, connectionReceiver, appMonitor, analytics and
 * appSynchronizer. The remaining fields are filled by the same inject call at startup.
 */
package md.medici.medici

import com.squareup.picasso.Picasso

import javax.inject.Inject

import md.medici.medici.analytics.Analytics
import md.medici.medici.analytics.InstallReferrer
import md.medici.medici.call.CallDisplayListener
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.sync.AppSynchronizer
import md.medici.medici.utils.AppMonitor
import md.medici.medici.utils.EnvironmentSelector
import md.medici.medici.utils.networkStatus.ConnectionBroadcastReceiver
import md.medici.medici.utils.networkStatus.ConnectionStatusService

/**
 * Reading any field before injection throws UninitializedPropertyAccessException.
 */
class MediciApplicationInjectTarget {
    @Inject
    lateinit var environmentSelector: EnvironmentSelector

    @Inject
    lateinit var connectionStatusService: ConnectionStatusService

    @Inject
    lateinit var connectionReceiver: ConnectionBroadcastReceiver

    @Inject
    lateinit var appMonitor: AppMonitor

    @Inject
    lateinit var appSynchronizer: AppSynchronizer

    @Inject
    lateinit var appDataStorage: AppDataStorage

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var callDisplayListener: CallDisplayListener

    @Inject
    lateinit var installReferrer: InstallReferrer
}
