/*
 * Supplies HelpAndSupportViewModel objects to Dagger, each given a handler for the current user's
 * country. The factory stores the handler provider and resolves it during get, so the view model
 * receives whatever handler the provider returns at that moment. create builds the factory, and
 * newInstance builds the view model from a handler the caller supplies.
 */
package md.medici.medici.main.helpAndSupport;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.useCases.user.CurrentUserCountryHandler;

@SuppressWarnings("unchecked")
public final class HelpAndSupportViewModel_Factory implements Factory<HelpAndSupportViewModel> {
  private final Provider<CurrentUserCountryHandler> currentUserCountryHandlerProvider;

  public HelpAndSupportViewModel_Factory(
      Provider<CurrentUserCountryHandler> currentUserCountryHandlerProvider) {
    this.currentUserCountryHandlerProvider = currentUserCountryHandlerProvider;
  }

  @Override
  public HelpAndSupportViewModel get() {
    // The provider is asked on every call instead of once, so different view models may receive
    // different or shared handlers depending on the provider.
    return newInstance(currentUserCountryHandlerProvider.get());
  }

  public static HelpAndSupportViewModel_Factory create(
      Provider<CurrentUserCountryHandler> currentUserCountryHandlerProvider) {
    return new HelpAndSupportViewModel_Factory(currentUserCountryHandlerProvider);
  }

  public static HelpAndSupportViewModel newInstance(
      CurrentUserCountryHandler currentUserCountryHandler) {
    return new HelpAndSupportViewModel(currentUserCountryHandler);
  }
}
