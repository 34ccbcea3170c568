/*
 * Builds LastMessagesHandler objects for Dagger out of two other chat use cases: the chat messages
 * handler and the last-messages updater. Both dependencies live in this package, so only Provider
 * and Factory need importing.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastMessagesHandler_Factory implements Factory<LastMessagesHandler> {
  private final Provider<ChatMessagesHandler> chatMessagesHandlerProvider;

  private final Provider<UpdateLastMessagesHandler> updateLastMessagesHandlerProvider;

  public LastMessagesHandler_Factory(Provider<ChatMessagesHandler> chatMessagesHandlerProvider,
      Provider<UpdateLastMessagesHandler> updateLastMessagesHandlerProvider) {
    this.chatMessagesHandlerProvider = chatMessagesHandlerProvider;
    this.updateLastMessagesHandlerProvider = updateLastMessagesHandlerProvider;
  }

  @Override
  public LastMessagesHandler get() {
    // Both providers are resolved on each call, then passed to newInstance in constructor order to
    // build a new handler.
    return newInstance(chatMessagesHandlerProvider.get(), updateLastMessagesHandlerProvider.get());
  }

  public static LastMessagesHandler_Factory create(
      Provider<ChatMessagesHandler> chatMessagesHandlerProvider,
      Provider<UpdateLastMessagesHandler> updateLastMessagesHandlerProvider) {
    return new LastMessagesHandler_Factory(chatMessagesHandlerProvider, updateLastMessagesHandlerProvider);
  }

  public static LastMessagesHandler newInstance(ChatMessagesHandler chatMessagesHandler,
      UpdateLastMessagesHandler updateLastMessagesHandler) {
    return new LastMessagesHandler(chatMessagesHandler, updateLastMessagesHandler);
  }
}
