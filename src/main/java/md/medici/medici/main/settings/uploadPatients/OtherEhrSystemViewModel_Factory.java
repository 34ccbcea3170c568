/*
 * Creates OtherEhrSystemViewModel objects, each wired to a SendPatientUploadRequestHandler that
 * get() pulls from the stored provider at call time.
 */
package md.medici.medici.main.settings.uploadPatients;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.useCases.uploadPatients.SendPatientUploadRequestHandler;

public final class OtherEhrSystemViewModel_Factory implements Factory<OtherEhrSystemViewModel> {
  private final Provider<SendPatientUploadRequestHandler> sendPatientUploadRequestHandlerProvider;

  public OtherEhrSystemViewModel_Factory(
      Provider<SendPatientUploadRequestHandler> sendPatientUploadRequestHandlerProvider) {
    this.sendPatientUploadRequestHandlerProvider = sendPatientUploadRequestHandlerProvider;
  }

  @Override
  public OtherEhrSystemViewModel get() {
    // A new view model is built on every call; the handler passed in is whatever the provider
    // returns at that moment, new or shared according to its binding.
    return newInstance(sendPatientUploadRequestHandlerProvider.get());
  }

  public static OtherEhrSystemViewModel_Factory create(
      Provider<SendPatientUploadRequestHandler> sendPatientUploadRequestHandlerProvider) {
    return new OtherEhrSystemViewModel_Factory(sendPatientUploadRequestHandlerProvider);
  }

  /**
   * Usable without the provider when a handler is already at hand.
   */
  public static OtherEhrSystemViewModel newInstance(
      SendPatientUploadRequestHandler sendPatientUploadRequestHandler) {
    return new OtherEhrSystemViewModel(sendPatientUploadRequestHandler);
  }
}
