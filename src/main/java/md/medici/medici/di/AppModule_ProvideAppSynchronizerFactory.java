/*
 * Supplies an AppSynchronizer to the Dagger graph by delegating construction to
 * AppModule.provideAppSynchronizer. On each get() the AppDataStorage dependency is resolved to a
 * concrete instance. The five updater dependencies are passed on as Provider handles, so the
 * module decides when, and whether, to obtain each updater. The module's result goes through
 * checkNotNullFromProvides, so a null return surfaces here as a NullPointerException instead of
 * being injected.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.medici.medici.data.storage.AppDataStorage;
import md.medici.medici.data.sync.AppSynchronizer;
import md.medici.medici.data.sync.AvailabilitiesUpdater;
import md.medici.medici.data.sync.ChatsUpdater;
import md.medici.medici.data.sync.ConsultationsUpdater;
import md.medici.medici.data.sync.ContactsUpdater;
import md.medici.medici.data.sync.ProfileUpdater;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideAppSynchronizerFactory implements Factory<AppSynchronizer> {
  // Module that does the real construction; every get() calls it again, so reusing one
  // synchronizer relies on the module or on scoping applied outside this class.
  private final AppModule module;

  private final Provider<AppDataStorage> appDataStorageProvider;

  // Kept as a Provider and never resolved in this class; the handle itself is forwarded to the
  // module.
  private final Provider<ChatsUpdater> chatsUpdaterProvider;

  private final Provider<ContactsUpdater> contactsUpdaterProvider;

  private final Provider<ProfileUpdater> profileUpdaterProvider;

  private final Provider<AvailabilitiesUpdater> availabilitiesUpdaterProvider;

  private final Provider<ConsultationsUpdater> consultationsUpdaterProvider;

  public AppModule_ProvideAppSynchronizerFactory(AppModule module,
      Provider<AppDataStorage> appDataStorageProvider,
      Provider<ChatsUpdater> chatsUpdaterProvider,
      Provider<ContactsUpdater> contactsUpdaterProvider,
      Provider<ProfileUpdater> profileUpdaterProvider,
      Provider<AvailabilitiesUpdater> availabilitiesUpdaterProvider,
      Provider<ConsultationsUpdater> consultationsUpdaterProvider) {
    this.module = module;
    this.appDataStorageProvider = appDataStorageProvider;
    this.chatsUpdaterProvider = chatsUpdaterProvider;
    this.contactsUpdaterProvider = contactsUpdaterProvider;
    this.profileUpdaterProvider = profileUpdaterProvider;
    this.availabilitiesUpdaterProvider = availabilitiesUpdaterProvider;
    this.consultationsUpdaterProvider = consultationsUpdaterProvider;
  }

  // Only the storage provider is resolved here. Arguments are forwarded in the order of the module
  // method's parameters, and each has a distinct type, so swapping two of them would not compile.
  @Override
  public AppSynchronizer get() {
    return provideAppSynchronizer(module, appDataStorageProvider.get(), chatsUpdaterProvider, contactsUpdaterProvider, profileUpdaterProvider, availabilitiesUpdaterProvider, consultationsUpdaterProvider);
  }

  public static AppModule_ProvideAppSynchronizerFactory create(AppModule module,
      Provider<AppDataStorage> appDataStorageProvider,
      Provider<ChatsUpdater> chatsUpdaterProvider,
      Provider<ContactsUpdater> contactsUpdaterProvider,
      Provider<ProfileUpdater> profileUpdaterProvider,
      Provider<AvailabilitiesUpdater> availabilitiesUpdaterProvider,
      Provider<ConsultationsUpdater> consultationsUpdaterProvider) {
    return new AppModule_ProvideAppSynchronizerFactory(module, appDataStorageProvider, chatsUpdaterProvider, contactsUpdaterProvider, profileUpdaterProvider, availabilitiesUpdaterProvider, consultationsUpdaterProvider);
  }

  // Static form for callers that already hold a resolved storage and the five updater providers,
  // so they can build the synchronizer without creating this factory.
  public static AppSynchronizer provideAppSynchronizer(AppModule instance,
      AppDataStorage appDataStorage,
      Provider<ChatsUpdater> chatsUpdater, Provider<ContactsUpdater> contactsUpdater,
      Provider<ProfileUpdater> profileUpdater,
      Provider<AvailabilitiesUpdater> availabilitiesUpdater,
      Provider<ConsultationsUpdater> consultationsUpdater) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppSynchronizer(appDataStorage, chatsUpdater, contactsUpdater, profileUpdater, availabilitiesUpdater, consultationsUpdater));
  }
}
