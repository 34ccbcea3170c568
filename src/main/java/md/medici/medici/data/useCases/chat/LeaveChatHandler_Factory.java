/*
 * Produces LeaveChatHandler objects for Dagger from the core chats repository, the local-chat
 * updater and app data storage. The three providers are stored without being resolved. get
 * resolves each one and forwards the results through newInstance to the handler's constructor.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.repository.CoreChatsRepository;
import md.medici.medici.data.storage.AppDataStorage;

public final class LeaveChatHandler_Factory implements Factory<LeaveChatHandler> {
  private final Provider<CoreChatsRepository> coreChatsRepositoryProvider;

  /**
   * Provider of UpdateLocalChatHandler, named updateChatHandlerProvider here. Its value fills the
   * constructor's second slot.
   */
  private final Provider<UpdateLocalChatHandler> updateChatHandlerProvider;

  private final Provider<AppDataStorage> appDataStorageProvider;

  public LeaveChatHandler_Factory(Provider<CoreChatsRepository> coreChatsRepositoryProvider,
      Provider<UpdateLocalChatHandler> updateChatHandlerProvider,
      Provider<AppDataStorage> appDataStorageProvider) {
    this.coreChatsRepositoryProvider = coreChatsRepositoryProvider;
    this.updateChatHandlerProvider = updateChatHandlerProvider;
    this.appDataStorageProvider = appDataStorageProvider;
  }

  @Override
  public LeaveChatHandler get() {
    // Each call resolves the repository, updater and storage in that order and constructs a new
    // handler. newInstance can be used directly when the three objects are already at hand.
    return newInstance(coreChatsRepositoryProvider.get(), updateChatHandlerProvider.get(), appDataStorageProvider.get());
  }

  public static LeaveChatHandler_Factory create(
      Provider<CoreChatsRepository> coreChatsRepositoryProvider,
      Provider<UpdateLocalChatHandler> updateChatHandlerProvider,
      Provider<AppDataStorage> appDataStorageProvider) {
    return new LeaveChatHandler_Factory(coreChatsRepositoryProvider, updateChatHandlerProvider, appDataStorageProvider);
  }

  public static LeaveChatHandler newInstance(CoreChatsRepository coreChatsRepository,
      UpdateLocalChatHandler updateChatHandler, AppDataStorage appDataStorage) {
    return new LeaveChatHandler(coreChatsRepository, updateChatHandler, appDataStorage);
  }
}
