/*
 * Supplies DeleteChatHandler objects to Dagger, wiring in the core chats repository together with
 * the chat and inbox data models. The three providers are stored by create or the constructor and
 * resolved only inside get. get forwards the results to newInstance, which passes them to the
 * handler's constructor.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.models.ChatsModel;
import md.medici.medici.data.models.InboxModel;
import md.medici.medici.data.repository.CoreChatsRepository;

public final class DeleteChatHandler_Factory implements Factory<DeleteChatHandler> {
  private final Provider<CoreChatsRepository> coreChatsRepositoryProvider;

  private final Provider<ChatsModel> chatsModelProvider;

  private final Provider<InboxModel> inboxModelProvider;

  public DeleteChatHandler_Factory(Provider<CoreChatsRepository> coreChatsRepositoryProvider,
      Provider<ChatsModel> chatsModelProvider, Provider<InboxModel> inboxModelProvider) {
    this.coreChatsRepositoryProvider = coreChatsRepositoryProvider;
    this.chatsModelProvider = chatsModelProvider;
    this.inboxModelProvider = inboxModelProvider;
  }

  @Override
  public DeleteChatHandler get() {
    return newInstance(coreChatsRepositoryProvider.get(), chatsModelProvider.get(), inboxModelProvider.get());
  }

  public static DeleteChatHandler_Factory create(
      Provider<CoreChatsRepository> coreChatsRepositoryProvider,
      Provider<ChatsModel> chatsModelProvider, Provider<InboxModel> inboxModelProvider) {
    return new DeleteChatHandler_Factory(coreChatsRepositoryProvider, chatsModelProvider, inboxModelProvider);
  }

  /**
   * Takes already resolved dependencies in the same order get supplies them: repository, then
   * chats, then inbox. This serves callers that build the handler without going through the
   * providers.
   */
  public static DeleteChatHandler newInstance(CoreChatsRepository coreChatsRepository,
      ChatsModel chatsModel, InboxModel inboxModel) {
    return new DeleteChatHandler(coreChatsRepository, chatsModel, inboxModel);
  }
}
