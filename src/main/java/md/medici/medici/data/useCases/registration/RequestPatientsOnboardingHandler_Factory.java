/*
 * Supplies RequestPatientsOnboardingHandler objects: create() wraps a PractitionersRepository
 * provider, and each get() resolves that provider and builds a new handler through newInstance().
 */
package md.medici.medici.data.useCases.registration;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.repository.PractitionersRepository;

public final class RequestPatientsOnboardingHandler_Factory implements Factory<RequestPatientsOnboardingHandler> {
  private final Provider<PractitionersRepository> practitionersRepositoryProvider;

  public RequestPatientsOnboardingHandler_Factory(
      Provider<PractitionersRepository> practitionersRepositoryProvider) {
    this.practitionersRepositoryProvider = practitionersRepositoryProvider;
  }

  @Override
  public RequestPatientsOnboardingHandler get() {
    // Resolving the provider inside get() instead of in the constructor defers obtaining the
    // repository until a handler is requested; every call yields a new handler.
    return newInstance(practitionersRepositoryProvider.get());
  }

  public static RequestPatientsOnboardingHandler_Factory create(
      Provider<PractitionersRepository> practitionersRepositoryProvider) {
    return new RequestPatientsOnboardingHandler_Factory(practitionersRepositoryProvider);
  }

  public static RequestPatientsOnboardingHandler newInstance(
      PractitionersRepository practitionersRepository) {
    return new RequestPatientsOnboardingHandler(practitionersRepository);
  }
}
