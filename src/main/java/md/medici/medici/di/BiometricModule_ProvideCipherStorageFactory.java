/*
 * Produces a CipherStorage by resolving a Context, a kotlinx.serialization Json instance and a
 * CipherHelper, then passing all three to BiometricModule.provideCipherStorage. Each get()
 * resolves the three providers in that order and calls the module again, so any sharing of the
 * storage depends on scoping outside this class. A null result becomes a NullPointerException.
 */
package md.medici.medici.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import md.medici.medici.utils.biometric.CipherHelper;
import md.medici.medici.utils.biometric.CipherStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BiometricModule_ProvideCipherStorageFactory implements Factory<CipherStorage> {
  private final BiometricModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Json> jsonProvider;

  // This is the same CipherHelper binding the BiometricProvider factory consumes, so the storage
  // and that provider depend on one shared binding.
  private final Provider<CipherHelper> cipherHelperProvider;

  public BiometricModule_ProvideCipherStorageFactory(BiometricModule module,
      Provider<Context> contextProvider, Provider<Json> jsonProvider,
      Provider<CipherHelper> cipherHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
    this.cipherHelperProvider = cipherHelperProvider;
  }

  @Override
  public CipherStorage get() {
    return provideCipherStorage(module, contextProvider.get(), jsonProvider.get(), cipherHelperProvider.get());
  }

  public static BiometricModule_ProvideCipherStorageFactory create(BiometricModule module,
      Provider<Context> contextProvider, Provider<Json> jsonProvider,
      Provider<CipherHelper> cipherHelperProvider) {
    return new BiometricModule_ProvideCipherStorageFactory(module, contextProvider, jsonProvider, cipherHelperProvider);
  }

  // Parameter order context, json, cipherHelper mirrors the module method, and the static form
  // lets callers pass already resolved values.
  public static CipherStorage provideCipherStorage(BiometricModule instance, Context context,
      Json json, CipherHelper cipherHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideCipherStorage(context, json, cipherHelper));
  }
}
