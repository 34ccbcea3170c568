/*
 * Supplies application-wide objects rooted in the MediciApplication passed to the constructor, so
 * an instance of this module must be handed to the component when it is built. The monitor, the
 * synchronizer and the task manager are singletons.
 */
package md.medici.medici.di

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton
import md.medici.medici.MediciApplication
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.sync.AppSynchronizer
import md.medici.medici.data.sync.AvailabilitiesUpdater
import md.medici.medici.data.sync.ChatsUpdater
import md.medici.medici.data.sync.ConsultationsUpdater
import md.medici.medici.data.sync.ContactsUpdater
import md.medici.medici.data.sync.ProfileUpdater
import md.medici.medici.data.task.TaskManager
import md.medici.medici.utils.AppMonitor
import md.medici.medici.utils.AppMonitorImpl

@Module
class AppModule(val app: MediciApplication) {

    @Provides
    fun provideApp() = app

    /**
     * Returns the same object as provideApp, so every injected Context is the application and
     * outlives any activity.
     */
    @Provides
    fun provideContext(): Context = app

    @Singleton
    @Provides
    fun provideAppVisibilityMonitor(): AppMonitor = AppMonitorImpl()

    /**
     * The updaters arrive as Provider wrappers, so none is constructed until the synchronizer
     * calls get(), and building the synchronizer never pulls in their dependencies.
     */
    @Singleton
    @Provides
    fun provideAppSynchronizer(
        appDataStorage: AppDataStorage,
        chatsUpdater: Provider<ChatsUpdater>,
        contactsUpdater: Provider<ContactsUpdater>,
        profileUpdater: Provider<ProfileUpdater>,
        availabilitiesUpdater: Provider<AvailabilitiesUpdater>,
        consultationsUpdater: Provider<ConsultationsUpdater>,
    ) = AppSynchronizer(
        appDataStorage,
        chatsUpdater,
        contactsUpdater,
        profileUpdater,
        availabilitiesUpdater,
        consultationsUpdater
    )

    @Singleton
    @Provides
    fun provideTaskManager(): TaskManager = TaskManager()
}
