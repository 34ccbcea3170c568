/*
 * Dagger factory that builds a SessionHelper from an AuthStorage and an AppDataStorage. get()
 * pulls one value from each Provider on every call and hands them to newInstance, so whether
 * SessionHelper instances share their storages depends on how those providers are scoped.
 */
package md.medici.medici.data.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionHelper_Factory implements Factory<SessionHelper> {
  private final Provider<AuthStorage> authStorageProvider;

  private final Provider<AppDataStorage> appDataStorageProvider;

  public SessionHelper_Factory(Provider<AuthStorage> authStorageProvider,
      Provider<AppDataStorage> appDataStorageProvider) {
    this.authStorageProvider = authStorageProvider;
    this.appDataStorageProvider = appDataStorageProvider;
  }

  @Override
  public SessionHelper get() {
    return newInstance(authStorageProvider.get(), appDataStorageProvider.get());
  }

  /**
   * Only wraps the two providers; nothing is resolved until get() is called.
   */
  public static SessionHelper_Factory create(Provider<AuthStorage> authStorageProvider,
      Provider<AppDataStorage> appDataStorageProvider) {
    return new SessionHelper_Factory(authStorageProvider, appDataStorageProvider);
  }

  public static SessionHelper newInstance(AuthStorage authStorage,
      AppDataStorage appDataStorage) {
    return new SessionHelper(authStorage, appDataStorage);
  }
}
