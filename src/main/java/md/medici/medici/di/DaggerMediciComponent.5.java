/*
 * Assembles the application's object graph. Each field holds a Provider for one dependency, and
 * initialize wires these providers from the module instances so that later get() calls build
 * objects on demand. Providers wrapped in DoubleCheck.provider build their object once and return
 * it on every later call, so the storages, database, OkHttp clients and models they hold are
 * shared across the component; bare factories build a new object on each get(). Data flows from
 * context and storages through interceptor arrays and HTTP clients to repositories, then to
 * handlers, updaters and the call and chat managers.
 */
package md.medici.medici.di;

import android.content.Context;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import md.medici.medici.MediciApplication;
import md.medici.medici.analytics.Analytics;
import md.medici.medici.call.AudioSwitch;
import md.medici.medici.call.CallManager;
import md.medici.medici.call.CallManager_Factory;
import md.medici.medici.call.CallWrapperFactory;
import md.medici.medici.call.CallWrapperFactory_Factory;
import md.medici.medici.call.TwilioCallWrapper_Factory;
import md.medici.medici.chat.ChatFilesManager;
import md.medici.medici.chat.ChatFilesManager_Factory;
import md.medici.medici.chat.ChatTranslations;
import md.medici.medici.chat.ChatTranslations_Factory;
import md.medici.medici.data.cache.Cache;
import md.medici.medici.data.dto.UsedTokens;
import md.medici.medici.data.interceptors.ClientIdentityInterceptor;
import md.medici.medici.data.interceptors.DecorateInterceptor;
import md.medici.medici.data.interceptors.DeviceIdentityInterceptor;
import md.medici.medici.data.interceptors.UnauthorizedHandler;
import md.medici.medici.data.models.AnnouncementModel;
import md.medici.medici.data.models.AnnouncementModel_Factory;
import md.medici.medici.data.models.AvailabilityModel;
import md.medici.medici.data.models.AvailabilityModel_Factory;
import md.medici.medici.data.models.ChatMessagesModel;
import md.medici.medici.data.models.ChatMessagesModel_Factory;
import md.medici.medici.data.models.ChatsModel;
import md.medici.medici.data.models.ChatsModel_Factory;
import md.medici.medici.data.models.ConsultationsModel;
import md.medici.medici.data.models.ConsultationsModel_Factory;
import md.medici.medici.data.models.ContactsModel;
import md.medici.medici.data.models.ContactsModel_Factory;
import md.medici.medici.data.models.DocumentFileStorage;
import md.medici.medici.data.models.DocumentFileStorage_Factory;
import md.medici.medici.data.models.InboxModel;
import md.medici.medici.data.models.InboxModel_Factory;
import md.medici.medici.data.models.PetsModel;
import md.medici.medici.data.models.PetsModel_Factory;
import md.medici.medici.data.models.ProfileModel;
import md.medici.medici.data.models.ProfileModel_Factory;
import md.medici.medici.data.repository.ContactsRepository;
import md.medici.medici.data.repository.FilesRepository;
import md.medici.medici.data.repository.PractitionersRepository;
import md.medici.medici.data.repository.TokenRepository;
import md.medici.medici.data.repository.UserRepository;
import md.medici.medici.data.room.ChatMessagesDao;
import md.medici.medici.data.storage.AppDataStorage;
import md.medici.medici.data.storage.AuthStorage;
import md.medici.medici.data.sync.AppSynchronizer;
import md.medici.medici.data.sync.AvailabilitiesUpdater;
import md.medici.medici.data.sync.AvailabilitiesUpdater_Factory;
import md.medici.medici.data.sync.ChatsUpdater;
import md.medici.medici.data.sync.ChatsUpdater_Factory;
import md.medici.medici.data.sync.ConsultationsUpdater;
import md.medici.medici.data.sync.ConsultationsUpdater_Factory;
import md.medici.medici.data.sync.ContactsUpdater;
import md.medici.medici.data.sync.ContactsUpdater_Factory;
import md.medici.medici.data.sync.ProfileUpdater;
import md.medici.medici.data.sync.ProfileUpdater_Factory;
import md.medici.medici.data.task.TaskManager;
import md.medici.medici.data.useCases.call.AcceptCallHandler;
import md.medici.medici.data.useCases.call.AcceptCallHandler_Factory;
import md.medici.medici.data.useCases.call.GetCallRoomHandler;
import md.medici.medici.data.useCases.call.GetCallRoomHandler_Factory;
import md.medici.medici.data.useCases.call.LeaveTwilioCallHandler;
import md.medici.medici.data.useCases.call.LeaveTwilioCallHandler_Factory;
import md.medici.medici.data.useCases.call.NotifyRoomConnectedHandler;
import md.medici.medici.data.useCases.call.NotifyRoomConnectedHandler_Factory;
import md.medici.medici.data.useCases.call.SendCallStatsHandler_Factory;
import md.medici.medici.data.useCases.call.SendTwilioExceptionHandler_Factory;
import md.medici.medici.data.useCases.chat.ChatDetailsHandler;
import md.medici.medici.data.useCases.chat.ChatDetailsHandler_Factory;
import md.medici.medici.data.useCases.chat.ChatWebSocketsClosingHandler;
import md.medici.medici.data.useCases.chat.ChatWebSocketsClosingHandler_Factory;
import md.medici.medici.data.useCases.chat.UpdateChatFromWsHandler_Factory;
import md.medici.medici.data.useCases.chat.UpdateLastMessagesHandler_Factory;
import md.medici.medici.data.useCases.chat.UpdateLocalChatHandler_Factory;
import md.medici.medici.data.useCases.contacts.ContactsHandler;
import md.medici.medici.data.useCases.contacts.ContactsHandler_Factory;
import md.medici.medici.data.useCases.device.GetPushTokenHandler;
import md.medici.medici.data.useCases.device.GetPushTokenHandler_Factory;
import md.medici.medici.data.useCases.files.UploadDocumentHandler_Factory;
import md.medici.medici.data.useCases.files.UploadPrescriptionHandler_Factory;
import md.medici.medici.data.useCases.logout.ClearSessionDataHandler;
import md.medici.medici.data.useCases.logout.ClearSessionDataHandler_Factory;
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler;
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler_Factory;
import md.medici.medici.data.useCases.token.NoTokenHandler;
import md.medici.medici.data.useCases.token.NoTokenHandler_Factory;
import md.medici.medici.data.useCases.token.RefreshTokenHandler_Factory;
import md.medici.medici.data.useCases.token.RefreshTokenWorker;
import md.medici.medici.data.useCases.user.UpdateLanguageHandler_Factory;
import md.medici.medici.inapp.InAppMessageManager;
import md.medici.medici.inapp.InAppMessageManager_Factory;
import md.medici.medici.inapp.InAppMessageStorage;
import md.medici.medici.inapp.InAppMessageStorage_Factory;
import md.medici.medici.inapp.InAppNotificationChannel;
import md.medici.medici.inapp.InAppNotificationChannel_Factory;
import md.medici.medici.inapp.handlers.DismissNotificationHandler;
import md.medici.medici.inapp.handlers.DismissNotificationHandler_Factory;
import md.medici.medici.utils.AppMonitor;
import md.medici.medici.utils.EnvironmentSelector;
import md.medici.medici.utils.EnvironmentSelector_Factory;
import md.medici.medici.utils.PushTokenProvider;
import md.medici.medici.utils.VersionMonitor_Factory;
import md.medici.medici.utils.contacts.ContactsModule;
import md.medici.medici.utils.networkStatus.ConnectionStatusService;
import md.medici.medici.utils.networkStatus.ConnectionStatusService_Factory;
import md.medici.medici.utils.placesSearch.PlacesSearchModule;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements MediciComponent by keeping one provider per binding. Every field below is assigned
 * once, inside initialize, and later requests go through these providers instead of constructing
 * objects directly.
 */
