/*
 * Builds a BiometricProvider from a CipherStorage and a CipherHelper by calling
 * BiometricModule.provideBiometricProvider. Each get() resolves both providers, storage first and
 * then helper, before the module method runs, and a null result throws a NullPointerException. The
 * CipherStorage binding also consumes a CipherHelper, so whether the provider and its storage end
 * up with the same helper object depends on how the CipherHelper binding is scoped.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.medici.medici.utils.biometric.BiometricProvider;
import md.medici.medici.utils.biometric.CipherHelper;
import md.medici.medici.utils.biometric.CipherStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BiometricModule_ProvideBiometricProviderFactory implements Factory<BiometricProvider> {
  private final BiometricModule module;

  private final Provider<CipherStorage> cipherStorageProvider;

  private final Provider<CipherHelper> cipherHelperProvider;

  public BiometricModule_ProvideBiometricProviderFactory(BiometricModule module,
      Provider<CipherStorage> cipherStorageProvider,
      Provider<CipherHelper> cipherHelperProvider) {
    this.module = module;
    this.cipherStorageProvider = cipherStorageProvider;
    this.cipherHelperProvider = cipherHelperProvider;
  }

  @Override
  public BiometricProvider get() {
    // Both dependencies are resolved on every call; with an unscoped CipherHelper binding, this
    // helper and the one inside the storage would be separate instances.
    return provideBiometricProvider(module, cipherStorageProvider.get(), cipherHelperProvider.get());
  }

  public static BiometricModule_ProvideBiometricProviderFactory create(BiometricModule module,
      Provider<CipherStorage> cipherStorageProvider,
      Provider<CipherHelper> cipherHelperProvider) {
    return new BiometricModule_ProvideBiometricProviderFactory(module, cipherStorageProvider, cipherHelperProvider);
  }

  // Static form for callers that already hold both objects; the module's result is still
  // null-checked.
  public static BiometricProvider provideBiometricProvider(BiometricModule instance,
      CipherStorage cipherStorage, CipherHelper cipherHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideBiometricProvider(cipherStorage, cipherHelper));
  }
}
