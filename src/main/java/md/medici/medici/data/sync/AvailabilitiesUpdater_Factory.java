/*
 * Dagger factory that builds an AvailabilitiesUpdater around an AvailabilityModel. get() asks the
 * provider for a model on every call and passes it to newInstance, so each call builds a new
 * updater.
 */
package md.medici.medici.data.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.models.AvailabilityModel;

public final class AvailabilitiesUpdater_Factory implements Factory<AvailabilitiesUpdater> {
  private final Provider<AvailabilityModel> availabilitiesModelProvider;

  public AvailabilitiesUpdater_Factory(
      Provider<AvailabilityModel> availabilitiesModelProvider) {
    this.availabilitiesModelProvider = availabilitiesModelProvider;
  }

  @Override
  public AvailabilitiesUpdater get() {
    return newInstance(availabilitiesModelProvider.get());
  }

  public static AvailabilitiesUpdater_Factory create(
      Provider<AvailabilityModel> availabilitiesModelProvider) {
    return new AvailabilitiesUpdater_Factory(availabilitiesModelProvider);
  }

  /**
   * Direct construction path for callers that already hold a model and need no provider.
   */
  public static AvailabilitiesUpdater newInstance(AvailabilityModel availabilitiesModel) {
    return new AvailabilitiesUpdater(availabilitiesModel);
  }
}
