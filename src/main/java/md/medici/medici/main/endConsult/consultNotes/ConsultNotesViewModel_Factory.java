/*
 * Creates a fresh ConsultNotesViewModel on every get for Dagger, with no dependencies to inject.
 */
package md.medici.medici.main.endConsult.consultNotes;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class ConsultNotesViewModel_Factory implements Factory<ConsultNotesViewModel> {
  @Override
  public ConsultNotesViewModel get() {
    return newInstance();
  }

  public static ConsultNotesViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConsultNotesViewModel newInstance() {
    return new ConsultNotesViewModel();
  }

  /**
   * The holder class delays building the single shared factory until create is first called, and
   * class loading makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final ConsultNotesViewModel_Factory INSTANCE = new ConsultNotesViewModel_Factory();
  }
}
