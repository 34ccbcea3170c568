/*
 * Builds and holds the app's Dagger object graph and uses it to fill fields of activities,
 * fragments, the application, a push messaging service, a tapped-notification service and two
 * dismiss receivers. Provider fields are set up in initialize5, where each factory is handed
 * providers already stored in other fields, so those fields must be assigned first. Each public
 * inject method forwards to a private helper that calls the matching members injector with either
 * a get() result or, in two places, the provider itself. Providers wrapped by DoubleCheck hand out
 * one shared instance per component; the others may build a new object on each get().
 */
package md.medici.medici.di;

import android.content.Context;

import com.squareup.picasso.Picasso;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.medici.medici.MediciActivityInjectTarget;
import md.medici.medici.MediciActivityInjectTarget_MembersInjector;
import md.medici.medici.MediciApplication;
import md.medici.medici.MediciApplicationInjectTarget;
import md.medici.medici.MediciApplicationInjectTarget_MembersInjector;
import md.medici.medici.MediciFragmentInjectTarget;
import md.medici.medici.MediciFragmentInjectTarget_MembersInjector;
import md.medici.medici.analytics.Analytics;
import md.medici.medici.analytics.InstallReferrer;
import md.medici.medici.call.CallDisplayListener;
import md.medici.medici.call.CallDisplayListener_Factory;
import md.medici.medici.call.CallManager;
import md.medici.medici.chat.missingInfo.MissingInfoViewModel;
import md.medici.medici.chat.missingInfo.MissingInfoViewModel_Factory;
import md.medici.medici.data.linking.LinkingRegistry;
import md.medici.medici.data.models.AnnouncementModel;
import md.medici.medici.data.models.ChatsModel;
import md.medici.medici.data.models.ContactsModel;
import md.medici.medici.data.models.NotificationsModel;
import md.medici.medici.data.models.ProfileModel;
import md.medici.medici.data.repository.PractitionersRepository;
import md.medici.medici.data.repository.UserRepository;
import md.medici.medici.data.storage.AppDataStorage;
import md.medici.medici.data.storage.UserDataStorage;
import md.medici.medici.data.sync.AppSynchronizer;
import md.medici.medici.data.useCases.announcements.CheckTooltipShownHandler;
import md.medici.medici.data.useCases.announcements.CheckTooltipShownHandler_Factory;
import md.medici.medici.data.useCases.announcements.CreateAnnouncementsHandler;
import md.medici.medici.data.useCases.announcements.CreateAnnouncementsHandler_Factory;
import md.medici.medici.data.useCases.announcements.GetAnnouncementsHandler;
import md.medici.medici.data.useCases.announcements.GetAnnouncementsHandler_Factory;
import md.medici.medici.data.useCases.announcements.SaveTooltipShownHandler;
import md.medici.medici.data.useCases.announcements.SaveTooltipShownHandler_Factory;
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler;
import md.medici.medici.data.useCases.chat.ChatDetailsHandler;
import md.medici.medici.data.useCases.contacts.ContactsHandler;
import md.medici.medici.data.useCases.contacts.GetContactGroupsHandler;
import md.medici.medici.data.useCases.patients.GetPatientHandler;
import md.medici.medici.data.useCases.patients.UpdateMissingInfoHandler;
import md.medici.medici.data.useCases.payment.PaymentsHandler;
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler;
import md.medici.medici.data.useCases.storedParams.GetStoredParamHandler;
import md.medici.medici.data.useCases.storedParams.GetStoredParamHandler_Factory;
import md.medici.medici.data.useCases.storedParams.SaveStoredParamHandler;
import md.medici.medici.data.useCases.storedParams.SaveStoredParamHandler_Factory;
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler;
import md.medici.medici.data.useCases.user.LoadProfileHandler;
import md.medici.medici.data.useCases.user.LoadProfileHandler_Factory;
import md.medici.medici.inapp.InAppMessageExecutor;
import md.medici.medici.inapp.InAppMessageManager;
import md.medici.medici.inapp.TappedNotificationService;
import md.medici.medici.inapp.TappedNotificationService_MembersInjector;
import md.medici.medici.inapp.actions.DismissCallNotificationReceiver;
import md.medici.medici.inapp.actions.DismissCallNotificationReceiver_MembersInjector;
import md.medici.medici.inapp.actions.DismissNotificationReceiver;
import md.medici.medici.inapp.actions.DismissNotificationReceiver_MembersInjector;
import md.medici.medici.inapp.handlers.ChatUpdateMessageHandler;
import md.medici.medici.inapp.handlers.ChatUpdateMessageHandler_Factory;
import md.medici.medici.inapp.handlers.ChatsMessageHandler;
import md.medici.medici.inapp.handlers.ChatsMessageHandler_Factory;
import md.medici.medici.inapp.handlers.ContactMessageHandler;
import md.medici.medici.inapp.handlers.ContactMessageHandler_Factory;
import md.medici.medici.inapp.handlers.DismissNotificationHandler;
import md.medici.medici.inapp.handlers.FetchProfileMessageHandler;
import md.medici.medici.inapp.handlers.FetchProfileMessageHandler_Factory;
import md.medici.medici.inapp.handlers.InvitationMessageHandler;
import md.medici.medici.inapp.handlers.InvitationMessageHandler_Factory;
import md.medici.medici.inapp.handlers.NotificationInboxItemMessageHandler;
import md.medici.medici.inapp.handlers.NotificationInboxItemMessageHandler_Factory;
import md.medici.medici.inapp.handlers.NotificationInboxItemResolvedMessageHandler;
import md.medici.medici.inapp.handlers.NotificationInboxItemResolvedMessageHandler_Factory;
import md.medici.medici.inapp.handlers.ProfileMessageHandler;
import md.medici.medici.inapp.handlers.ProfileMessageHandler_Factory;
import md.medici.medici.inapp.handlers.RatingMessageHandler;
import md.medici.medici.inapp.handlers.RatingMessageHandler_Factory;
import md.medici.medici.main.announcement.groups.AnnouncementGroupsViewModel;
import md.medici.medici.main.announcement.groups.AnnouncementGroupsViewModel_Factory;
import md.medici.medici.main.announcement.thread.AnnouncementThreadViewModel;
import md.medici.medici.main.announcement.thread.AnnouncementThreadViewModel_Factory;
import md.medici.medici.push.MediciFirebaseMessagingService;
import md.medici.medici.push.MediciFirebaseMessagingService_MembersInjector;
import md.medici.medici.utils.AppMonitor;
import md.medici.medici.utils.ChatMonitor;
import md.medici.medici.utils.ContactsMonitor;
import md.medici.medici.utils.EnvironmentSelector;
import md.medici.medici.utils.NotificationInboxMonitor;
import md.medici.medici.utils.contacts.ContactsModule;
import md.medici.medici.utils.networkStatus.ConnectionBroadcastReceiver;
import md.medici.medici.utils.networkStatus.ConnectionBroadcastReceiver_Factory;
import md.medici.medici.utils.networkStatus.ConnectionStatusService;
import md.medici.medici.utils.placesSearch.PlacesSearchModule;

