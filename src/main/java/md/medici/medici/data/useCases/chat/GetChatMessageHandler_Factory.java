/*
 * Builds GetChatMessageHandler objects for Dagger from a ChatRepoProvider and the chat messages
 * model. Both are kept as providers and resolved only when get runs, then passed through
 * newInstance to the constructor.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.models.ChatMessagesModel;
import md.medici.medici.di.ChatRepoProvider;

public final class GetChatMessageHandler_Factory implements Factory<GetChatMessageHandler> {
  private final Provider<ChatRepoProvider> chatRepoProvider;

  /**
   * Supplies the ChatMessagesModel that becomes the handler's second constructor argument, after
   * the repository.
   */
  private final Provider<ChatMessagesModel> messagesModelProvider;

  public GetChatMessageHandler_Factory(Provider<ChatRepoProvider> chatRepoProvider,
      Provider<ChatMessagesModel> messagesModelProvider) {
    this.chatRepoProvider = chatRepoProvider;
    this.messagesModelProvider = messagesModelProvider;
  }

  @Override
  public GetChatMessageHandler get() {
    // Every call constructs a new handler from freshly resolved providers.
    return newInstance(chatRepoProvider.get(), messagesModelProvider.get());
  }

  public static GetChatMessageHandler_Factory create(
      Provider<ChatRepoProvider> chatRepoProvider,
      Provider<ChatMessagesModel> messagesModelProvider) {
    return new GetChatMessageHandler_Factory(chatRepoProvider, messagesModelProvider);
  }

  public static GetChatMessageHandler newInstance(ChatRepoProvider chatRepo,
      ChatMessagesModel messagesModel) {
    return new GetChatMessageHandler(chatRepo, messagesModel);
  }
}
