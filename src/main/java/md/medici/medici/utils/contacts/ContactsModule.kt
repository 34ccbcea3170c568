/*
 * Dagger module that binds ContactsService to LocalContactsService; the binding is unscoped, so
 * each injection gets a new instance.
 */
package md.medici.medici.utils.contacts

import dagger.Module
import dagger.Provides

@Module
class ContactsModule {

    @Provides
    fun provideContactsService(): ContactsService = LocalContactsService()
}