/**
 * Generated component that wires providers and injects members for the app's activities,
 * fragments, application, push service, notification services and receivers.
 */
public final class DaggerMediciComponent implements MediciComponent {
  /**
   * Final, so the language requires it to be assigned during construction and it cannot change
   * afterwards.
   */
  private final AppModule appModule;

  /**
   * Read by six create calls in initialize5 (announcement creation and thread, call display, chat
   * update, invitation, rating and inbox item handlers); whatever this field holds when
   * initialize5 runs is what those factories keep.
   */
  private Provider<Context> provideContextProvider;

  private Provider<AppDataStorage> providesAppDataStorageProvider;

  private Provider<Picasso> providesPicassoProvider;

  private Provider<RatingMessageHandler> ratingMessageHandlerProvider;

  private Provider<ContactsModel> contactsModelProvider;

  private Provider<ChatsModel> chatsModelProvider;

  private Provider<NotificationInboxItemResolvedMessageHandler> notificationInboxItemResolvedMessageHandlerProvider;

  private Provider<ProfileModel> profileModelProvider;

  private Provider<CallDisplayListener> callDisplayListenerProvider;

  private Provider<AppSynchronizer> provideAppSynchronizerProvider;

  private Provider<EnvironmentSelector> environmentSelectorProvider;

  private Provider<LinkingRegistry> linkingRegistryProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  private Provider<UserDataStorage> providesUserDataStorageProvider;

  private Provider<GetStoredParamHandler> getStoredParamHandlerProvider;

  private Provider<CheckTooltipShownHandler> checkTooltipShownHandlerProvider;

