/*
 * Creates RequestVerificationCodeHandler objects for Dagger with the same shape as the check-code
 * factory: an SmsRepository provider, kept in a final field, is queried on every get.
 */
package md.medici.medici.data.useCases.verificationCodes;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.repository.SmsRepository;

public final class RequestVerificationCodeHandler_Factory implements Factory<RequestVerificationCodeHandler> {
  private final Provider<SmsRepository> smsRepositoryProvider;

  public RequestVerificationCodeHandler_Factory(Provider<SmsRepository> smsRepositoryProvider) {
    this.smsRepositoryProvider = smsRepositoryProvider;
  }

  @Override
  public RequestVerificationCodeHandler get() {
    return newInstance(smsRepositoryProvider.get());
  }

  /**
   * Equivalent to the public constructor; neither one touches the provider until get is called.
   */
  public static RequestVerificationCodeHandler_Factory create(
      Provider<SmsRepository> smsRepositoryProvider) {
    return new RequestVerificationCodeHandler_Factory(smsRepositoryProvider);
  }

  public static RequestVerificationCodeHandler newInstance(SmsRepository smsRepository) {
    return new RequestVerificationCodeHandler(smsRepository);
  }
}
