/*
 * Produces ChangeChatAdminHandler objects for Dagger from a single ChatRepoProvider dependency,
 * which is resolved through the stored Provider each time get is called.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.di.ChatRepoProvider;

public final class ChangeChatAdminHandler_Factory implements Factory<ChangeChatAdminHandler> {
  private final Provider<ChatRepoProvider> chatRepoProvider;

  public ChangeChatAdminHandler_Factory(Provider<ChatRepoProvider> chatRepoProvider) {
    this.chatRepoProvider = chatRepoProvider;
  }

  @Override
  public ChangeChatAdminHandler get() {
    return newInstance(chatRepoProvider.get());
  }

  public static ChangeChatAdminHandler_Factory create(
      Provider<ChatRepoProvider> chatRepoProvider) {
    return new ChangeChatAdminHandler_Factory(chatRepoProvider);
  }

  /**
   * Lets callers skip the provider layer by passing an already resolved ChatRepoProvider straight
   * to the constructor.
   */
  public static ChangeChatAdminHandler newInstance(ChatRepoProvider chatRepo) {
    return new ChangeChatAdminHandler(chatRepo);
  }
}
