/*
 * Builds PostRegistrationWizardViewModel objects for Dagger's Factory interface, taking the
 * AppDataStorage from a Provider each time get runs. create wraps a provider in a new factory, and
 * newInstance holds the one constructor call that both paths reach.
 */
package md.medici.medici.registration.postwizard;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.storage.AppDataStorage;

public final class PostRegistrationWizardViewModel_Factory implements Factory<PostRegistrationWizardViewModel> {
  private final Provider<AppDataStorage> appDataStorageProvider;

  public PostRegistrationWizardViewModel_Factory(Provider<AppDataStorage> appDataStorageProvider) {
    this.appDataStorageProvider = appDataStorageProvider;
  }

  @Override
  public PostRegistrationWizardViewModel get() {
    // The provider is asked anew on each call, so whether instances share storage is decided by
    // the provider, not by this factory.
    return newInstance(appDataStorageProvider.get());
  }

  public static PostRegistrationWizardViewModel_Factory create(
      Provider<AppDataStorage> appDataStorageProvider) {
    return new PostRegistrationWizardViewModel_Factory(appDataStorageProvider);
  }

  public static PostRegistrationWizardViewModel newInstance(AppDataStorage appDataStorage) {
    return new PostRegistrationWizardViewModel(appDataStorage);
  }
}
