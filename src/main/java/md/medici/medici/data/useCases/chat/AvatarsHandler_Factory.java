/*
 * Supplies AvatarsHandler objects to Dagger by taking contacts data, app storage and profile data
 * from three providers and handing them to the handler's constructor. create only captures the
 * providers, so nothing is resolved until get runs. newInstance serves callers that already hold
 * all three dependencies.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.models.ContactsModel;
import md.medici.medici.data.models.ProfileModel;
import md.medici.medici.data.storage.AppDataStorage;

public final class AvatarsHandler_Factory implements Factory<AvatarsHandler> {
  private final Provider<ContactsModel> contactsModelProvider;

  private final Provider<AppDataStorage> appDataStorageProvider;

  private final Provider<ProfileModel> profileModelProvider;

  public AvatarsHandler_Factory(Provider<ContactsModel> contactsModelProvider,
      Provider<AppDataStorage> appDataStorageProvider,
      Provider<ProfileModel> profileModelProvider) {
    this.contactsModelProvider = contactsModelProvider;
    this.appDataStorageProvider = appDataStorageProvider;
    this.profileModelProvider = profileModelProvider;
  }

  @Override
  public AvatarsHandler get() {
    // Resolves the contacts, storage and profile providers in that order on each call. Every get
    // yields a separate AvatarsHandler, even when the providers return shared objects.
    return newInstance(contactsModelProvider.get(), appDataStorageProvider.get(), profileModelProvider.get());
  }

  public static AvatarsHandler_Factory create(Provider<ContactsModel> contactsModelProvider,
      Provider<AppDataStorage> appDataStorageProvider,
      Provider<ProfileModel> profileModelProvider) {
    return new AvatarsHandler_Factory(contactsModelProvider, appDataStorageProvider, profileModelProvider);
  }

  public static AvatarsHandler newInstance(ContactsModel contactsModel,
      AppDataStorage appDataStorage, ProfileModel profileModel) {
    return new AvatarsHandler(contactsModel, appDataStorage, profileModel);
  }
}
