/*
 * Returns a new CptCodeViewModel for Dagger on every get; the constructor takes no arguments.
 */
package md.medici.medici.main.endConsult.cptCode;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class CptCodeViewModel_Factory implements Factory<CptCodeViewModel> {
  @Override
  public CptCodeViewModel get() {
    return newInstance();
  }

  public static CptCodeViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CptCodeViewModel newInstance() {
    return new CptCodeViewModel();
  }

  /**
   * The factory holds no state, so this one lazily created instance is shared by all create calls.
   */
  private static final class InstanceHolder {
    private static final CptCodeViewModel_Factory INSTANCE = new CptCodeViewModel_Factory();
  }
}
