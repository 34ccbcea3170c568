/*
 * Builds AddParticipantHandler objects for Dagger. create stores two providers without resolving
 * them, and get resolves a chat repository and a local-chat updater from those providers. get then
 * passes both to newInstance, which calls the handler's constructor. Building the factory does not
 * touch either dependency.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.repository.CoreChatsRepository;

public final class AddParticipantHandler_Factory implements Factory<AddParticipantHandler> {
  private final Provider<CoreChatsRepository> coreChatsRepositoryProvider;

  private final Provider<UpdateLocalChatHandler> updateLocalChatHandlerProvider;

  public AddParticipantHandler_Factory(
      Provider<CoreChatsRepository> coreChatsRepositoryProvider,
      Provider<UpdateLocalChatHandler> updateLocalChatHandlerProvider) {
    this.coreChatsRepositoryProvider = coreChatsRepositoryProvider;
    this.updateLocalChatHandlerProvider = updateLocalChatHandlerProvider;
  }

  @Override
  public AddParticipantHandler get() {
    // Each call resolves both providers at that moment and constructs a new handler. The
    // repository is resolved before the updater, which matches the constructor's argument order.
    return newInstance(coreChatsRepositoryProvider.get(), updateLocalChatHandlerProvider.get());
  }

  public static AddParticipantHandler_Factory create(
      Provider<CoreChatsRepository> coreChatsRepositoryProvider,
      Provider<UpdateLocalChatHandler> updateLocalChatHandlerProvider) {
    return new AddParticipantHandler_Factory(coreChatsRepositoryProvider, updateLocalChatHandlerProvider);
  }

  public static AddParticipantHandler newInstance(
      CoreChatsRepository coreChatsRepository, UpdateLocalChatHandler updateLocalChatHandler) {
    return new AddParticipantHandler(coreChatsRepository, updateLocalChatHandler);
  }
}