public final class DaggerMediciComponent implements MediciComponent {

  private Provider<AcceptCallHandler> acceptCallHandlerProvider;
  private Provider<AnnouncementModel> announcementModelProvider;
  private Provider<AvailabilitiesUpdater> availabilitiesUpdaterProvider;
  private Provider<AvailabilityModel> availabilityModelProvider;
  /**
   * Starts as an empty DelegateFactory so that the web-socket holder and the version monitor can
   * be given it as an argument before CallManager's own chain (call wrapper factory, Twilio call
   * wrapper) has been assembled.
   */
  private Provider<CallManager> callManagerProvider;
  private Provider<CallWrapperFactory> callWrapperFactoryProvider;
  /**
   * Also a placeholder when first assigned. The web-socket holder, consultations updater,
   * chat-from-web-socket updater and Twilio call wrapper all receive it before its real factory,
   * which itself needs the web-socket holder, can be created.
   */
  private Provider<ChatDetailsHandler> chatDetailsHandlerProvider;
  private Provider<ChatFilesManager> chatFilesManagerProvider;
  private Provider<ChatMessagesModel> chatMessagesModelProvider;
  private Provider<ChatRepoFactory> chatRepoFactoryProvider;
  /**
   * Kept as the concrete ChatRepositoryImpl_Factory rather than a Provider. Its only use is as the
   * argument to ChatRepoFactory_Impl.create, which produces chatRepoFactoryProvider.
   */
  private ChatRepositoryImpl_Factory chatRepositoryImplProvider;
  private Provider<ChatTranslations> chatTranslationsProvider;
  private Provider<ChatWebSocketsClosingHandler> chatWebSocketsClosingHandlerProvider;
  private Provider<ChatsModel> chatsModelProvider;
  private Provider<ChatsUpdater> chatsUpdaterProvider;
  private Provider<ClearSessionDataHandler> clearSessionDataHandlerProvider;
  private Provider<ConnectionStatusService> connectionStatusServiceProvider;
  private Provider<ConsultationsModel> consultationsModelProvider;
  private Provider<ConsultationsUpdater> consultationsUpdaterProvider;
  private Provider<ContactsHandler> contactsHandlerProvider;
  private Provider<ContactsModel> contactsModelProvider;
  private Provider<ContactsUpdater> contactsUpdaterProvider;
  private Provider<CurrentPractitionerHandler> currentPractitionerHandlerProvider;
  private Provider<DismissNotificationHandler> dismissNotificationHandlerProvider;
  private Provider<DocumentFileStorage> documentFileStorageProvider;
  private Provider<EnvironmentSelector> environmentSelectorProvider;
  private Provider<GetCallRoomHandler> getCallRoomHandlerProvider;
  private Provider<GetPushTokenHandler> getPushTokenHandlerProvider;
  private Provider<InAppMessageManager> inAppMessageManagerProvider;
  private Provider<InAppMessageStorage> inAppMessageStorageProvider;
  private Provider<InAppNotificationChannel> inAppNotificationChannelProvider;
  private Provider<InboxModel> inboxModelProvider;
  private Provider<LeaveTwilioCallHandler> leaveTwilioCallHandlerProvider;
  private Provider<NoTokenHandler> noTokenHandlerProvider;
  private Provider<NotifyRoomConnectedHandler> notifyRoomConnectedHandlerProvider;
  private Provider<PetsModel> petsModelProvider;
  private Provider<ProfileModel> profileModelProvider;
  private Provider<ProfileUpdater> profileUpdaterProvider;
  private Provider<Analytics> provideAnalyticsProvider;
  /**
   * Not memoized: each get() asks appModule again, so any sharing of the application object
   * depends on the module returning the same instance.
   */
  private Provider<MediciApplication> provideAppProvider;
  private Provider<AppSynchronizer> provideAppSynchronizerProvider;
  private Provider<AppMonitor> provideAppVisibilityMonitorProvider;
  private Provider<AudioSwitch> provideAudioSwitchProvider;
  private Provider<ChatRepoProvider> provideChatRepoProvider;
  private Provider<ClientIdentityInterceptor> provideClientIdentityInterceptorProvider;
  private Provider<Context> provideContextProvider;
  private Provider<DeviceIdentityInterceptor> provideDeviceIdentityInterceptorProvider;
  private Provider<FilesRepository> provideFilesRepositoryProvider;
  private Provider<ContactsRepository> provideInvitationsRepositoryProvider;
  private Provider<PractitionersRepository> providePractitionersRepositoryProvider;
  private Provider<PushTokenProvider> providePushTokenProvider;
  /**
   * Begins as a placeholder because the session-clearing handler needs it before the token HTTP
   * stack, which the worker depends on, has been built.
   */
  private Provider<RefreshTokenWorker> provideRefreshTokenWorkerProvider;
  private Provider<Cache> provideRuntimeCacheProvider;
  /**
   * One memoized AuthStorage is shared by the API and chat decorate interceptors, the token
   * interceptors, the web-socket holder, the refresh worker and session clearing. Changes made
   * through one of them are therefore seen by all the others.
   */
  private Provider<AuthStorage> provideSessionCookieStorageProvider;
  private Provider<TaskManager> provideTaskManagerProvider;
  /**
   * A client separate from the chat and web-socket clients. It combines the token interceptors
   * with the shared default interceptor array.
   */
  private Provider<OkHttpClient> provideTokenOkHttpProvider;
  private Provider<TokenRepository> provideTokenRepositoryProvider;
  private Provider<UsedTokens> provideUsedTokensProvider;
  private Provider<UserRepository> provideUserRepositoryProvider;
  /**
   * An unscoped factory, so every get() builds a new array from the shared session storage. The
   * chat-side array has its own provider, built in the same way.
   */
  private Provider<DecorateInterceptor[]> providesApiDecorateInterceptorsProvider;
  /**
   * Written fully qualified because the project's own Cache type is imported under the short name.
   * This HTTP disk cache is memoized and is also handed to session clearing.
   */
  private Provider<okhttp3.Cache> providesApiDiskCacheProvider;
  private Provider<Retrofit> providesApiRetrofitProvider;
  private Provider<AppDataStorage> providesAppDataStorageProvider;
  private Provider<DecorateInterceptor[]> providesChatDecorateInterceptorsProvider;
  /**
   * Combines the chat decorate interceptors with the chat unauthorized handler. The result is used
   * by both the chat OkHttp client and the web-socket OkHttp client.
   */
  private Provider<Interceptor[]> providesChatInterceptorsProvider;
  private Provider<ChatMessagesDao> providesChatMessagesDaoProvider;
  private Provider<OkHttpClient> providesChatOkHttpProvider;
  /**
   * Depends on both the refresh-token handler placeholder and the no-token handler. This links the
   * chat network stack to token refresh and to session clearing.
   */
  private Provider<UnauthorizedHandler> providesChatUnauthorizedHandlerProvider;

