/*
 * Gives Dagger new EndConsultViewModel objects on each get; the view model takes no constructor
 * arguments.
 */
package md.medici.medici.main.endConsult;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class EndConsultViewModel_Factory implements Factory<EndConsultViewModel> {
  @Override
  public EndConsultViewModel get() {
    return newInstance();
  }

  public static EndConsultViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EndConsultViewModel newInstance() {
    return new EndConsultViewModel();
  }

  /**
   * Because the factory is stateless, one instance built lazily through this holder serves every
   * create call.
   */
  private static final class InstanceHolder {
    private static final EndConsultViewModel_Factory INSTANCE = new EndConsultViewModel_Factory();
  }
}
