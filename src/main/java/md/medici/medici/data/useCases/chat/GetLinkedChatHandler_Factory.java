/*
 * Supplies GetLinkedChatHandler objects to Dagger, combining the params fetcher from the user
 * package, the chat-start handler and the chats model. Each dependency is held as a provider. get
 * resolves all three and passes them through newInstance to the constructor, while create resolves
 * none.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.models.ChatsModel;
import md.medici.medici.data.useCases.user.FetchParamsHandler;

public final class GetLinkedChatHandler_Factory implements Factory<GetLinkedChatHandler> {
  private final Provider<FetchParamsHandler> paramsHandlerProvider;

  /**
   * StartChatHandler is itself an injected use case. Resolving this provider inside get therefore
   * also builds whatever that provider supplies before GetLinkedChatHandler is constructed.
   */
  private final Provider<StartChatHandler> startChatHandlerProvider;

  private final Provider<ChatsModel> chatsModelProvider;

  public GetLinkedChatHandler_Factory(Provider<FetchParamsHandler> paramsHandlerProvider,
      Provider<StartChatHandler> startChatHandlerProvider,
      Provider<ChatsModel> chatsModelProvider) {
    this.paramsHandlerProvider = paramsHandlerProvider;
    this.startChatHandlerProvider = startChatHandlerProvider;
    this.chatsModelProvider = chatsModelProvider;
  }

  @Override
  public GetLinkedChatHandler get() {
    return newInstance(paramsHandlerProvider.get(), startChatHandlerProvider.get(), chatsModelProvider.get());
  }

  public static GetLinkedChatHandler_Factory create(
      Provider<FetchParamsHandler> paramsHandlerProvider,
      Provider<StartChatHandler> startChatHandlerProvider,
      Provider<ChatsModel> chatsModelProvider) {
    return new GetLinkedChatHandler_Factory(paramsHandlerProvider, startChatHandlerProvider, chatsModelProvider);
  }

  public static GetLinkedChatHandler newInstance(FetchParamsHandler paramsHandler,
      StartChatHandler startChatHandler, ChatsModel chatsModel) {
    return new GetLinkedChatHandler(paramsHandler, startChatHandler, chatsModel);
  }
}
