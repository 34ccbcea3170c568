/*
 * Builds a new IcdCodesViewModel on every get for Dagger; there are no dependencies to supply.
 */
package md.medici.medici.main.endConsult.icdCodes;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class IcdCodesViewModel_Factory implements Factory<IcdCodesViewModel> {
  @Override
  public IcdCodesViewModel get() {
    return newInstance();
  }

  public static IcdCodesViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IcdCodesViewModel newInstance() {
    return new IcdCodesViewModel();
  }

  /**
   * The class initializes on the first create call, which builds the single shared factory lazily
   * and thread-safely.
   */
  private static final class InstanceHolder {
    private static final IcdCodesViewModel_Factory INSTANCE = new IcdCodesViewModel_Factory();
  }
}
