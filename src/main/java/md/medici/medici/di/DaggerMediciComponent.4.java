/*
 * Wires the app's object graph by hand, pulling dependencies from provider fields and two module
 * instances to build view model factories, push-token updates, in-app message execution and chat
 * or call launch handlers. In-app messages flow from a map of message type to handler provider,
 * through InAppMessageHandlersImpl, into an InAppMessageExecutor together with the message manager
 * and the Json instance. Every builder method dereferences the provider fields, so those fields
 * must be assigned before any of them runs.
 */
package md.medici.medici.di;

import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;
import md.medici.medici.analytics.Analytics;
import md.medici.medici.call.CallManager;
import md.medici.medici.data.dto.inapp.InAppMessageType;
import md.medici.medici.data.models.ChatsModel;
import md.medici.medici.data.repository.DeviceRepository;
import md.medici.medici.data.storage.AppDataStorage;
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler;
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler;
import md.medici.medici.data.useCases.device.UpdatePushTokenHandler;
import md.medici.medici.inapp.CallNotificationChannel;
import md.medici.medici.inapp.InAppMessageExecutor;
import md.medici.medici.inapp.InAppMessageManager;
import md.medici.medici.inapp.handlers.ChatUpdateMessageHandler;
import md.medici.medici.inapp.handlers.ChatsMessageHandler;
import md.medici.medici.inapp.handlers.ContactMessageHandler;
import md.medici.medici.inapp.handlers.FetchProfileMessageHandler;
import md.medici.medici.inapp.handlers.InAppMessageHandler;
import md.medici.medici.inapp.handlers.InAppMessageHandlersImpl;
import md.medici.medici.inapp.handlers.InvitationMessageHandler;
import md.medici.medici.inapp.handlers.NotificationInboxItemMessageHandler;
import md.medici.medici.inapp.handlers.NotificationInboxItemResolvedMessageHandler;
import md.medici.medici.inapp.handlers.ProfileMessageHandler;
import md.medici.medici.inapp.handlers.RatingMessageHandler;
import md.medici.medici.utils.AppMonitor;
import md.medici.medici.utils.ChatMonitor;
import md.medici.medici.viewModel.ViewModelFactory;

/**
 * Serves MediciComponent requests by composing the private builders below, each of which returns a
 * new object per call.
 */
public final class DaggerMediciComponent implements MediciComponent {

    /**
     * Passed into the static module factory methods, such as the context and chat monitor
     * providers, whenever those objects are built.
     */
    private final AppModule appModule;
    private final InAppMessageModule inAppMessageModule;

    /**
     * Non-final because they are filled in after construction; each get() call is deferred to the
     * moment a builder needs the dependency.
     */
    private Provider<Json> providesJsonProvider;
    private Provider<DeviceRepository> provideDeviceRepositoryProvider;
    private Provider<Analytics> provideAnalyticsProvider;
    private Provider<AppMonitor> provideAppVisibilityMonitorProvider;
    private Provider<CallNotificationChannel> callNotificationChannelProvider;
    private Provider<CallManager> callManagerProvider;
    private Provider<ChatsModel> chatsModelProvider;
    private Provider<AppDataStorage> providesAppDataStorageProvider;

    private Provider<InAppMessageManager> inAppMessageManagerProvider;
    private Provider<ChatUpdateMessageHandler> chatUpdateMessageHandlerProvider;
    private Provider<InvitationMessageHandler> invitationMessageHandlerProvider;
    private Provider<RatingMessageHandler> ratingMessageHandlerProvider;
    private Provider<ContactMessageHandler> contactMessageHandlerProvider;
    private Provider<ChatsMessageHandler> chatsMessageHandlerProvider;
    private Provider<ProfileMessageHandler> profileMessageHandlerProvider;
    private Provider<FetchProfileMessageHandler> fetchProfileMessageHandlerProvider;
    private Provider<NotificationInboxItemMessageHandler> notificationInboxItemMessageHandlerProvider;

    private Provider<NotificationInboxItemResolvedMessageHandler>
            notificationInboxItemResolvedMessageHandlerProvider;

