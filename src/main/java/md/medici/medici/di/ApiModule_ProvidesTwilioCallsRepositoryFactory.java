/*
 * Produces a TwilioCallsRepository through ApiModule.providesTwilioCallsRepository, fed with a
 * Retrofit instance resolved from the provider; create() and the constructor only store the module
 * and provider, so no work happens until get() is called.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.medici.medici.data.repository.TwilioCallsRepository;
import retrofit2.Retrofit;

public final class ApiModule_ProvidesTwilioCallsRepositoryFactory implements Factory<TwilioCallsRepository> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesTwilioCallsRepositoryFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TwilioCallsRepository get() {
    return providesTwilioCallsRepository(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesTwilioCallsRepositoryFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesTwilioCallsRepositoryFactory(module, retrofitProvider);
  }

  public static TwilioCallsRepository providesTwilioCallsRepository(ApiModule instance,
      Retrofit retrofit) {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message instead of passing null on to the caller.
    return Preconditions.checkNotNull(instance.providesTwilioCallsRepository(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
