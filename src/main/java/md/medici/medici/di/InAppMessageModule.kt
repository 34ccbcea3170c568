/*
 * Dagger module that builds the chat, contacts and notification-inbox monitors, each from the
 * shared AppMonitor, and pulls in the bindings of InAppMessageHandlersModule. None of these
 * providers has a scope, so Dagger calls them again for every injection.
 */
package md.medici.medici.di

import dagger.Module
import dagger.Provides
import md.medici.medici.inapp.InAppMessageHandlersModule
import md.medici.medici.utils.AppMonitor
import md.medici.medici.utils.ChatMonitor
import md.medici.medici.utils.ContactsMonitor
import md.medici.medici.utils.NotificationInboxMonitor
import md.medici.medici.utils.createContactsMonitor

@Module(includes = [InAppMessageHandlersModule::class])
class InAppMessageModule {
    @Provides
    fun provideChatMonitor(appMonitor: AppMonitor): ChatMonitor = ChatMonitor(appMonitor)

    @Provides
    fun provideContactsMonitor(appMonitor: AppMonitor): ContactsMonitor = createContactsMonitor(appMonitor)

    @Provides
    fun provideNotificationInboxMonitor(appMonitor: AppMonitor): NotificationInboxMonitor = NotificationInboxMonitor(appMonitor)
}
