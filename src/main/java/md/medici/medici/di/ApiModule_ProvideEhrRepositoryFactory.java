/*
 * Produces an EhrRepository by resolving Retrofit from its provider at each get() and handing it
 * to ApiModule.provideEhrRepository on the stored module instance.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.medici.medici.data.repository.EhrRepository;
import retrofit2.Retrofit;

public final class ApiModule_ProvideEhrRepositoryFactory implements Factory<EhrRepository> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideEhrRepositoryFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EhrRepository get() {
    return provideEhrRepository(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideEhrRepositoryFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideEhrRepositoryFactory(module, retrofitProvider);
  }

  public static EhrRepository provideEhrRepository(ApiModule instance, Retrofit retrofit) {
    // A null from the module method is rejected here: checkNotNull throws NullPointerException
    // with the given message, so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideEhrRepository(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