  // Builds the provider graph; DelegateFactory placeholders break dependency cycles and are bound later via setDelegate.
  private void initialize(final AppModule appModule, final SerializationModule serializationModule, final NetModule netModule, final ApiModule apiModule, final CacheModule cacheModule, final InAppMessageModule inAppMessageModule, final ContactsModule contactsModule, final PlacesSearchModule placesSearchModule, final AnalyticsModule analyticsModule, final RoomModule roomModule, final BiometricModule biometricModule, final LocationModule locationModule, final AudioSwitchModule audioSwitchModule){

    // Bare module factory, so every consumer calls appModule each time it is built. Nearly every
    // later provider takes this one as an input, which is why it is assigned first.
    this.provideContextProvider = AppModule_ProvideContextFactory.create(appModule);
    // A single HTTP disk cache built from the context. Memoizing it keeps one cache object for the
    // component's lifetime.
    this.providesApiDiskCacheProvider = DoubleCheck.provider(NetModule_ProvidesApiDiskCacheFactory.create(netModule, provideContextProvider));
    // One UsedTokens instance is passed both to the session storage and to the refresh-token
    // worker, so both work from the same record.
    this.provideUsedTokensProvider = DoubleCheck.provider(NetModule_ProvideUsedTokensFactory.create(netModule));
    this.provideSessionCookieStorageProvider = DoubleCheck.provider(NetModule_ProvideSessionCookieStorageFactory.create(netModule, provideContextProvider, provideUsedTokensProvider));
    this.providesApiDecorateInterceptorsProvider = NetModule_ProvidesApiDecorateInterceptorsFactory.create(netModule, provideSessionCookieStorageProvider);
    this.providesAppDataStorageProvider = DoubleCheck.provider(NetModule_ProvidesAppDataStorageFactory.create(netModule, provideContextProvider));
    // Takes the app data storage provider as input, so that provider must be assigned on the line
    // before or a null would be passed.
    this.providesUserDataStorageProvider = DoubleCheck.provider(NetModule_ProvidesUserDataStorageFactory.create(netModule, provideContextProvider, providesAppDataStorageProvider));
    this.providesHostSelectionInterceptorProvider = NetModule_ProvidesHostSelectionInterceptorFactory.create(netModule);
    // Built from the shared session storage and the host-selection interceptor. Because it is
    // unscoped, each consumer that calls get() builds new token interceptors.
    this.providesTokenInterceptorsProvider = NetModule_ProvidesTokenInterceptorsFactory.create(netModule, provideSessionCookieStorageProvider, providesHostSelectionInterceptorProvider);
    this.provideDeviceIdentityInterceptorProvider = DoubleCheck.provider(NetModule_ProvideDeviceIdentityInterceptorFactory.create(netModule, provideContextProvider));
    this.provideClientIdentityInterceptorProvider = DoubleCheck.provider(NetModule_ProvideClientIdentityInterceptorFactory.create(netModule));
    // Memoized, so the in-app message manager and the call manager both receive the same dismiss
    // handler.
    this.dismissNotificationHandlerProvider = DoubleCheck.provider(DismissNotificationHandler_Factory.create(provideContextProvider));
    // One AudioSwitch is shared by the call-session wrapper provider and the Twilio call wrapper,
    // so both route audio through the same object.
    this.provideAudioSwitchProvider = DoubleCheck.provider(AudioSwitchModule_ProvideAudioSwitchFactory.create(audioSwitchModule, provideContextProvider));
    this.providesTwilioCallSessionWrapperProvider = NetModule_ProvidesTwilioCallSessionWrapperFactory.create(netModule, provideContextProvider, provideAudioSwitchProvider);
    this.provideUserRepositoryProvider = new DelegateFactory<>();
    // A single memoized database. The chats, inbox and consultations models, and the contacts,
    // chat-message and document-file DAO providers all draw from it.
    this.providesMediciDatabaseProvider = DoubleCheck.provider(RoomModule_ProvidesMediciDatabaseFactory.create(roomModule, provideContextProvider));
    this.chatsModelProvider = DoubleCheck.provider(ChatsModel_Factory.create(providesMediciDatabaseProvider, providesAppDataStorageProvider));
    this.inboxModelProvider = DoubleCheck.provider(InboxModel_Factory.create(providesMediciDatabaseProvider, providesAppDataStorageProvider));
    // Unscoped, so each consumer gets its own handler, but all of them wrap the same memoized
    // chats and inbox models.
    this.updateLocalChatHandlerProvider = UpdateLocalChatHandler_Factory.create(chatsModelProvider, inboxModelProvider);
    this.providesChatDecorateInterceptorsProvider = NetModule_ProvidesChatDecorateInterceptorsFactory.create(netModule, provideSessionCookieStorageProvider);
    // Created empty because the chat unauthorized handler needs it now. Its real factory needs the
    // refresh worker, which needs the token repository, token Retrofit and token OkHttp client;
    // those in turn need the default interceptors, which are assembled only at the end.
    this.refreshTokenHandlerProvider = new DelegateFactory<>();
    this.provideAppVisibilityMonitorProvider = DoubleCheck.provider(AppModule_ProvideAppVisibilityMonitorFactory.create(appModule));
    this.provideAppProvider = AppModule_ProvideAppFactory.create(appModule);
    this.providePushTokenProvider = NetModule_ProvidePushTokenProviderFactory.create(netModule);
    this.getPushTokenHandlerProvider = GetPushTokenHandler_Factory.create(providePushTokenProvider);
    // Analytics is memoized and needs the app, a push-token handler and the visibility monitor, so
    // those three are assigned just before it.
    this.provideAnalyticsProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsFactory.create(analyticsModule, provideAppProvider, getPushTokenHandlerProvider, provideAppVisibilityMonitorProvider));
    // A single JSON instance reused by the profile model, in-app message storage, web-socket
    // holder, chat repository, call-stats handler and token Retrofit.
    this.providesJsonProvider = DoubleCheck.provider(SerializationModule_ProvidesJsonFactory.create(serializationModule));
    this.profileModelProvider = DoubleCheck.provider(ProfileModel_Factory.create(providesUserDataStorageProvider, provideAnalyticsProvider, providesJsonProvider));
    // The DAO provider is not memoized, but every DAO comes from the one memoized database.
    // ContactsModel and AvailabilityModel each take this provider.
    this.providesContactsDaoProvider = RoomModule_ProvidesContactsDaoFactory.create(roomModule, providesMediciDatabaseProvider);
    this.contactsModelProvider = DoubleCheck.provider(ContactsModel_Factory.create(providesContactsDaoProvider));
    this.announcementModelProvider = DoubleCheck.provider(AnnouncementModel_Factory.create());
    this.providesChatMessagesDaoProvider = RoomModule_ProvidesChatMessagesDaoFactory.create(roomModule, providesMediciDatabaseProvider);
    // Unscoped translations built from app data storage and the profile model. The memoized
    // ChatMessagesModel receives them once, when it is first built.
    this.chatTranslationsProvider = ChatTranslations_Factory.create(providesAppDataStorageProvider, profileModelProvider);
    this.chatMessagesModelProvider = DoubleCheck.provider(ChatMessagesModel_Factory.create(providesChatMessagesDaoProvider, chatTranslationsProvider));
    this.petsModelProvider = DoubleCheck.provider(PetsModel_Factory.create());
    this.inAppMessageStorageProvider = DoubleCheck.provider(InAppMessageStorage_Factory.create(provideContextProvider, providesJsonProvider));
    this.inAppNotificationChannelProvider = DoubleCheck.provider(InAppNotificationChannel_Factory.create(provideContextProvider));
    // Memoized manager combining the message storage, the notification channel and the shared
    // dismiss handler. The contacts updater and session clearing receive this same instance.
    this.inAppMessageManagerProvider = DoubleCheck.provider(InAppMessageManager_Factory.create(inAppMessageStorageProvider, inAppNotificationChannelProvider, dismissNotificationHandlerProvider));
    // Placeholder for the refresh-token worker. Session clearing is wired before the token stack
    // exists, so it receives this empty factory, which is bound near the end.
    this.provideRefreshTokenWorkerProvider = new DelegateFactory<>();
    // Placeholder for the web-socket holder, which the chats, contacts and consultations updaters
    // and the socket-closing handler need. Its real factory needs CallManager, which needs the
    // call wrapper chain, which needs chatDetailsHandlerProvider, which in turn needs this holder.
    this.providesWebSocketsHolderProvider = new DelegateFactory<>();
    this.updateLastMessagesHandlerProvider = UpdateLastMessagesHandler_Factory.create(providesChatMessagesDaoProvider);
    // Empty for now because its factory needs the web-socket holder placeholder. It is bound right
    // after the holder is bound.
    this.chatDetailsHandlerProvider = new DelegateFactory<>();
    this.updateChatFromWsHandlerProvider = UpdateChatFromWsHandler_Factory.create(updateLocalChatHandlerProvider, updateLastMessagesHandlerProvider, chatDetailsHandlerProvider, chatsModelProvider, providesAppDataStorageProvider);
    // Unscoped updater. The memoized app synchronizer gets one instance of it, wired to the shared
    // chats, inbox and chat-message models and to the web-socket holder.
    this.chatsUpdaterProvider = ChatsUpdater_Factory.create(providesAppDataStorageProvider, providesWebSocketsHolderProvider, chatsModelProvider, inboxModelProvider, chatMessagesModelProvider, updateChatFromWsHandlerProvider);
    this.providesApiRetrofitProvider = new DelegateFactory<>();
    // The invitations, practitioners and files repositories all read the same Retrofit provider
    // and are each memoized.
    this.provideInvitationsRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideInvitationsRepositoryFactory.create(apiModule, providesApiRetrofitProvider));
    this.contactsHandlerProvider = ContactsHandler_Factory.create(provideInvitationsRepositoryProvider, contactsModelProvider);
    this.contactsUpdaterProvider = ContactsUpdater_Factory.create(inAppMessageManagerProvider, providesWebSocketsHolderProvider, contactsHandlerProvider, contactsModelProvider);
    this.providePractitionersRepositoryProvider = DoubleCheck.provider(ApiModule_ProvidePractitionersRepositoryFactory.create(apiModule, providesApiRetrofitProvider));
    this.currentPractitionerHandlerProvider = CurrentPractitionerHandler_Factory.create(providePractitionersRepositoryProvider, profileModelProvider);
    // Uses the same profile model and practitioners repository as the current-practitioner
    // handler. Both handlers are fed into the profile updater.
    this.updateLanguageHandlerProvider = UpdateLanguageHandler_Factory.create(profileModelProvider, providePractitionersRepositoryProvider);
    this.profileUpdaterProvider = ProfileUpdater_Factory.create(currentPractitionerHandlerProvider, updateLanguageHandlerProvider, profileModelProvider);
    this.availabilityModelProvider = DoubleCheck.provider(AvailabilityModel_Factory.create(providesContactsDaoProvider));
    this.availabilitiesUpdaterProvider = AvailabilitiesUpdater_Factory.create(availabilityModelProvider);
    this.consultationsModelProvider = DoubleCheck.provider(ConsultationsModel_Factory.create(providesMediciDatabaseProvider));
    this.consultationsUpdaterProvider = ConsultationsUpdater_Factory.create(providesWebSocketsHolderProvider, consultationsModelProvider, chatDetailsHandlerProvider);
    // Memoized synchronizer holding one instance each of the chats, contacts, profile,
    // availabilities and consultations updaters. All five must be assigned before this line.
    this.provideAppSynchronizerProvider = DoubleCheck.provider(AppModule_ProvideAppSynchronizerFactory.create(appModule, providesAppDataStorageProvider, chatsUpdaterProvider, contactsUpdaterProvider, profileUpdaterProvider, availabilitiesUpdaterProvider, consultationsUpdaterProvider));
    this.provideTaskManagerProvider = DoubleCheck.provider(AppModule_ProvideTaskManagerFactory.create(appModule));
    this.provideRuntimeCacheProvider = DoubleCheck.provider(CacheModule_ProvideRuntimeCacheFactory.create(cacheModule));
    this.providesDocumentFilesDaoProvider = RoomModule_ProvidesDocumentFilesDaoFactory.create(roomModule, providesMediciDatabaseProvider);
    // Stores documents through the context and the document-files DAO. The chat files manager and
    // session clearing receive this same memoized instance.
    this.documentFileStorageProvider = DoubleCheck.provider(DocumentFileStorage_Factory.create(provideContextProvider, providesDocumentFilesDaoProvider));
    this.provideFilesRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideFilesRepositoryFactory.create(apiModule, providesApiRetrofitProvider));
    this.uploadDocumentHandlerProvider = UploadDocumentHandler_Factory.create(provideFilesRepositoryProvider, provideContextProvider);
    // Takes the same two dependencies as the document upload handler, but in the opposite argument
    // order.
    this.uploadPrescriptionHandlerProvider = UploadPrescriptionHandler_Factory.create(provideContextProvider, provideFilesRepositoryProvider);
    this.chatFilesManagerProvider = DoubleCheck.provider(ChatFilesManager_Factory.create(provideContextProvider, provideTaskManagerProvider, documentFileStorageProvider, uploadDocumentHandlerProvider, uploadPrescriptionHandlerProvider));
    this.chatWebSocketsClosingHandlerProvider = ChatWebSocketsClosingHandler_Factory.create(providesWebSocketsHolderProvider);
    // Receives most of the scoped storages, models, caches, the database, the synchronizer and the
    // managers, which is why it is wired only after all of them exist. The refresh worker is still
    // the empty placeholder at this point.
    this.clearSessionDataHandlerProvider = ClearSessionDataHandler_Factory.create(profileModelProvider, inboxModelProvider, contactsModelProvider, announcementModelProvider, chatMessagesModelProvider, petsModelProvider, provideSessionCookieStorageProvider, providesAppDataStorageProvider, providesUserDataStorageProvider, inAppMessageManagerProvider, provideRefreshTokenWorkerProvider, provideAppSynchronizerProvider, provideTaskManagerProvider, provideRuntimeCacheProvider, providesMediciDatabaseProvider, providesApiDiskCacheProvider, documentFileStorageProvider, chatFilesManagerProvider, chatWebSocketsClosingHandlerProvider, provideAnalyticsProvider, provideContextProvider);
    // Combines the context, visibility monitor and session-clearing handler. The chat unauthorized
    // handler on the next line depends on it.
    this.noTokenHandlerProvider = NoTokenHandler_Factory.create(provideContextProvider, provideAppVisibilityMonitorProvider, clearSessionDataHandlerProvider);
    this.providesChatUnauthorizedHandlerProvider = NetModule_ProvidesChatUnauthorizedHandlerFactory.create(netModule, refreshTokenHandlerProvider, noTokenHandlerProvider, providesChatDecorateInterceptorsProvider);
    this.providesChatInterceptorsProvider = NetModule_ProvidesChatInterceptorsFactory.create(netModule, providesChatDecorateInterceptorsProvider, providesChatUnauthorizedHandlerProvider);
    // Placeholder for the default interceptor array shared by the web-socket, chat and token
    // OkHttp clients. Its real content includes the version-check interceptor, whose version
    // monitor needs CallManager, which is still unbuilt.
    this.providesDefaultInterceptorsProvider = new DelegateFactory<>();
    // Memoized web-socket client built from the chat interceptors and the still-empty default
    // interceptor placeholder.
    this.providesWebSocketOkHttpProvider = DoubleCheck.provider(NetModule_ProvidesWebSocketOkHttpFactory.create(netModule, providesChatInterceptorsProvider, providesDefaultInterceptorsProvider));
    // CallManager placeholder. Both the web-socket holder and the version monitor are handed it
    // before the call wrapper chain is built.
    this.callManagerProvider = new DelegateFactory<>();
    this.connectionStatusServiceProvider = DoubleCheck.provider(ConnectionStatusService_Factory.create());
    // Binds the web-socket holder now that its inputs exist; CallManager is still a placeholder.
    // The chain holder → CallManager → call wrapper factory → Twilio call wrapper → chat details
    // handler → holder is a cycle, so at least one link must be a placeholder, and setDelegate may
    // be called only once per placeholder.
    DelegateFactory.setDelegate(providesWebSocketsHolderProvider, DoubleCheck.provider(NetModule_ProvidesWebSocketsHolderFactory.create(netModule, providesWebSocketOkHttpProvider, provideSessionCookieStorageProvider, callManagerProvider, providesJsonProvider, connectionStatusServiceProvider)));
    // Bound after the holder so that its argument already has a delegate. The factory is unscoped,
    // so each get() gives a new ChatDetailsHandler.
    DelegateFactory.setDelegate(chatDetailsHandlerProvider, ChatDetailsHandler_Factory.create(provideUserRepositoryProvider, updateLocalChatHandlerProvider, chatsModelProvider, providesWebSocketsHolderProvider));
    // A second memoized client, separate from the web-socket client, built from the same chat and
    // default interceptor providers.
    this.providesChatOkHttpProvider = DoubleCheck.provider(NetModule_ProvidesChatOkHttpFactory.create(netModule, providesChatInterceptorsProvider, providesDefaultInterceptorsProvider));
    // Unscoped call adapter tied to the shared connection-status service. Both the chat repository
    // and the token Retrofit use it.
    this.providesErrorHandlerCallAdapterProvider = NetModule_ProvidesErrorHandlerCallAdapterFactory.create(netModule, connectionStatusServiceProvider);
    this.chatRepositoryImplProvider = ChatRepositoryImpl_Factory.create(providesChatOkHttpProvider, providesJsonProvider, providesErrorHandlerCallAdapterProvider);
    this.chatRepoFactoryProvider = ChatRepoFactory_Impl.create(chatRepositoryImplProvider);
    // Memoized ChatRepoProvider built from the chat repository factory. The call handlers below
    // all take this one provider.
    this.provideChatRepoProvider = DoubleCheck.provider(ApiModule_ProvideChatRepoProviderFactory.create(apiModule, chatRepoFactoryProvider));
    this.getCallRoomHandlerProvider = GetCallRoomHandler_Factory.create(provideChatRepoProvider);
    this.leaveTwilioCallHandlerProvider = LeaveTwilioCallHandler_Factory.create(provideChatRepoProvider);
    this.notifyRoomConnectedHandlerProvider = NotifyRoomConnectedHandler_Factory.create(provideChatRepoProvider);
    this.acceptCallHandlerProvider = AcceptCallHandler_Factory.create(provideChatRepoProvider);
    // Unlike its neighbours, this handler also takes the JSON provider alongside the chat
    // repository provider.
    this.sendCallStatsHandlerProvider = SendCallStatsHandler_Factory.create(provideChatRepoProvider, providesJsonProvider);
    this.sendTwilioExceptionHandlerProvider = SendTwilioExceptionHandler_Factory.create(provideChatRepoProvider);
    // Unscoped wrapper with thirteen inputs, including the chat details handler and the shared
    // audio switch. The memoized call wrapper factory on the next line holds this provider.
    this.twilioCallWrapperProvider = TwilioCallWrapper_Factory.create(provideContextProvider, providesTwilioCallSessionWrapperProvider, providesAppDataStorageProvider, chatDetailsHandlerProvider, profileModelProvider, getCallRoomHandlerProvider, leaveTwilioCallHandlerProvider, notifyRoomConnectedHandlerProvider, acceptCallHandlerProvider, sendCallStatsHandlerProvider, sendTwilioExceptionHandlerProvider, provideAudioSwitchProvider, provideAppVisibilityMonitorProvider);
    this.callWrapperFactoryProvider = DoubleCheck.provider(CallWrapperFactory_Factory.create(twilioCallWrapperProvider));
    // Closes the call cycle: CallManager is now memoized, and the web-socket holder and version
    // monitor, which received the placeholder earlier, reach this instance through it.
    DelegateFactory.setDelegate(callManagerProvider, DoubleCheck.provider(CallManager_Factory.create(providesAppDataStorageProvider, dismissNotificationHandlerProvider, callWrapperFactoryProvider)));
    this.environmentSelectorProvider = DoubleCheck.provider(EnvironmentSelector_Factory.create());
    // Needs CallManager, which is why the version monitor, and so the version-check interceptor
    // and the default interceptors, are built only after CallManager is bound.
    this.versionMonitorProvider = DoubleCheck.provider(VersionMonitor_Factory.create(callManagerProvider, environmentSelectorProvider));
    this.providesVersionCheckInterceptorProvider = NetModule_ProvidesVersionCheckInterceptorFactory.create(netModule, versionMonitorProvider);
    this.providesEmptyBodyInterceptorProvider = NetModule_ProvidesEmptyBodyInterceptorFactory.create(netModule);
    // Fills the default interceptor placeholder with the device identity, client identity,
    // version-check and empty-body interceptors. From this line on, the web-socket, chat and token
    // clients see the real array.
    DelegateFactory.setDelegate(providesDefaultInterceptorsProvider, NetModule_ProvidesDefaultInterceptorsFactory.create(netModule, provideDeviceIdentityInterceptorProvider, provideClientIdentityInterceptorProvider, providesVersionCheckInterceptorProvider, providesEmptyBodyInterceptorProvider));
    // The token client is memoized and combines the token interceptors with the now-bound default
    // interceptors.
    this.provideTokenOkHttpProvider = DoubleCheck.provider(NetModule_ProvideTokenOkHttpFactory.create(netModule, providesTokenInterceptorsProvider, providesDefaultInterceptorsProvider));
    this.providesTokenRetrofitProvider = DoubleCheck.provider(NetModule_ProvidesTokenRetrofitFactory.create(netModule, provideTokenOkHttpProvider, providesJsonProvider, providesErrorHandlerCallAdapterProvider));
    // The token repository comes from its own Retrofit instance, not from the API Retrofit
    // provider.
    this.provideTokenRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideTokenRepositoryFactory.create(apiModule, providesTokenRetrofitProvider));
    // Binds the refresh worker placeholder that session clearing received earlier. It uses the
    // same UsedTokens and session storage instances as the rest of the component.
    DelegateFactory.setDelegate(provideRefreshTokenWorkerProvider, DoubleCheck.provider(NetModule_ProvideRefreshTokenWorkerFactory.create(netModule, provideSessionCookieStorageProvider, providesAppDataStorageProvider, providesUserDataStorageProvider, provideTokenRepositoryProvider, provideUsedTokensProvider)));
    // Bound last because its factory needs the refresh worker bound on the previous line. Any
    // get() on the chat unauthorized handler before this binding would fail, since that handler's
    // refresh-token input would still be empty.
    DelegateFactory.setDelegate(refreshTokenHandlerProvider, RefreshTokenHandler_Factory.create(provideRefreshTokenWorkerProvider));
  }

}
