/*
 * Root singleton Dagger component that merges the listed modules into one graph. Objects bound
 * with @Singleton in these modules live as long as this component. Its entry points come from
 * AppInjector rather than from members declared here. A new module's bindings become reachable
 * only once that module is added to this list.
 */
package md.medici.medici.di

import dagger.Component
import javax.inject.Singleton
import md.medici.medici.main.MainActivityModule
import md.medici.medici.main.announcement.AnnouncementModule
import md.medici.medici.registration.di.RegistrationViewModelModule
import md.medici.medici.utils.contacts.ContactsModule
import md.medici.medici.utils.placesSearch.PlacesSearchModule

@Singleton
@Component(
    modules = [
        AppModule::class,
        ActivitiesModule::class,
        SerializationModule::class,
        NetModule::class,
        ApiModule::class,
        DevRepositoryModule::class,
        DevModule::class,
        ViewModelModule::class,
        RegistrationViewModelModule::class,
        CacheModule::class,
        MainActivityModule::class,
        InAppMessageModule::class,
        ContactsModule::class,
        PlacesSearchModule::class,
        AnalyticsModule::class,
        RoomModule::class,
        AnnouncementModule::class,
        BiometricModule::class,
        LocationModule::class,
        AudioSwitchModule::class
    ],
)
interface MediciComponent : AppInjector
