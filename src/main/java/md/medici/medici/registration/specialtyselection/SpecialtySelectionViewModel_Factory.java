/*
 * Supplies SpecialtySelectionViewModel instances to Dagger by pulling a SpecialtiesHandler and an
 * AnalyticsHandler from two providers and passing them to the view model's constructor. create
 * only stores the providers, so nothing is resolved until get runs, and get resolves both again on
 * every call.
 */
package md.medici.medici.registration.specialtyselection;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.analytics.AnalyticsHandler;
import md.medici.medici.data.useCases.practitioners.SpecialtiesHandler;

public final class SpecialtySelectionViewModel_Factory implements Factory<SpecialtySelectionViewModel> {
  private final Provider<SpecialtiesHandler> specialtiesHandlerProvider;

  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  public SpecialtySelectionViewModel_Factory(
      Provider<SpecialtiesHandler> specialtiesHandlerProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    this.specialtiesHandlerProvider = specialtiesHandlerProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
  }

  @Override
  public SpecialtySelectionViewModel get() {
    // Providers are read in constructor-argument order, specialties handler first, so a failing
    // specialties provider stops the call before the analytics provider is touched.
    return newInstance(specialtiesHandlerProvider.get(), analyticsHandlerProvider.get());
  }

  public static SpecialtySelectionViewModel_Factory create(
      Provider<SpecialtiesHandler> specialtiesHandlerProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    return new SpecialtySelectionViewModel_Factory(specialtiesHandlerProvider, analyticsHandlerProvider);
  }

  public static SpecialtySelectionViewModel newInstance(SpecialtiesHandler specialtiesHandler,
      AnalyticsHandler analyticsHandler) {
    return new SpecialtySelectionViewModel(specialtiesHandler, analyticsHandler);
  }
}
