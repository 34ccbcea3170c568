/*
 * Dagger factory that builds a ProfileUpdater from a current-practitioner handler, a language
 * update handler and the profile model. get() resolves the three providers on each call and
 * forwards the values to newInstance in constructor order, so every call returns a new updater.
 * create() and the constructor only keep the providers.
 */
package md.medici.medici.data.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.models.ProfileModel;
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler;
import md.medici.medici.data.useCases.user.UpdateLanguageHandler;

public final class ProfileUpdater_Factory implements Factory<ProfileUpdater> {
  private final Provider<CurrentPractitionerHandler> currentPractitionerHandlerProvider;

  private final Provider<UpdateLanguageHandler> updateLanguageHandlerProvider;

  private final Provider<ProfileModel> profileModelProvider;

  public ProfileUpdater_Factory(
      Provider<CurrentPractitionerHandler> currentPractitionerHandlerProvider,
      Provider<UpdateLanguageHandler> updateLanguageHandlerProvider,
      Provider<ProfileModel> profileModelProvider) {
    this.currentPractitionerHandlerProvider = currentPractitionerHandlerProvider;
    this.updateLanguageHandlerProvider = updateLanguageHandlerProvider;
    this.profileModelProvider = profileModelProvider;
  }

  @Override
  public ProfileUpdater get() {
    // Resolves the providers in this order: practitioner handler, language handler, then profile
    // model.
    return newInstance(currentPractitionerHandlerProvider.get(), updateLanguageHandlerProvider.get(), profileModelProvider.get());
  }

  public static ProfileUpdater_Factory create(
      Provider<CurrentPractitionerHandler> currentPractitionerHandlerProvider,
      Provider<UpdateLanguageHandler> updateLanguageHandlerProvider,
      Provider<ProfileModel> profileModelProvider) {
    return new ProfileUpdater_Factory(currentPractitionerHandlerProvider, updateLanguageHandlerProvider, profileModelProvider);
  }

  public static ProfileUpdater newInstance(CurrentPractitionerHandler currentPractitionerHandler,
      UpdateLanguageHandler updateLanguageHandler, ProfileModel profileModel) {
    // Builds the updater directly, bypassing the providers when the dependencies are already at
    // hand.
    return new ProfileUpdater(currentPractitionerHandler, updateLanguageHandler, profileModel);
  }
}