  private Provider<PractitionersRepository> providePractitionersRepositoryProvider;

  private Provider<AnnouncementModel> announcementModelProvider;

  private Provider<GetAnnouncementsHandler> getAnnouncementsHandlerProvider;

  private Provider<CreateAnnouncementsHandler> createAnnouncementsHandlerProvider;

  private Provider<AnnouncementThreadViewModel> announcementThreadViewModelProvider;

  private Provider<ConnectionBroadcastReceiver> connectionBroadcastReceiverProvider;

  /**
   * Feeds the connection broadcast receiver at 238 and is also injected directly into the
   * application at 310.
   */
  private Provider<ConnectionStatusService> connectionStatusServiceProvider;

  /**
   * Shared input for the rating handler, both monitor providers at 248 and 252, the application
   * injection and the tapped-notification service.
   */
  private Provider<AppMonitor> provideAppVisibilityMonitorProvider;

  /**
   * Consumed by the call display listener, the chat update handler, the tapped-notification
   * service and the dismiss-call receiver, so changing its scope changes what all four share.
   */
  private Provider<CallManager> callManagerProvider;

  private Provider<ChatDetailsHandler> chatDetailsHandlerProvider;

  private Provider<ChatUpdateMessageHandler> chatUpdateMessageHandlerProvider;

  private Provider<InvitationMessageHandler> invitationMessageHandlerProvider;

  private Provider<ContactMessageHandler> contactMessageHandlerProvider;

  private Provider<ChatsMessageHandler> chatsMessageHandlerProvider;

  private Provider<ProfileMessageHandler> profileMessageHandlerProvider;

  private Provider<CurrentPractitionerHandler> currentPractitionerHandlerProvider;

  private Provider<InAppMessageManager> inAppMessageManagerProvider;

  private Provider<NotificationInboxMonitor> provideNotificationInboxMonitorProvider;

  private Provider<LoadProfileHandler> loadProfileHandlerProvider;

  private Provider<NotificationsModel> notificationsModelProvider;

  private Provider<ContactsHandler> contactsHandlerProvider;

  private Provider<PaymentsHandler> paymentsHandlerProvider;

  private Provider<NotificationInboxItemMessageHandler> notificationInboxItemMessageHandlerProvider;

  private Provider<ContactsMonitor> provideContactsMonitorProvider;

  private Provider<LaunchCallActivityHandler> launchCallActivityHandlerProvider;

  private Provider<Analytics> provideAnalyticsProvider;

  private Provider<MediciApplication> provideAppProvider;

  private Provider<InstallReferrer> provideInstallReferrerProvider;

  private Provider<GetPatientHandler> getPatientHandlerProvider;

  private Provider<UpdateMissingInfoHandler> updateMissingInfoHandlerProvider;

  private Provider<MissingInfoViewModel> missingInfoViewModelProvider;

  private Provider<ChatMonitor> provideChatMonitorProvider;

  private Provider<SaveStoredParamHandler> saveStoredParamHandlerProvider;

  private Provider<SaveTooltipShownHandler> saveTooltipShownHandlerProvider;

  private Provider<GetContactGroupsHandler> getContactGroupsHandlerProvider;

  private Provider<AnnouncementGroupsViewModel> announcementGroupsViewModelProvider;

  private Provider<CurrentUserCountryHandler> currentUserCountryHandlerProvider;

  private Provider<FetchProfileMessageHandler> fetchProfileMessageHandlerProvider;

  /**
   * Both dismiss receivers and the tapped-notification service call get() on this same provider;
   * whether they receive one object or separate ones depends on how it was wrapped when assigned.
   */
  private Provider<DismissNotificationHandler> dismissNotificationHandlerProvider;

