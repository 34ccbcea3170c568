package md.medici.medici.analytics

import android.app.Application

import md.medici.medici.data.storage.AppDataStorage

/**
 * Checks once per install where the app came from and logs it to analytics. The Play install referrer service is
 * not reachable here, so the referrer is the installing store's package, as "utm_source=<package>"; an app installed
 * without a store (e.g. from a build) has no referrer and nothing is logged. The check runs when the referrer is
 * made (at application start, through injection) until it has been done once.
 */
class InstallReferrer(
    application: Application,
    private val appDataStorage: AppDataStorage,
    private val analytics: Analytics
) {
    init {
        // The stored flag limits the check to once per install.
        if (!appDataStorage.installReferrerVerified) {
            @Suppress("DEPRECATION")
            val installer = runCatching { application.packageManager.getInstallerPackageName(application.packageName) }.getOrNull()
            if (installer != null) {
                analytics.logInstallReferrer("utm_source=$installer")
            }
            // Set even when nothing was logged, so an install without a store is not checked
            // again.
            appDataStorage.installReferrerVerified = true
        }
    }
}
