/*
 * Builds EhrSystemsViewModel instances from four providers: profile model, current-user country
 * handler, EHR systems handler and analytics handler. create() or the constructor only stores the
 * providers; get() resolves each one and forwards the values to newInstance(), which calls the
 * view model constructor. newInstance() takes its arguments positionally, so the order used in
 * get() must match the constructor's parameter order.
 */
package md.medici.medici.main.settings.uploadPatients;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.analytics.AnalyticsHandler;
import md.medici.medici.data.models.ProfileModel;
import md.medici.medici.data.useCases.uploadPatients.GetEhrSystemsHandler;
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler;

public final class EhrSystemsViewModel_Factory implements Factory<EhrSystemsViewModel> {
  private final Provider<ProfileModel> profileModelProvider;

  private final Provider<CurrentUserCountryHandler> currentUserCountryHandlerProvider;

  private final Provider<GetEhrSystemsHandler> getEhrSystemsHandlerProvider;

  private final Provider<AnalyticsHandler> analyticsHandlerProvider;

  public EhrSystemsViewModel_Factory(Provider<ProfileModel> profileModelProvider,
      Provider<CurrentUserCountryHandler> currentUserCountryHandlerProvider,
      Provider<GetEhrSystemsHandler> getEhrSystemsHandlerProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    this.profileModelProvider = profileModelProvider;
    this.currentUserCountryHandlerProvider = currentUserCountryHandlerProvider;
    this.getEhrSystemsHandlerProvider = getEhrSystemsHandlerProvider;
    this.analyticsHandlerProvider = analyticsHandlerProvider;
  }

  @Override
  public EhrSystemsViewModel get() {
    // Each call resolves all four providers and returns a new view model; nothing is cached in
    // this factory.
    return newInstance(profileModelProvider.get(), currentUserCountryHandlerProvider.get(), getEhrSystemsHandlerProvider.get(), analyticsHandlerProvider.get());
  }

  public static EhrSystemsViewModel_Factory create(Provider<ProfileModel> profileModelProvider,
      Provider<CurrentUserCountryHandler> currentUserCountryHandlerProvider,
      Provider<GetEhrSystemsHandler> getEhrSystemsHandlerProvider,
      Provider<AnalyticsHandler> analyticsHandlerProvider) {
    return new EhrSystemsViewModel_Factory(profileModelProvider, currentUserCountryHandlerProvider, getEhrSystemsHandlerProvider, analyticsHandlerProvider);
  }

  /**
   * Static entry that builds the view model directly from ready objects, bypassing the providers,
   * for a caller that already holds the dependencies.
   */
  public static EhrSystemsViewModel newInstance(ProfileModel profileModel,
      CurrentUserCountryHandler currentUserCountryHandler,
      GetEhrSystemsHandler getEhrSystemsHandler, AnalyticsHandler analyticsHandler) {
    return new EhrSystemsViewModel(profileModel, currentUserCountryHandler, getEhrSystemsHandler, analyticsHandler);
  }
}