  /**
   * Of the thirteen module parameters, only inAppMessageModuleParam and analyticsModuleParam are
   * read here. Every create call receives the current value of the provider fields named in its
   * arguments, because Java passes field values at call time; a field not yet assigned would be
   * passed as null and the factory would keep that null. Within the method, each provider is
   * assigned before any later line that reads it, e.g. 230 before 231 and 249 before 250.
   */
  private void initialize5(final AppModule appModuleParam,
      final SerializationModule serializationModuleParam, final NetModule netModuleParam,
      final ApiModule apiModuleParam, final CacheModule cacheModuleParam,
      final InAppMessageModule inAppMessageModuleParam,
      final ContactsModule contactsModuleParam, final PlacesSearchModule placesSearchModuleParam,
      final AnalyticsModule analyticsModuleParam, final RoomModule roomModuleParam,
      final BiometricModule biometricModuleParam, final LocationModule locationModuleParam,
      final AudioSwitchModule audioSwitchModuleParam) {
    // Not wrapped in DoubleCheck, so each get() builds a new view model from the profile model,
    // missing-info update and patient handlers.
    this.missingInfoViewModelProvider = MissingInfoViewModel_Factory.create(profileModelProvider, updateMissingInfoHandlerProvider, getPatientHandlerProvider);
    this.getStoredParamHandlerProvider = GetStoredParamHandler_Factory.create(provideUserRepositoryProvider, providesUserDataStorageProvider);
    // Reads getStoredParamHandlerProvider set one line above; moving this line above 230 would
    // hand the factory the earlier field value instead.
    this.checkTooltipShownHandlerProvider = CheckTooltipShownHandler_Factory.create(profileModelProvider, getStoredParamHandlerProvider);
    this.saveStoredParamHandlerProvider = SaveStoredParamHandler_Factory.create(provideUserRepositoryProvider, providesUserDataStorageProvider);
    // Depends on saveStoredParamHandlerProvider from 232, the same ordering rule as 230 and 231.
    this.saveTooltipShownHandlerProvider = SaveTooltipShownHandler_Factory.create(saveStoredParamHandlerProvider);
    // Uses the tooltip check and save providers built at 231 and 233 plus contacts model and
    // contact groups providers from outside this method.
    this.announcementGroupsViewModelProvider = AnnouncementGroupsViewModel_Factory.create(contactsModelProvider, checkTooltipShownHandlerProvider, saveTooltipShownHandlerProvider, getContactGroupsHandlerProvider);
    this.getAnnouncementsHandlerProvider = GetAnnouncementsHandler_Factory.create(providePractitionersRepositoryProvider, announcementModelProvider);
    this.createAnnouncementsHandlerProvider = CreateAnnouncementsHandler_Factory.create(provideContextProvider, providePractitionersRepositoryProvider, announcementModelProvider);
    // Must follow 235 and 236, whose announcement handler providers it receives, together with the
    // context and user country providers.
    this.announcementThreadViewModelProvider = AnnouncementThreadViewModel_Factory.create(provideContextProvider, getAnnouncementsHandlerProvider, currentUserCountryHandlerProvider, createAnnouncementsHandlerProvider);
    // DoubleCheck memoises the factory: the first get() builds one receiver and later calls return
    // that same object, so the application injection at 309 and any later get() share it.
    this.connectionBroadcastReceiverProvider = DoubleCheck.provider(ConnectionBroadcastReceiver_Factory.create(connectionStatusServiceProvider));
    // Built through analyticsModuleParam using the application, app data storage and analytics
    // providers; memoised like 238, so the install referrer is created at most once per component.
    this.provideInstallReferrerProvider = DoubleCheck.provider(AnalyticsModule_ProvideInstallReferrerFactory.create(analyticsModuleParam, provideAppProvider, providesAppDataStorageProvider, provideAnalyticsProvider));
    // Memoised listener combining context, call manager and call activity launcher; the
    // application receives it at 313.
    this.callDisplayListenerProvider = DoubleCheck.provider(CallDisplayListener_Factory.create(provideContextProvider, callManagerProvider, launchCallActivityHandlerProvider));
    // Takes five providers, including the chat monitor and chat details handler; unscoped, so each
    // get() creates a new handler.
    this.chatUpdateMessageHandlerProvider = ChatUpdateMessageHandler_Factory.create(provideContextProvider, inAppMessageManagerProvider, callManagerProvider, provideChatMonitorProvider, chatDetailsHandlerProvider);
    this.invitationMessageHandlerProvider = InvitationMessageHandler_Factory.create(provideContextProvider);
    // Uses the app visibility monitor provider alongside the context.
    this.ratingMessageHandlerProvider = RatingMessageHandler_Factory.create(provideContextProvider, provideAppVisibilityMonitorProvider);
    this.contactMessageHandlerProvider = ContactMessageHandler_Factory.create(contactsModelProvider, inAppMessageManagerProvider);
    this.chatsMessageHandlerProvider = ChatsMessageHandler_Factory.create(chatsModelProvider, chatDetailsHandlerProvider, inAppMessageManagerProvider);
    this.profileMessageHandlerProvider = ProfileMessageHandler_Factory.create(profileModelProvider, inAppMessageManagerProvider);
    // Shares inAppMessageManagerProvider with the chat, contact and profile handlers at 244 to
    // 246.
    this.fetchProfileMessageHandlerProvider = FetchProfileMessageHandler_Factory.create(currentPractitionerHandlerProvider, inAppMessageManagerProvider);
    // Not memoised, so every get() goes back through the module factory; the tapped-notification
    // service receives this provider itself at 333 and resolves it later.
    this.provideNotificationInboxMonitorProvider = InAppMessageModule_ProvideNotificationInboxMonitorFactory.create(inAppMessageModuleParam, provideAppVisibilityMonitorProvider);
    this.loadProfileHandlerProvider = LoadProfileHandler_Factory.create(currentPractitionerHandlerProvider);
    // Needs the monitor provider from 248 and the load profile provider from 249, both assigned
    // just above, plus notification, contacts and payments providers.
    this.notificationInboxItemMessageHandlerProvider = NotificationInboxItemMessageHandler_Factory.create(provideContextProvider, notificationsModelProvider, provideNotificationInboxMonitorProvider, loadProfileHandlerProvider, contactsHandlerProvider, paymentsHandlerProvider);
    this.notificationInboxItemResolvedMessageHandlerProvider = NotificationInboxItemResolvedMessageHandler_Factory.create(notificationsModelProvider);
    // Built from the same visibility monitor provider as 248 and handed as a provider to the
    // tapped-notification service at 332.
    this.provideContactsMonitorProvider = InAppMessageModule_ProvideContactsMonitorFactory.create(inAppMessageModuleParam, provideAppVisibilityMonitorProvider);
  }