    /**
     * Wraps the view model class to provider map, so view models are created on demand rather than
     * when the factory is built.
     */
    private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Resolves the repository and analytics through their providers at call time, so a handler
     * always receives whatever those providers return now.
     */
    private UpdatePushTokenHandler updatePushTokenHandler() {
        return new UpdatePushTokenHandler(provideDeviceRepositoryProvider.get(),
                        provideAnalyticsProvider.get());
    }

    /**
     * The builder is sized for exactly the nine entries added. The raw Provider casts are needed
     * because Java generics are invariant: a Provider<ChatUpdateMessageHandler> is not a
     * Provider<InAppMessageHandler>. Handlers are not created here; one is built only when a
     * lookup calls get() on its provider.
     */
    private Map<InAppMessageType, Provider<InAppMessageHandler>>
            mapOfInAppMessageTypeAndProviderOfInAppMessageHandler() {
        return MapBuilder.<InAppMessageType, Provider<InAppMessageHandler>>newMapBuilder(9)
                .put(InAppMessageType.CHAT_UPDATE, (Provider) chatUpdateMessageHandlerProvider)
                .put(InAppMessageType.INVITATION, (Provider) invitationMessageHandlerProvider)
                .put(InAppMessageType.RATING, (Provider) ratingMessageHandlerProvider)
                .put(InAppMessageType.CONTACT, (Provider) contactMessageHandlerProvider)
                .put(InAppMessageType.CHATS, (Provider) chatsMessageHandlerProvider)
                .put(InAppMessageType.PROFILE, (Provider) profileMessageHandlerProvider)
                .put(InAppMessageType.FETCH_PROFILE, (Provider) fetchProfileMessageHandlerProvider)
                .put(
                        InAppMessageType.NOTIFICATION_INBOX_ITEM,
                        (Provider) notificationInboxItemMessageHandlerProvider)
                .put(
                        InAppMessageType.NOTIFICATION_INBOX_ITEM_RESOLVED,
                        (Provider) notificationInboxItemResolvedMessageHandlerProvider)
                .build();
    }

    /**
     * Each call builds a fresh map, so no two registries share a map instance.
     */
    private InAppMessageHandlersImpl inAppMessageHandlersImpl() {
        return new InAppMessageHandlersImpl(
                mapOfInAppMessageTypeAndProviderOfInAppMessageHandler());
    }

    /**
     * Combines the message manager, the type-keyed handler registry and the Json parser that the
     * executor uses.
     */
    private InAppMessageExecutor inAppMessageExecutor() {
        return new InAppMessageExecutor(
                inAppMessageManagerProvider.get(),
                inAppMessageHandlersImpl(),
                providesJsonProvider.get());
    }

    /**
     * Delegates to the module's provideChatMonitor with the app visibility monitor. Both launch
     * handlers call this separately, so whether they share one monitor depends on what that module
     * method returns.
     */
    private ChatMonitor chatMonitor() {
        return InAppMessageModule_ProvideChatMonitorFactory.provideChatMonitor(
                inAppMessageModule, provideAppVisibilityMonitorProvider.get());
    }

    /**
     * Takes its Context from the app module, plus app visibility and chat state.
     */
    private LaunchChatActivityHandler launchChatActivityHandler() {
        return new LaunchChatActivityHandler(
                AppModule_ProvideContextFactory.provideContext(appModule),
                provideAppVisibilityMonitorProvider.get(),
                chatMonitor());
    }

    /**
     * Needs the same context, visibility and chat monitor inputs as the chat launcher, plus call,
     * chat data, storage and call notification dependencies.
     */
    private LaunchCallActivityHandler launchCallActivityHandler() {
        return new LaunchCallActivityHandler(
                callManagerProvider.get(),
                chatsModelProvider.get(),
                providesAppDataStorageProvider.get(),
                AppModule_ProvideContextFactory.provideContext(appModule),
                provideAppVisibilityMonitorProvider.get(),
                chatMonitor(),
                callNotificationChannelProvider.get());
    }

}
