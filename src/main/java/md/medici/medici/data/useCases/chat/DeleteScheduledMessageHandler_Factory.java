/*
 * Produces DeleteScheduledMessageHandler objects for Dagger from the core chats repository and the
 * scheduled-message model. create stores the two providers, and get resolves them and builds the
 * handler through newInstance.
 */
package md.medici.medici.data.useCases.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.models.ScheduledMessageModel;
import md.medici.medici.data.repository.CoreChatsRepository;

public final class DeleteScheduledMessageHandler_Factory implements Factory<DeleteScheduledMessageHandler> {
  /**
   * Holds the CoreChatsRepository provider under the name chatRepositoryProvider. Its value
   * becomes the handler's first constructor argument.
   */
  private final Provider<CoreChatsRepository> chatRepositoryProvider;

  private final Provider<ScheduledMessageModel> scheduledMessageModelProvider;

  public DeleteScheduledMessageHandler_Factory(
      Provider<CoreChatsRepository> chatRepositoryProvider,
      Provider<ScheduledMessageModel> scheduledMessageModelProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.scheduledMessageModelProvider = scheduledMessageModelProvider;
  }

  @Override
  public DeleteScheduledMessageHandler get() {
    // A new handler is built on each call, with the repository resolved before the
    // scheduled-message model.
    return newInstance(chatRepositoryProvider.get(), scheduledMessageModelProvider.get());
  }

  public static DeleteScheduledMessageHandler_Factory create(
      Provider<CoreChatsRepository> chatRepositoryProvider,
      Provider<ScheduledMessageModel> scheduledMessageModelProvider) {
    return new DeleteScheduledMessageHandler_Factory(chatRepositoryProvider, scheduledMessageModelProvider);
  }

  public static DeleteScheduledMessageHandler newInstance(CoreChatsRepository chatRepository,
      ScheduledMessageModel scheduledMessageModel) {
    return new DeleteScheduledMessageHandler(chatRepository, scheduledMessageModel);
  }
}
