/*
 * Builds ChatDetailsHandler objects for Dagger from four dependencies: a user repository, the
 * local-chat updater, chat data and the web sockets holder. The factory keeps one provider per
 * dependency, and create just wraps them. get resolves all four and forwards them through
 * newInstance to the handler's constructor. Because nothing is resolved at construction time,
 * building the factory touches none of the four dependencies.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.chat.WebSocketsHolder;
import md.medici.medici.data.models.ChatsModel;
import md.medici.medici.data.repository.UserRepository;

public final class ChatDetailsHandler_Factory implements Factory<ChatDetailsHandler> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UpdateLocalChatHandler> updateLocalChatHandlerProvider;

  private final Provider<ChatsModel> chatsModelProvider;

  private final Provider<WebSocketsHolder> webSocketsHolderProvider;

  public ChatDetailsHandler_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<UpdateLocalChatHandler> updateLocalChatHandlerProvider,
      Provider<ChatsModel> chatsModelProvider,
      Provider<WebSocketsHolder> webSocketsHolderProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.updateLocalChatHandlerProvider = updateLocalChatHandlerProvider;
    this.chatsModelProvider = chatsModelProvider;
    this.webSocketsHolderProvider = webSocketsHolderProvider;
  }

  @Override
  public ChatDetailsHandler get() {
    // The four providers are resolved left to right on every call. newInstance expects them in
    // exactly this order, so any reordering must be made here and there together.
    return newInstance(userRepositoryProvider.get(), updateLocalChatHandlerProvider.get(), chatsModelProvider.get(), webSocketsHolderProvider.get());
  }

  public static ChatDetailsHandler_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UpdateLocalChatHandler> updateLocalChatHandlerProvider,
      Provider<ChatsModel> chatsModelProvider,
      Provider<WebSocketsHolder> webSocketsHolderProvider) {
    return new ChatDetailsHandler_Factory(userRepositoryProvider, updateLocalChatHandlerProvider, chatsModelProvider, webSocketsHolderProvider);
  }

  public static ChatDetailsHandler newInstance(UserRepository userRepository,
      UpdateLocalChatHandler updateLocalChatHandler, ChatsModel chatsModel,
      WebSocketsHolder webSocketsHolder) {
    return new ChatDetailsHandler(userRepository, updateLocalChatHandler, chatsModel, webSocketsHolder);
  }
}
