/*
 * Supplies CheckVerificationCodeHandler objects to Dagger by pulling an SmsRepository from the
 * stored provider on each get and handing it to the handler constructor through newInstance.
 */
package md.medici.medici.data.useCases.verificationCodes;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.repository.SmsRepository;

public final class CheckVerificationCodeHandler_Factory implements Factory<CheckVerificationCodeHandler> {
  private final Provider<SmsRepository> smsRepositoryProvider;

  public CheckVerificationCodeHandler_Factory(Provider<SmsRepository> smsRepositoryProvider) {
    this.smsRepositoryProvider = smsRepositoryProvider;
  }

  @Override
  public CheckVerificationCodeHandler get() {
    return newInstance(smsRepositoryProvider.get());
  }

  public static CheckVerificationCodeHandler_Factory create(
      Provider<SmsRepository> smsRepositoryProvider) {
    return new CheckVerificationCodeHandler_Factory(smsRepositoryProvider);
  }

  /**
   * Builds a handler from a repository the caller already holds, bypassing the provider; get also
   * delegates here.
   */
  public static CheckVerificationCodeHandler newInstance(SmsRepository smsRepository) {
    return new CheckVerificationCodeHandler(smsRepository);
  }
}
