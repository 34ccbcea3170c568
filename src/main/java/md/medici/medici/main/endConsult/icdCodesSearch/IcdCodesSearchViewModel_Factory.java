/*
 * Supplies IcdCodesSearchViewModel objects to Dagger, each built from an ICD-code search handler
 * and the app's data storage. The factory stores both providers at construction. get resolves them
 * on each call and passes the handler first and the storage second to newInstance. create is the
 * static entry point for obtaining a factory, and newInstance lets callers supply already-resolved
 * dependencies themselves.
 */
package md.medici.medici.main.endConsult.icdCodesSearch;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.storage.AppDataStorage;
import md.medici.medici.data.useCases.icdCodes.SearchIcdCodesHandler;

@SuppressWarnings("unchecked")
public final class IcdCodesSearchViewModel_Factory implements Factory<IcdCodesSearchViewModel> {
  private final Provider<SearchIcdCodesHandler> icdCodesHandlerProvider;

  private final Provider<AppDataStorage> appDataStorageProvider;

  public IcdCodesSearchViewModel_Factory(Provider<SearchIcdCodesHandler> icdCodesHandlerProvider,
      Provider<AppDataStorage> appDataStorageProvider) {
    this.icdCodesHandlerProvider = icdCodesHandlerProvider;
    this.appDataStorageProvider = appDataStorageProvider;
  }

  @Override
  public IcdCodesSearchViewModel get() {
    // The search handler and storage are both fetched anew on every call, so any sharing between
    // view models depends on the providers.
    return newInstance(icdCodesHandlerProvider.get(), appDataStorageProvider.get());
  }

  public static IcdCodesSearchViewModel_Factory create(
      Provider<SearchIcdCodesHandler> icdCodesHandlerProvider,
      Provider<AppDataStorage> appDataStorageProvider) {
    return new IcdCodesSearchViewModel_Factory(icdCodesHandlerProvider, appDataStorageProvider);
  }

  public static IcdCodesSearchViewModel newInstance(SearchIcdCodesHandler icdCodesHandler,
      AppDataStorage appDataStorage) {
    return new IcdCodesSearchViewModel(icdCodesHandler, appDataStorage);
  }
}
