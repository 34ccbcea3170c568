/*
 * Builds ChatWebsocketsHandler objects for Dagger from a user repository and a cache. Both are
 * held as providers until get resolves them and calls the constructor through newInstance.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.cache.Cache;
import md.medici.medici.data.repository.UserRepository;

public final class ChatWebsocketsHandler_Factory implements Factory<ChatWebsocketsHandler> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Cache> cacheProvider;

  public ChatWebsocketsHandler_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Cache> cacheProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ChatWebsocketsHandler get() {
    // Resolves the repository before the cache on each call and constructs a separate handler
    // every time. create alone never touches either dependency.
    return newInstance(userRepositoryProvider.get(), cacheProvider.get());
  }

  public static ChatWebsocketsHandler_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Cache> cacheProvider) {
    return new ChatWebsocketsHandler_Factory(userRepositoryProvider, cacheProvider);
  }

  public static ChatWebsocketsHandler newInstance(UserRepository userRepository, Cache cache) {
    return new ChatWebsocketsHandler(userRepository, cache);
  }
}
