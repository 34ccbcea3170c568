/*
 * Builds GetEhrSystemsHandler objects from two providers, a ProfileModel and an EhrRepository;
 * get() resolves both and passes them in that order to newInstance(), which calls the handler's
 * constructor.
 */
package md.medici.medici.data.useCases.uploadPatients;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.models.ProfileModel;
import md.medici.medici.data.repository.EhrRepository;

public final class GetEhrSystemsHandler_Factory implements Factory<GetEhrSystemsHandler> {
  private final Provider<ProfileModel> profileModelProvider;

  private final Provider<EhrRepository> ehrRepositoryProvider;

  public GetEhrSystemsHandler_Factory(Provider<ProfileModel> profileModelProvider,
      Provider<EhrRepository> ehrRepositoryProvider) {
    this.profileModelProvider = profileModelProvider;
    this.ehrRepositoryProvider = ehrRepositoryProvider;
  }

  @Override
  public GetEhrSystemsHandler get() {
    // Both providers are resolved on every call, profile first, so each returned handler is new,
    // while the profile and repository it receives may be shared if their providers return the
    // same instances.
    return newInstance(profileModelProvider.get(), ehrRepositoryProvider.get());
  }

  public static GetEhrSystemsHandler_Factory create(
      Provider<ProfileModel> profileModelProvider, Provider<EhrRepository> ehrRepositoryProvider) {
    return new GetEhrSystemsHandler_Factory(profileModelProvider, ehrRepositoryProvider);
  }

  public static GetEhrSystemsHandler newInstance(ProfileModel profileModel,
      EhrRepository ehrRepository) {
    return new GetEhrSystemsHandler(profileModel, ehrRepository);
  }
}