  /**
   * The helper returns the instance, but that value is dropped here; injection works by mutating
   * the target's fields.
   */
  @Override
  public void inject(MediciActivityInjectTarget target) {
    injectMediciActivityInjectTarget(target);
  }

  @Override
  public void inject(MediciFragmentInjectTarget target) {
    injectMediciFragmentInjectTarget(target);
  }

  @Override
  public void inject(MediciApplicationInjectTarget target) {
    injectMediciApplicationInjectTarget(target);
  }

  @Override
  public void inject(MediciFirebaseMessagingService service) {
    injectMediciFirebaseMessagingService(service);
  }

  @Override
  public void inject(TappedNotificationService service) {
    injectTappedNotificationService(service);
  }

  @Override
  public void inject(InAppMessageExecutor service) {
  }

  @Override
  public void inject(DismissNotificationReceiver receiver) {
    injectDismissNotificationReceiver(receiver);
  }

  @Override
  public void inject(DismissCallNotificationReceiver receiver) {
    injectDismissCallNotificationReceiver(receiver);
  }

  /**
   * Returns its argument unchanged after filling it, which lets callers chain if needed.
   */
  private MediciActivityInjectTarget injectMediciActivityInjectTarget(
      MediciActivityInjectTarget instance) {
    // viewModelFactory() is called again for every activity injected, and the fragment path at 302
    // calls it the same way.
    MediciActivityInjectTarget_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private MediciFragmentInjectTarget injectMediciFragmentInjectTarget(
      MediciFragmentInjectTarget instance) {
    MediciFragmentInjectTarget_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  /**
   * Calls get() ten times in a fixed order, so injecting the application creates each requested
   * object and its dependencies right here; memoised providers (238, 239, 240) are then shared
   * with any later consumer.
   */
  private MediciApplicationInjectTarget injectMediciApplicationInjectTarget(
      MediciApplicationInjectTarget instance) {
    MediciApplicationInjectTarget_MembersInjector.injectAppMonitor(instance, provideAppVisibilityMonitorProvider.get());
    // Same receiver instance that any other get() on this memoised provider returns.
    MediciApplicationInjectTarget_MembersInjector.injectConnectionReceiver(instance, connectionBroadcastReceiverProvider.get());
    MediciApplicationInjectTarget_MembersInjector.injectConnectionStatusService(instance, connectionStatusServiceProvider.get());
    MediciApplicationInjectTarget_MembersInjector.injectPicasso(instance, providesPicassoProvider.get());
    // First get() on the memoised provider from 239 triggers the analytics module method at this
    // point.
    MediciApplicationInjectTarget_MembersInjector.injectInstallReferrer(instance, provideInstallReferrerProvider.get());
    MediciApplicationInjectTarget_MembersInjector.injectCallDisplayListener(instance, callDisplayListenerProvider.get());
    MediciApplicationInjectTarget_MembersInjector.injectEnvironmentSelector(instance, environmentSelectorProvider.get());
    MediciApplicationInjectTarget_MembersInjector.injectAppSynchronizer(instance, provideAppSynchronizerProvider.get());
    MediciApplicationInjectTarget_MembersInjector.injectAppDataStorage(instance, providesAppDataStorageProvider.get());
    // Analytics is requested last, but it may already exist if building the install referrer at
    // 312 needed it.
    MediciApplicationInjectTarget_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
    return instance;
  }

  /**
   * Both values come from helper methods called per injection, so each service instance receives
   * what those methods return at that moment.
   */
  private MediciFirebaseMessagingService injectMediciFirebaseMessagingService(
      MediciFirebaseMessagingService instance) {
    MediciFirebaseMessagingService_MembersInjector.injectUpdatePushTokenHandler(instance, updatePushTokenHandler());
    MediciFirebaseMessagingService_MembersInjector.injectExecutor(instance, inAppMessageExecutor());
    return instance;
  }

  private TappedNotificationService injectTappedNotificationService(
      TappedNotificationService instance) {
    // Values from get() are fixed at injection time, while the two monitor providers passed at 332
    // and 333 are resolved only when the service asks.
    TappedNotificationService_MembersInjector.injectAppMonitor(instance, provideAppVisibilityMonitorProvider.get());
    TappedNotificationService_MembersInjector.injectCallManager(instance, callManagerProvider.get());
    // Passes the provider, not an instance, so the service decides when a contacts monitor is
    // obtained and each get() may yield a new one.
    TappedNotificationService_MembersInjector.injectContactsMonitor(instance, provideContactsMonitorProvider);
    TappedNotificationService_MembersInjector.injectNotificationInboxMonitor(instance, provideNotificationInboxMonitorProvider);
    TappedNotificationService_MembersInjector.injectDismissNotificationHandler(instance, dismissNotificationHandlerProvider.get());
    TappedNotificationService_MembersInjector.injectLinkingRegistry(instance, linkingRegistryProvider.get());
    // Chat and call launch handlers come from helper methods rather than stored providers, so each
    // injection calls them anew.
    TappedNotificationService_MembersInjector.injectLaunchChatActivityHandler(instance, launchChatActivityHandler());
    TappedNotificationService_MembersInjector.injectLaunchCallActivityHandler(instance, launchCallActivityHandler());
    return instance;
  }

  private DismissNotificationReceiver injectDismissNotificationReceiver(
      DismissNotificationReceiver instance) {
    // Single dependency; shares the handler provider used at 334 and 349.
    DismissNotificationReceiver_MembersInjector.injectDismissNotificationHandler(instance, dismissNotificationHandlerProvider.get());
    return instance;
  }

  private DismissCallNotificationReceiver injectDismissCallNotificationReceiver(
      DismissCallNotificationReceiver instance) {
    // Handler is obtained before the call manager; both come from providers shared with the
    // tapped-notification service.
    DismissCallNotificationReceiver_MembersInjector.injectDismissNotificationHandler(instance, dismissNotificationHandlerProvider.get());
    DismissCallNotificationReceiver_MembersInjector.injectCallManager(instance, callManagerProvider.get());
    return instance;
  }

  /**
   * Holds one field per module parameter of initialize5, thirteen in all, each set through its own
   * fluent setter.
   */
  public static final class Builder {
    private AppModule appModule;

    private SerializationModule serializationModule;

    private NetModule netModule;

    private ApiModule apiModule;

    private CacheModule cacheModule;

    private InAppMessageModule inAppMessageModule;

    private ContactsModule contactsModule;

    private PlacesSearchModule placesSearchModule;

    private AnalyticsModule analyticsModule;

    private RoomModule roomModule;

    private BiometricModule biometricModule;

    private LocationModule locationModule;

    private AudioSwitchModule audioSwitchModule;

    /**
     * Private, so code outside this class cannot create a Builder with new.
     */
    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a missing app module
      // fails at this call instead of later during provider setup; a second call replaces the
      // earlier module.
      this.appModule = Preconditions.checkNotNull(appModule);
      // Returns the same builder so setter calls can be chained.
      return this;
    }

  }
}
