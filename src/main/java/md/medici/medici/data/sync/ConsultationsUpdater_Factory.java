/*
 * Dagger factory that builds a ConsultationsUpdater from the web socket holder, the consultations
 * model and a chat details handler. Each get() resolves all three providers in constructor order
 * and passes them to newInstance, so every call builds a new updater. create() only stores the
 * providers.
 */
package md.medici.medici.data.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.chat.WebSocketsHolder;
import md.medici.medici.data.models.ConsultationsModel;
import md.medici.medici.data.useCases.chat.ChatDetailsHandler;

public final class ConsultationsUpdater_Factory implements Factory<ConsultationsUpdater> {
  private final Provider<WebSocketsHolder> webSocketsHolderProvider;

  private final Provider<ConsultationsModel> consultationsModelProvider;

  private final Provider<ChatDetailsHandler> chatDetailsHandlerProvider;

  public ConsultationsUpdater_Factory(Provider<WebSocketsHolder> webSocketsHolderProvider,
      Provider<ConsultationsModel> consultationsModelProvider,
      Provider<ChatDetailsHandler> chatDetailsHandlerProvider) {
    this.webSocketsHolderProvider = webSocketsHolderProvider;
    this.consultationsModelProvider = consultationsModelProvider;
    this.chatDetailsHandlerProvider = chatDetailsHandlerProvider;
  }

  @Override
  public ConsultationsUpdater get() {
    // The three values are passed positionally, in the same order as ConsultationsUpdater's
    // constructor parameters.
    return newInstance(webSocketsHolderProvider.get(), consultationsModelProvider.get(), chatDetailsHandlerProvider.get());
  }

  public static ConsultationsUpdater_Factory create(
      Provider<WebSocketsHolder> webSocketsHolderProvider,
      Provider<ConsultationsModel> consultationsModelProvider,
      Provider<ChatDetailsHandler> chatDetailsHandlerProvider) {
    return new ConsultationsUpdater_Factory(webSocketsHolderProvider, consultationsModelProvider, chatDetailsHandlerProvider);
  }

  /**
   * Builds the updater directly from values already in hand, without touching any provider.
   */
  public static ConsultationsUpdater newInstance(WebSocketsHolder webSocketsHolder,
      ConsultationsModel consultationsModel, ChatDetailsHandler chatDetailsHandler) {
    return new ConsultationsUpdater(webSocketsHolder, consultationsModel, chatDetailsHandler);
  }
}
