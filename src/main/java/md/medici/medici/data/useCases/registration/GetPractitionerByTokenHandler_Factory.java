/*
 * Supplies GetPractitionerByTokenHandler objects by taking a PractitionersRepository from the
 * stored provider at each get() and passing it to the handler's constructor through newInstance().
 */
package md.medici.medici.data.useCases.registration;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.repository.PractitionersRepository;

public final class GetPractitionerByTokenHandler_Factory implements Factory<GetPractitionerByTokenHandler> {
  private final Provider<PractitionersRepository> practitionersRepositoryProvider;

  public GetPractitionerByTokenHandler_Factory(
      Provider<PractitionersRepository> practitionersRepositoryProvider) {
    this.practitionersRepositoryProvider = practitionersRepositoryProvider;
  }

  @Override
  public GetPractitionerByTokenHandler get() {
    // The repository is fetched on each call rather than at construction, so whether handlers
    // share one repository depends on how the provider is bound.
    return newInstance(practitionersRepositoryProvider.get());
  }

  public static GetPractitionerByTokenHandler_Factory create(
      Provider<PractitionersRepository> practitionersRepositoryProvider) {
    return new GetPractitionerByTokenHandler_Factory(practitionersRepositoryProvider);
  }

  public static GetPractitionerByTokenHandler newInstance(
      PractitionersRepository practitionersRepository) {
    return new GetPractitionerByTokenHandler(practitionersRepository);
  }
}
