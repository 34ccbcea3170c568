/*
 * Creates TranslateTutorialViewModel objects for Dagger from the MediciApplication held by a
 * provider, with create wrapping the provider and newInstance calling the constructor.
 */
package md.medici.medici.translateTutorial;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.MediciApplication;

public final class TranslateTutorialViewModel_Factory implements Factory<TranslateTutorialViewModel> {
  private final Provider<MediciApplication> appProvider;

  public TranslateTutorialViewModel_Factory(Provider<MediciApplication> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public TranslateTutorialViewModel get() {
    // The application is fetched from the provider on each get and is not cached in this factory.
    return newInstance(appProvider.get());
  }

  public static TranslateTutorialViewModel_Factory create(
      Provider<MediciApplication> appProvider) {
    return new TranslateTutorialViewModel_Factory(appProvider);
  }

  public static TranslateTutorialViewModel newInstance(MediciApplication app) {
    return new TranslateTutorialViewModel(app);
  }
}
