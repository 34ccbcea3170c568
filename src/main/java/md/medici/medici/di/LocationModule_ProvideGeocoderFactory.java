/*
 * Supplies an android.location.Geocoder by resolving a Context from the graph and passing it to
 * LocationModule.provideGeocoder. Every get() resolves the Context again and calls the module
 * anew, so unless a scope applies outside this class, each injection receives whatever the module
 * creates on that call. A null result becomes a NullPointerException.
 */
package md.medici.medici.di;

import android.content.Context;
import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationModule_ProvideGeocoderFactory implements Factory<Geocoder> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  public LocationModule_ProvideGeocoderFactory(LocationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Geocoder get() {
    return provideGeocoder(module, contextProvider.get());
  }

  public static LocationModule_ProvideGeocoderFactory create(LocationModule module,
      Provider<Context> contextProvider) {
    return new LocationModule_ProvideGeocoderFactory(module, contextProvider);
  }

  // Static form for a caller that already has a Context.
  public static Geocoder provideGeocoder(LocationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeocoder(context));
  }
}
