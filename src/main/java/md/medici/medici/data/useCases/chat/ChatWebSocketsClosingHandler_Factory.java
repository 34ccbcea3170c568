/*
 * Produces ChatWebSocketsClosingHandler objects for Dagger from a provider of WebSocketsHolder.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.chat.WebSocketsHolder;

public final class ChatWebSocketsClosingHandler_Factory implements Factory<ChatWebSocketsClosingHandler> {
  private final Provider<WebSocketsHolder> webSocketsHolderProvider;

  public ChatWebSocketsClosingHandler_Factory(Provider<WebSocketsHolder> webSocketsHolderProvider) {
    this.webSocketsHolderProvider = webSocketsHolderProvider;
  }

  @Override
  public ChatWebSocketsClosingHandler get() {
    // The Provider itself is passed on rather than its value, so get does not resolve
    // WebSocketsHolder. The handler receives the provider and decides when to call it.
    return newInstance(webSocketsHolderProvider);
  }

  public static ChatWebSocketsClosingHandler_Factory create(
      Provider<WebSocketsHolder> webSocketsHolderProvider) {
    return new ChatWebSocketsClosingHandler_Factory(webSocketsHolderProvider);
  }

  public static ChatWebSocketsClosingHandler newInstance(
      Provider<WebSocketsHolder> webSocketsHolder) {
    return new ChatWebSocketsClosingHandler(webSocketsHolder);
  }
}
