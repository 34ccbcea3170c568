/*
 * Supplies PrescriptionViewModel objects to Dagger, each built around an Android Context taken
 * from the stored provider.
 */
package md.medici.medici.main.ePrescription;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class PrescriptionViewModel_Factory implements Factory<PrescriptionViewModel> {
  private final Provider<Context> contextProvider;

  public PrescriptionViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrescriptionViewModel get() {
    // The Context is fetched from the provider on each call, not captured when the factory is
    // made, so each view model gets whatever the provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static PrescriptionViewModel_Factory create(Provider<Context> contextProvider) {
    return new PrescriptionViewModel_Factory(contextProvider);
  }

  public static PrescriptionViewModel newInstance(Context context) {
    return new PrescriptionViewModel(context);
  }
}
