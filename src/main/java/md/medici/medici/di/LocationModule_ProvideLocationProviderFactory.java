/*
 * Exposes the LocationProvider from LocationModule.provideLocationProvider as a Dagger Factory;
 * each get() calls the no-argument module method again, and a null return is rejected with a
 * NullPointerException instead of being injected.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import md.medici.medici.utils.LocationProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationModule_ProvideLocationProviderFactory implements Factory<LocationProvider> {
  private final LocationModule module;

  public LocationModule_ProvideLocationProviderFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public LocationProvider get() {
    return provideLocationProvider(module);
  }

  public static LocationModule_ProvideLocationProviderFactory create(LocationModule module) {
    return new LocationModule_ProvideLocationProviderFactory(module);
  }

  // Static form usable with any LocationModule instance without first building the factory.
  public static LocationProvider provideLocationProvider(LocationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationProvider());
  }
}
