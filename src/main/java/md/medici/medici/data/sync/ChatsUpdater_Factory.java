/*
 * Dagger factory that builds a ChatsUpdater from six dependencies: app data storage, the web
 * socket holder, the chats, inbox and chat messages models, and the handler that applies web
 * socket chat updates. Each Provider is stored at construction. get() resolves all six, in the
 * constructor's parameter order, and passes them to newInstance, which calls the ChatsUpdater
 * constructor directly. A new updater is built on every get(), while reuse of the dependencies
 * depends on the providers' scopes.
 */
package md.medici.medici.data.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.chat.WebSocketsHolder;
import md.medici.medici.data.models.ChatMessagesModel;
import md.medici.medici.data.models.ChatsModel;
import md.medici.medici.data.models.InboxModel;
import md.medici.medici.data.storage.AppDataStorage;
import md.medici.medici.data.useCases.chat.UpdateChatFromWsHandler;

public final class ChatsUpdater_Factory implements Factory<ChatsUpdater> {
  private final Provider<AppDataStorage> appDataStorageProvider;

  private final Provider<WebSocketsHolder> webSocketsHolderProvider;

  private final Provider<ChatsModel> chatsModelProvider;

  private final Provider<InboxModel> inboxModelProvider;

  private final Provider<ChatMessagesModel> chatMessagesModelProvider;

  private final Provider<UpdateChatFromWsHandler> updateChatFromWsHandlerProvider;

  /**
   * Keeps the providers unresolved, so building the factory does not create any of the six
   * dependencies.
   */
  public ChatsUpdater_Factory(Provider<AppDataStorage> appDataStorageProvider,
      Provider<WebSocketsHolder> webSocketsHolderProvider, Provider<ChatsModel> chatsModelProvider,
      Provider<InboxModel> inboxModelProvider,
      Provider<ChatMessagesModel> chatMessagesModelProvider,
      Provider<UpdateChatFromWsHandler> updateChatFromWsHandlerProvider) {
    this.appDataStorageProvider = appDataStorageProvider;
    this.webSocketsHolderProvider = webSocketsHolderProvider;
    this.chatsModelProvider = chatsModelProvider;
    this.inboxModelProvider = inboxModelProvider;
    this.chatMessagesModelProvider = chatMessagesModelProvider;
    this.updateChatFromWsHandlerProvider = updateChatFromWsHandlerProvider;
  }

  @Override
  public ChatsUpdater get() {
    // Resolves every provider on each call and passes the values positionally, so their order must
    // keep matching the ChatsUpdater constructor.
    return newInstance(appDataStorageProvider.get(), webSocketsHolderProvider.get(), chatsModelProvider.get(), inboxModelProvider.get(), chatMessagesModelProvider.get(), updateChatFromWsHandlerProvider.get());
  }

  public static ChatsUpdater_Factory create(Provider<AppDataStorage> appDataStorageProvider,
      Provider<WebSocketsHolder> webSocketsHolderProvider, Provider<ChatsModel> chatsModelProvider,
      Provider<InboxModel> inboxModelProvider,
      Provider<ChatMessagesModel> chatMessagesModelProvider,
      Provider<UpdateChatFromWsHandler> updateChatFromWsHandlerProvider) {
    return new ChatsUpdater_Factory(appDataStorageProvider, webSocketsHolderProvider, chatsModelProvider, inboxModelProvider, chatMessagesModelProvider, updateChatFromWsHandlerProvider);
  }

  /**
   * Lets callers that already hold all six dependencies build an updater without going through
   * providers.
   */
  public static ChatsUpdater newInstance(AppDataStorage appDataStorage,
      WebSocketsHolder webSocketsHolder, ChatsModel chatsModel, InboxModel inboxModel,
      ChatMessagesModel chatMessagesModel, UpdateChatFromWsHandler updateChatFromWsHandler) {
    return new ChatsUpdater(appDataStorage, webSocketsHolder, chatsModel, inboxModel, chatMessagesModel, updateChatFromWsHandler);
  }
}
