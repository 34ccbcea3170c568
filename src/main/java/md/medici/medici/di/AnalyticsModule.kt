/*
 * Binds the analytics service and the install-referrer handler as singletons. Both are built from
 * the application, the push-token handler, storage and the app monitor.
 */
package md.medici.medici.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import md.medici.medici.MediciApplication
import md.medici.medici.analytics.Analytics
import md.medici.medici.analytics.AnalyticsImpl
import md.medici.medici.analytics.InstallReferrer
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.device.GetPushTokenHandler
import md.medici.medici.utils.AppMonitor

@Module
class AnalyticsModule {

    @Singleton
    @Provides
    fun provideAnalytics(
        application: MediciApplication,
        getPushTokenHandler: GetPushTokenHandler,
        appMonitor: AppMonitor
    ): Analytics =
        AnalyticsImpl(application, getPushTokenHandler, appMonitor)

    /**
     * Takes the Analytics binding above, so Dagger builds Analytics first, and the referrer and
     * every other injector share that one instance.
     */
    @Singleton
    @Provides
    fun provideInstallReferrer(
        application: MediciApplication,
        appDataStorage: AppDataStorage,
        analytics: Analytics
    ): InstallReferrer = InstallReferrer(application, appDataStorage, analytics)
}
