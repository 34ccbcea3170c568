/*
 * Implements ChatRepoFactory for assisted creation. create(baseUrl) forwards the caller's URL to
 * ChatRepositoryImpl_Factory, which fills in the remaining dependencies. The static create wraps a
 * single such implementation in an InstanceFactory so the graph can inject it as a Provider.
 */
package md.medici.medici.di;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatRepoFactory_Impl implements ChatRepoFactory {
  private final ChatRepositoryImpl_Factory delegateFactory;

  ChatRepoFactory_Impl(ChatRepositoryImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ChatRepositoryImpl create(String baseUrl) {
    return delegateFactory.get(baseUrl);
  }

  public static Provider<ChatRepoFactory> create(ChatRepositoryImpl_Factory delegateFactory) {
    return InstanceFactory.create(new ChatRepoFactory_Impl(delegateFactory));
  }
}
