/*
 * Builds WelcomeToMediciViewModel instances with no dependencies; create() hands out one shared
 * factory kept in a nested class, while get() and newInstance() each construct a new view model.
 */
package md.medici.medici.boarding.activity;

import dagger.internal.Factory;

public final class WelcomeToMediciViewModel_Factory implements Factory<WelcomeToMediciViewModel> {
  @Override
  public WelcomeToMediciViewModel get() {
    return newInstance();
  }

  public static WelcomeToMediciViewModel_Factory create() {
    return WelcomeToMediciFactoryHolder.INSTANCE;
  }

  public static WelcomeToMediciViewModel newInstance() {
    return new WelcomeToMediciViewModel();
  }

  private static final class WelcomeToMediciFactoryHolder {
    private static final WelcomeToMediciViewModel_Factory INSTANCE = new WelcomeToMediciViewModel_Factory();
  }
}
