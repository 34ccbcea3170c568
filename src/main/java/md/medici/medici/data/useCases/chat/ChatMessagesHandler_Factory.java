/*
 * Supplies ChatMessagesHandler objects to Dagger, combining a ChatRepoProvider with the
 * auto-translate check handler from the translate package. create only stores the two providers.
 * get resolves both and passes the results through newInstance to the constructor.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.useCases.translate.CheckAutoTranslateHandler;
import md.medici.medici.di.ChatRepoProvider;

public final class ChatMessagesHandler_Factory implements Factory<ChatMessagesHandler> {
  private final Provider<ChatRepoProvider> chatRepoProvider;

  private final Provider<CheckAutoTranslateHandler> checkAutoTranslateHandlerProvider;

  public ChatMessagesHandler_Factory(Provider<ChatRepoProvider> chatRepoProvider,
      Provider<CheckAutoTranslateHandler> checkAutoTranslateHandlerProvider) {
    this.chatRepoProvider = chatRepoProvider;
    this.checkAutoTranslateHandlerProvider = checkAutoTranslateHandlerProvider;
  }

  @Override
  public ChatMessagesHandler get() {
    // A new ChatMessagesHandler is constructed on every call. Whether the repository and the
    // translate checker are shared across calls is decided by the providers, not by this factory.
    return newInstance(chatRepoProvider.get(), checkAutoTranslateHandlerProvider.get());
  }

  public static ChatMessagesHandler_Factory create(Provider<ChatRepoProvider> chatRepoProvider,
      Provider<CheckAutoTranslateHandler> checkAutoTranslateHandlerProvider) {
    return new ChatMessagesHandler_Factory(chatRepoProvider, checkAutoTranslateHandlerProvider);
  }

  public static ChatMessagesHandler newInstance(ChatRepoProvider chatRepo,
      CheckAutoTranslateHandler checkAutoTranslateHandler) {
    return new ChatMessagesHandler(chatRepo, checkAutoTranslateHandler);
  }
}
