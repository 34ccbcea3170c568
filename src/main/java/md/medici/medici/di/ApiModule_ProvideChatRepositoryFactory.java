/*
 * Obtains a ChatRepository by delegating to ApiModule.provideChatRepository with a Retrofit
 * instance taken from the provider; the result is checked for null before it is returned.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.medici.medici.data.repository.ChatRepository;
import retrofit2.Retrofit;

public final class ApiModule_ProvideChatRepositoryFactory implements Factory<ChatRepository> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideChatRepositoryFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatRepository get() {
    return provideChatRepository(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideChatRepositoryFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideChatRepositoryFactory(module, retrofitProvider);
  }

  public static ChatRepository provideChatRepository(ApiModule instance, Retrofit retrofit) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null, so a missing repository fails here at injection rather than later at first
    // use.
    return Preconditions.checkNotNull(instance.provideChatRepository(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
