/*
 * Builds UpdatePhoneNumberHandler objects for Dagger. The factory keeps a provider of
 * PractitionersRepository, and on each get call it asks that provider for a repository and passes
 * it through newInstance to the handler's constructor.
 */
package md.medici.medici.data.useCases.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.repository.PractitionersRepository;

public final class UpdatePhoneNumberHandler_Factory implements Factory<UpdatePhoneNumberHandler> {
  private final Provider<PractitionersRepository> practitionersRepositoryProvider;

  public UpdatePhoneNumberHandler_Factory(
      Provider<PractitionersRepository> practitionersRepositoryProvider) {
    this.practitionersRepositoryProvider = practitionersRepositoryProvider;
  }

  @Override
  public UpdatePhoneNumberHandler get() {
    // The repository is resolved only when get runs, so each call returns a new handler built with
    // whatever the provider yields at that moment.
    return newInstance(practitionersRepositoryProvider.get());
  }

  public static UpdatePhoneNumberHandler_Factory create(
      Provider<PractitionersRepository> practitionersRepositoryProvider) {
    return new UpdatePhoneNumberHandler_Factory(practitionersRepositoryProvider);
  }

  public static UpdatePhoneNumberHandler newInstance(
      PractitionersRepository practitionersRepository) {
    return new UpdatePhoneNumberHandler(practitionersRepository);
  }
}
