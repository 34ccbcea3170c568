/*
 * Supplies UploadPatientsFragmentViewModel objects built from a GetPatientUploadStatusHandler and
 * a ProfileModel, each resolved from its own provider when get() runs.
 */
package md.medici.medici.main.settings.uploadPatients;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.models.ProfileModel;
import md.medici.medici.data.useCases.uploadPatients.GetPatientUploadStatusHandler;

public final class UploadPatientsFragmentViewModel_Factory implements Factory<UploadPatientsFragmentViewModel> {
  private final Provider<GetPatientUploadStatusHandler> getPatientUploadStatusHandlerProvider;

  private final Provider<ProfileModel> profileModelProvider;

  /**
   * The parameter order here is status handler first and profile second, and the same order runs
   * through get(), create() and newInstance(); swapping it would not compile, since the two types
   * differ.
   */
  public UploadPatientsFragmentViewModel_Factory(
      Provider<GetPatientUploadStatusHandler> getPatientUploadStatusHandlerProvider,
      Provider<ProfileModel> profileModelProvider) {
    this.getPatientUploadStatusHandlerProvider = getPatientUploadStatusHandlerProvider;
    this.profileModelProvider = profileModelProvider;
  }

  @Override
  public UploadPatientsFragmentViewModel get() {
    // Both providers are resolved on each call and a new view model is returned; the factory keeps
    // no instance of its own.
    return newInstance(getPatientUploadStatusHandlerProvider.get(), profileModelProvider.get());
  }

  public static UploadPatientsFragmentViewModel_Factory create(
      Provider<GetPatientUploadStatusHandler> getPatientUploadStatusHandlerProvider,
      Provider<ProfileModel> profileModelProvider) {
    return new UploadPatientsFragmentViewModel_Factory(getPatientUploadStatusHandlerProvider, profileModelProvider);
  }

  public static UploadPatientsFragmentViewModel newInstance(
      GetPatientUploadStatusHandler getPatientUploadStatusHandler, ProfileModel profileModel) {
    return new UploadPatientsFragmentViewModel(getPatientUploadStatusHandler, profileModel);
  }
}
