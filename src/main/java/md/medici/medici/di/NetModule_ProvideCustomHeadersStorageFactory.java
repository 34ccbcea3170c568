/*
 * Exposes the CustomHeadersStorage from NetModule.provideCustomHeadersStorage as a Dagger Factory;
 * each get() calls the no-argument module method again, and a null result throws a
 * NullPointerException instead of being injected.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import md.medici.medici.data.storage.CustomHeadersStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideCustomHeadersStorageFactory implements Factory<CustomHeadersStorage> {
  private final NetModule module;

  public NetModule_ProvideCustomHeadersStorageFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public CustomHeadersStorage get() {
    return provideCustomHeadersStorage(module);
  }

  public static NetModule_ProvideCustomHeadersStorageFactory create(NetModule module) {
    return new NetModule_ProvideCustomHeadersStorageFactory(module);
  }

  // Static form usable with any NetModule instance without first creating the factory.
  public static CustomHeadersStorage provideCustomHeadersStorage(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomHeadersStorage());
  }
}
