/*
 * Produces GetScheduledMessageHandler objects for Dagger from the core chats repository and the
 * scheduled-message model. create only wraps the two providers. get resolves them and calls the
 * constructor through newInstance.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.models.ScheduledMessageModel;
import md.medici.medici.data.repository.CoreChatsRepository;

public final class GetScheduledMessageHandler_Factory implements Factory<GetScheduledMessageHandler> {
  private final Provider<CoreChatsRepository> chatRepositoryProvider;

  private final Provider<ScheduledMessageModel> scheduledMessageModelProvider;

  public GetScheduledMessageHandler_Factory(
      Provider<CoreChatsRepository> chatRepositoryProvider,
      Provider<ScheduledMessageModel> scheduledMessageModelProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.scheduledMessageModelProvider = scheduledMessageModelProvider;
  }

  @Override
  public GetScheduledMessageHandler get() {
    // The repository is resolved first and the model second. This order must match newInstance and
    // the handler's constructor, and each call yields a new handler object.
    return newInstance(chatRepositoryProvider.get(), scheduledMessageModelProvider.get());
  }

  public static GetScheduledMessageHandler_Factory create(
      Provider<CoreChatsRepository> chatRepositoryProvider,
      Provider<ScheduledMessageModel> scheduledMessageModelProvider) {
    return new GetScheduledMessageHandler_Factory(chatRepositoryProvider, scheduledMessageModelProvider);
  }

  public static GetScheduledMessageHandler newInstance(CoreChatsRepository chatRepository,
      ScheduledMessageModel scheduledMessageModel) {
    return new GetScheduledMessageHandler(chatRepository, scheduledMessageModel);
  }
}
