/*
 * Exposes the CipherHelper from BiometricModule.provideCipherHelper as a Dagger Factory; each
 * get() calls the no-argument module method again, and a null result is turned into a
 * NullPointerException.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import md.medici.medici.utils.biometric.CipherHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BiometricModule_ProvideCipherHelperFactory implements Factory<CipherHelper> {
  private final BiometricModule module;

  public BiometricModule_ProvideCipherHelperFactory(BiometricModule module) {
    this.module = module;
  }

  @Override
  public CipherHelper get() {
    return provideCipherHelper(module);
  }

  public static BiometricModule_ProvideCipherHelperFactory create(BiometricModule module) {
    return new BiometricModule_ProvideCipherHelperFactory(module);
  }

  // Static form usable with any BiometricModule instance, without first creating the factory.
  public static CipherHelper provideCipherHelper(BiometricModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCipherHelper());
  }
}
