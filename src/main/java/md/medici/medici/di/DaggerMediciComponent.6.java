/*
 * Builds the app's object graph as a set of Provider fields, one per dependency type, with each
 * factory handed the providers it needs. initialize2 is one stage of that build. It first finishes
 * the authenticated API network stack and fills two placeholder providers, Retrofit and the user
 * repository. It then builds the chat, consultation, registration and login handlers, and after
 * them the view-model providers that take those handlers. Providers wrapped in DoubleCheck give
 * out one shared instance for the component's lifetime; the rest build a new object on each get().
 * Each create call captures a field's value at that moment, so any field read here but assigned
 * elsewhere must be set by an earlier stage.
 */
package md.medici.medici.di;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import md.medici.medici.MediciActivityViewModel;
import md.medici.medici.MediciActivityViewModel_Factory;
import md.medici.medici.analytics.AnalyticsHandler;
import md.medici.medici.analytics.AnalyticsHandler_Factory;
import md.medici.medici.boarding.forgotpassword.ForgotPasswordViewModel;
import md.medici.medici.boarding.forgotpassword.ForgotPasswordViewModel_Factory;
import md.medici.medici.boarding.resetpassword.ResetPasswordViewModel_Factory;
import md.medici.medici.boarding.start.StartDecisionViewModel_Factory;
import md.medici.medici.boarding.start.StartViewModel_Factory;
import md.medici.medici.call.CallManager;
import md.medici.medici.call.CallViewModel;
import md.medici.medici.call.CallViewModel_Factory;
import md.medici.medici.chat.ChatFilesManager;
import md.medici.medici.chat.ChatViewModel;
import md.medici.medici.chat.ChatViewModel_Factory;
import md.medici.medici.chat.composeNew.ComposeNewMessageViewModel;
import md.medici.medici.chat.composeNew.ComposeNewMessageViewModel_Factory;
import md.medici.medici.chat.contacts.createNewContact.CreateNewContactViewModel;
import md.medici.medici.chat.contacts.createNewContact.CreateNewContactViewModel_Factory;
import md.medici.medici.data.linking.LinkingRegistry;
import md.medici.medici.data.linking.LinkingRegistry_Factory;
import md.medici.medici.data.models.AvailabilityModel;
import md.medici.medici.data.models.ChatMessagesModel;
import md.medici.medici.data.models.ChatsModel;
import md.medici.medici.data.models.ConsultationsModel;
import md.medici.medici.data.models.ContactsModel;
import md.medici.medici.data.models.DocumentFileStorage;
import md.medici.medici.data.models.InboxModel;
import md.medici.medici.data.storage.SessionHelper_Factory;
import md.medici.medici.data.useCases.announcements.GetChatAnnouncementIntentHandler;
import md.medici.medici.data.useCases.announcements.GetChatAnnouncementIntentHandler_Factory;
import md.medici.medici.data.useCases.boarding.ForgotPasswordHandler;
import md.medici.medici.data.useCases.boarding.ForgotPasswordHandler_Factory;
import md.medici.medici.data.useCases.boarding.ResetPasswordHandler_Factory;
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler;
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler_Factory;
import md.medici.medici.data.useCases.call.LaunchWaitingRoomHandler;
import md.medici.medici.data.useCases.call.LaunchWaitingRoomHandler_Factory;
import md.medici.medici.data.useCases.chat.AddParticipantHandler;
import md.medici.medici.data.useCases.chat.AddParticipantHandler_Factory;
import md.medici.medici.data.useCases.chat.AvatarsHandler;
import md.medici.medici.data.useCases.chat.AvatarsHandler_Factory;
import md.medici.medici.data.useCases.chat.ChatDetailsHandler;
import md.medici.medici.data.useCases.chat.ChatMessagesHandler;
import md.medici.medici.data.useCases.chat.ChatMessagesHandler_Factory;
import md.medici.medici.data.useCases.chat.GetChatMessageHandler;
import md.medici.medici.data.useCases.chat.GetChatMessageHandler_Factory;
import md.medici.medici.data.useCases.chat.GetLinkedChatHandler;
import md.medici.medici.data.useCases.chat.GetLinkedChatHandler_Factory;
import md.medici.medici.data.useCases.chat.LastMessagesHandler;
import md.medici.medici.data.useCases.chat.LastMessagesHandler_Factory;
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler;
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler_Factory;
import md.medici.medici.data.useCases.chat.LoadMessagesHandler;
import md.medici.medici.data.useCases.chat.LoadMessagesHandler_Factory;
import md.medici.medici.data.useCases.chat.MarkMessageAsReadHandler;
import md.medici.medici.data.useCases.chat.MarkMessageAsReadHandler_Factory;
import md.medici.medici.data.useCases.chat.NewMessageHandler;
import md.medici.medici.data.useCases.chat.NewMessageHandler_Factory;
import md.medici.medici.data.useCases.chat.SendPrescriptionMessageHandler_Factory;
import md.medici.medici.data.useCases.chat.StartChatHandler_Factory;
import md.medici.medici.data.useCases.chat.StartSupportChatHandler_Factory;
import md.medici.medici.data.useCases.consultations.ConsultationReviewHandler;
import md.medici.medici.data.useCases.consultations.ConsultationReviewHandler_Factory;
import md.medici.medici.data.useCases.consultations.CreateConsultationHandler;
import md.medici.medici.data.useCases.consultations.CreateConsultationHandler_Factory;
import md.medici.medici.data.useCases.consultations.DosespotWindowHandler;
import md.medici.medici.data.useCases.consultations.DosespotWindowHandler_Factory;
import md.medici.medici.data.useCases.consultations.EndConsultationHandler;
import md.medici.medici.data.useCases.consultations.EndConsultationHandler_Factory;
import md.medici.medici.data.useCases.consultations.GetConsultationHandler;
import md.medici.medici.data.useCases.consultations.GetConsultationHandler_Factory;
import md.medici.medici.data.useCases.contacts.ContactsHandler;
import md.medici.medici.data.useCases.contacts.CreateNewContactHandler_Factory;
import md.medici.medici.data.useCases.contacts.GetContactGroupsHandler;
import md.medici.medici.data.useCases.contacts.GetContactGroupsHandler_Factory;
import md.medici.medici.data.useCases.credentials.ConfirmCredentialsHandler;
import md.medici.medici.data.useCases.credentials.ConfirmCredentialsHandler_Factory;
import md.medici.medici.data.useCases.customRates.UpdateFlexibleConsultRateHandler_Factory;
import md.medici.medici.data.useCases.device.GetPushTokenHandler;
import md.medici.medici.data.useCases.device.UpdatePushTokenHandler_Factory;
import md.medici.medici.data.useCases.documents.GetSharedDocumentsHandler;
import md.medici.medici.data.useCases.documents.GetSharedDocumentsHandler_Factory;
import md.medici.medici.data.useCases.files.DocumentInfoHandler;
import md.medici.medici.data.useCases.files.DocumentInfoHandler_Factory;
import md.medici.medici.data.useCases.files.DownloadDocumentHandler;
import md.medici.medici.data.useCases.files.DownloadDocumentHandler_Factory;
import md.medici.medici.data.useCases.inbox.InboxHandler;
import md.medici.medici.data.useCases.inbox.InboxHandler_Factory;
import md.medici.medici.data.useCases.login.LoginHandler;
import md.medici.medici.data.useCases.login.LoginHandler_Factory;
import md.medici.medici.data.useCases.payment.CheckFundsHandler_Factory;
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler;
import md.medici.medici.data.useCases.practitioners.FetchPractitionerHandler;
import md.medici.medici.data.useCases.practitioners.FetchPractitionerHandler_Factory;
import md.medici.medici.data.useCases.practitioners.SpecialtiesHandler_Factory;
import md.medici.medici.data.useCases.prescriptions.CheckPrescribabilityHandler;
import md.medici.medici.data.useCases.prescriptions.CheckPrescribabilityHandler_Factory;
import md.medici.medici.data.useCases.prescriptions.PrescriptionAvailabilityHandler_Factory;
import md.medici.medici.data.useCases.registration.NpiSearchHandler;
import md.medici.medici.data.useCases.registration.NpiSearchHandler_Factory;
import md.medici.medici.data.useCases.registration.RegistrationDataCheckHandler_Factory;
import md.medici.medici.data.useCases.registration.SearchForPractitionersHandler_Factory;
import md.medici.medici.data.useCases.shortcuts.PublishShortcutsHandler_Factory;
import md.medici.medici.data.useCases.sms.NewSmsContactHandler;
import md.medici.medici.data.useCases.sms.NewSmsContactHandler_Factory;
import md.medici.medici.data.useCases.token.NoTokenHandler;
import md.medici.medici.data.useCases.translate.CheckAutoTranslateHandler;
import md.medici.medici.data.useCases.translate.CheckAutoTranslateHandler_Factory;
import md.medici.medici.data.useCases.translate.UpdateAutoTranslateHandler_Factory;
import md.medici.medici.data.useCases.uploadPatients.GetPatientUploadStatusHandler;
import md.medici.medici.data.useCases.uploadPatients.GetPatientUploadStatusHandler_Factory;
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler;
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler_Factory;
import md.medici.medici.data.useCases.user.FetchParamsHandler;
import md.medici.medici.data.useCases.user.FetchParamsHandler_Factory;
import md.medici.medici.data.useCases.user.SupportUserHandler_Factory;
import md.medici.medici.inapp.CallNotificationChannel;
import md.medici.medici.inapp.CallNotificationChannel_Factory;
import md.medici.medici.inapp.InAppMessageManager;
import md.medici.medici.linking.DynamicLinkingViewModel;
import md.medici.medici.linking.DynamicLinkingViewModel_Factory;
import md.medici.medici.main.inbox.ChatMessageToTitleConverter;
import md.medici.medici.main.inbox.ChatMessageToTitleConverter_Factory;
import md.medici.medici.main.inbox.InboxViewModel;
import md.medici.medici.main.inbox.InboxViewModel_Factory;
import md.medici.medici.main.settings.credentials.CredentialsViewModel;
import md.medici.medici.main.settings.credentials.CredentialsViewModel_Factory;
import md.medici.medici.main.settings.payment.threeDSecure.ThreeDSecureViewModel_Factory;
import md.medici.medici.ratings.RatingsViewModel_Factory;
import md.medici.medici.registration.RegistrationActivityViewModel_Factory;
import md.medici.medici.registration.fragment.RegistrationNpiClaimProfileViewModel_Factory;
import md.medici.medici.registration.fragment.RegistrationNpiViewModel_Factory;
import md.medici.medici.registration.fragment.RegistrationPracticeLocationViewModel_Factory;
import md.medici.medici.registration.fragment.RegistrationSearchClaimProfileViewModel_Factory;
import md.medici.medici.registration.fragment.RegistrationSpecialtySelectionViewModel_Factory;
import md.medici.medici.registration.fragment.RegistrationStaffSpecialtiesViewModel_Factory;
import md.medici.medici.registration.fragment.RegistrationTypeViewModel_Factory;
import md.medici.medici.registration.specialtyselection.SpecialtySelectionViewModel_Factory;
import md.medici.medici.registration.verification.VerificationComposer_Factory;
import md.medici.medici.translateTutorial.TranslateTutorialViewModel_Factory;
import md.medici.medici.utils.EnvironmentSelector;
import md.medici.medici.utils.contacts.ContactsModule;
import md.medici.medici.utils.networkStatus.ConnectionStatusService;
import md.medici.medici.utils.placesSearch.PlacesSearchModule;

/**
 * All state lives in the Provider fields, which the initialize stages assign. Dagger factories
 * build nothing when create is called; an object and its dependencies are only built when get() is
 * first called on a provider. So this wiring is cheap, but it must be complete before anything
 * asks for an instance.
 */
public final  class DaggerMediciComponent  implements MediciComponent {

    /**
     * Of the fields in this list that initialize2 assigns, only linkingRegistryProvider and
     * callNotificationChannelProvider are wrapped in DoubleCheck and so share one instance. All
     * the other fields it assigns build a new handler or view model on every get().
     */
    private Provider<AddParticipantHandler> addParticipantHandlerProvider;
    private Provider<AnalyticsHandler> analyticsHandlerProvider;
    private Provider<AvailabilityModel> availabilityModelProvider;
    private Provider<AvatarsHandler> avatarsHandlerProvider;
    /**
     * callManagerProvider is read by the call launcher, the call and chat view models and the
     * activity view model below, but initialize2 never assigns it, so it must already hold a
     * provider when that method runs.
     */
    private Provider<CallManager> callManagerProvider;
    private Provider<CallNotificationChannel> callNotificationChannelProvider;
    private Provider<CallViewModel> callViewModelProvider;
    private Provider<ChatDetailsHandler> chatDetailsHandlerProvider;
    private Provider<ChatFilesManager> chatFilesManagerProvider;
    private Provider<ChatMessageToTitleConverter> chatMessageToTitleConverterProvider;
    private Provider<ChatMessagesHandler> chatMessagesHandlerProvider;
    private Provider<ChatMessagesModel> chatMessagesModelProvider;
    private Provider<ChatViewModel> chatViewModelProvider;
    private Provider<ChatsModel> chatsModelProvider;
    private Provider<CheckAutoTranslateHandler> checkAutoTranslateHandlerProvider;
    private Provider<CheckPrescribabilityHandler> checkPrescribabilityHandlerProvider;
    private Provider<ComposeNewMessageViewModel> composeNewMessageViewModelProvider;
    private Provider<ConfirmCredentialsHandler> confirmCredentialsHandlerProvider;
    private Provider<ConnectionStatusService> connectionStatusServiceProvider;
    private Provider<ConsultationReviewHandler> consultationReviewHandlerProvider;
    private Provider<ConsultationsModel> consultationsModelProvider;
    private Provider<ContactsHandler> contactsHandlerProvider;
    private Provider<ContactsModel> contactsModelProvider;
    private Provider<CreateConsultationHandler> createConsultationHandlerProvider;
    private Provider<CreateNewContactViewModel> createNewContactViewModelProvider;
    private Provider<CredentialsViewModel> credentialsViewModelProvider;
    private Provider<CurrentPractitionerHandler> currentPractitionerHandlerProvider;
    private Provider<CurrentUserCountryHandler> currentUserCountryHandlerProvider;
    /**
     * documentFileStorageProvider is only read here, by the download handler, so it has to be
     * assigned in an earlier stage.
     */
    private Provider<DocumentFileStorage> documentFileStorageProvider;
    private Provider<DocumentInfoHandler> documentInfoHandlerProvider;
    private Provider<DosespotWindowHandler> dosespotWindowHandlerProvider;
    private Provider<DownloadDocumentHandler> downloadDocumentHandlerProvider;
    private Provider<DynamicLinkingViewModel> dynamicLinkingViewModelProvider;
    private Provider<EndConsultationHandler> endConsultationHandlerProvider;
    /**
     * environmentSelectorProvider is read through this. by the start, 3-D Secure and linking
     * providers but not set in initialize2, so an earlier stage must assign it.
     */
    private Provider<EnvironmentSelector> environmentSelectorProvider;
    private Provider<FetchParamsHandler> fetchParamsHandlerProvider;
    private Provider<FetchPractitionerHandler> fetchPractitionerHandlerProvider;
    private Provider<ForgotPasswordHandler> forgotPasswordHandlerProvider;
    private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;
    private Provider<GetChatAnnouncementIntentHandler> getChatAnnouncementIntentHandlerProvider;
    private Provider<GetChatMessageHandler> getChatMessageHandlerProvider;
    private Provider<GetConsultationHandler> getConsultationHandlerProvider;
    private Provider<GetContactGroupsHandler> getContactGroupsHandlerProvider;
    private Provider<GetLinkedChatHandler> getLinkedChatHandlerProvider;
    private Provider<GetPatientUploadStatusHandler> getPatientUploadStatusHandlerProvider;
    private Provider<GetPushTokenHandler> getPushTokenHandlerProvider;
    private Provider<GetSharedDocumentsHandler> getSharedDocumentsHandlerProvider;
    private Provider<InAppMessageManager> inAppMessageManagerProvider;
    private Provider<InboxHandler> inboxHandlerProvider;
    private Provider<InboxModel> inboxModelProvider;
    private Provider<InboxViewModel> inboxViewModelProvider;
    private Provider<LastMessagesHandler> lastMessagesHandlerProvider;
    private Provider<LaunchCallActivityHandler> launchCallActivityHandlerProvider;
    private Provider<LaunchChatActivityHandler> launchChatActivityHandlerProvider;
    private Provider<LaunchWaitingRoomHandler> launchWaitingRoomHandlerProvider;
    private Provider<LinkingRegistry> linkingRegistryProvider;
    private Provider<LoadMessagesHandler> loadMessagesHandlerProvider;
    private Provider<LoginHandler> loginHandlerProvider;
    private Provider<MarkMessageAsReadHandler> markMessageAsReadHandlerProvider;
    private Provider<MediciActivityViewModel> mediciActivityViewModelProvider;
    private Provider<NewMessageHandler> newMessageHandlerProvider;
    private Provider<NewSmsContactHandler> newSmsContactHandlerProvider;
    /**
     * The unauthorized-handler factory reads noHandlerProvider-style fields like this one at the
     * very start of initialize2, so this field must be assigned before that method runs; otherwise
     * that factory would receive null.
     */
    private Provider<NoTokenHandler> noTokenHandlerProvider;
    private Provider<NpiSearchHandler> npiSearchHandlerProvider;

    /**
     * Of its module arguments, only netModule, apiModule and inAppMessageModule are read in this
     * stage. The order inside is forced by data flow: each create call reads fields assigned
     * either above it or by an earlier stage. Moving a line above the assignment of a field it
     * reads would hand that factory null instead of a provider.
     */
    private void initialize2(final AppModule appModule, final SerializationModule serializationModule, final NetModule netModule, final ApiModule apiModule, final CacheModule cacheModule, final InAppMessageModule inAppMessageModule, final ContactsModule contactsModule, final PlacesSearchModule placesSearchModule, final AnalyticsModule analyticsModule, final RoomModule roomModule, final BiometricModule biometricModule, final LocationModule locationModule, final AudioSwitchModule audioSwitchModule) {
        // The unauthorized handler combines the token-refresh and no-token handlers with the
        // decorate interceptors. It must exist before the API interceptor list is built a few
        // lines down, because that list takes it as an argument.
        this.providesApiUnauthorizedHandlerProvider = NetModule_ProvidesApiUnauthorizedHandlerFactory.create(netModule, refreshTokenHandlerProvider, noTokenHandlerProvider, providesApiDecorateInterceptorsProvider);
        // DoubleCheck makes the custom-headers storage a single instance. Every interceptor built
        // from the next line's provider therefore reads the same stored headers.
        this.provideCustomHeadersStorageProvider = DoubleCheck.provider(NetModule_ProvideCustomHeadersStorageFactory.create(netModule));
        this.providesCustomHeadersInterceptorProvider = NetModule_ProvidesCustomHeadersInterceptorFactory.create(netModule, this.provideCustomHeadersStorageProvider);
        // The main API interceptor list brings together the decorate, unauthorized-handling,
        // custom-header and host-selection interceptors. How they are combined and ordered is up
        // to the module method, not this wiring.
        this.providesApiInterceptorsProvider = NetModule_ProvidesApiInterceptorsFactory.create(netModule, providesApiDecorateInterceptorsProvider, providesApiUnauthorizedHandlerProvider, providesCustomHeadersInterceptorProvider, providesHostSelectionInterceptorProvider);
        // One OkHttp client per component for the main API. It joins the disk cache, the
        // interceptor list above and the default interceptors, so every Retrofit built on it
        // shares them.
        this.providesApiOkHttpProvider = DoubleCheck.provider(NetModule_ProvidesApiOkHttpFactory.create(netModule, providesApiDiskCacheProvider, providesApiInterceptorsProvider, providesDefaultInterceptorsProvider));
        // providesApiRetrofitProvider already holds a DelegateFactory placeholder that other
        // factories may have captured. setDelegate points it at the real, single-instance Retrofit
        // built from the API client, JSON provider and error-handler call adapter. setDelegate
        // throws if the field is not a DelegateFactory or already has a delegate, so this must run
        // exactly once.
        DelegateFactory.setDelegate(this.providesApiRetrofitProvider, DoubleCheck.provider(NetModule_ProvidesApiRetrofitFactory.create(netModule, providesApiOkHttpProvider, providesJsonProvider, providesErrorHandlerCallAdapterProvider)));
        // Same placeholder pattern for the user repository. It reads Retrofit through the
        // placeholder, so its first get() reaches the instance set on the line above. The inbox
        // and fetch-params handlers below receive this placeholder, not the inner provider.
        DelegateFactory.setDelegate(this.provideUserRepositoryProvider, DoubleCheck.provider(ApiModule_ProvideUserRepositoryFactory.create(apiModule, providesApiRetrofitProvider)));
        // The avatars handler is assigned before the shortcut publisher because that publisher
        // takes it. The chat view model later reads the same field.
        this.avatarsHandlerProvider = AvatarsHandler_Factory.create(contactsModelProvider, providesAppDataStorageProvider, profileModelProvider);
        this.publishShortcutsHandlerProvider = PublishShortcutsHandler_Factory.create(provideContextProvider, providesAppDataStorageProvider, avatarsHandlerProvider);
        // The inbox handler depends on the user repository, the inbox and chat models, and the
        // shortcut publisher built just above.
        this.inboxHandlerProvider = InboxHandler_Factory.create(provideUserRepositoryProvider, inboxModelProvider, chatsModelProvider, publishShortcutsHandlerProvider);
        // A local variable holds the factory so the same object can be passed straight to
        // ChatMessagesHandler; the field and the argument are one object.
        CheckAutoTranslateHandler_Factory checkAutoTranslateHandler_Factory = CheckAutoTranslateHandler_Factory.create(currentPractitionerHandlerProvider);
        this.checkAutoTranslateHandlerProvider = checkAutoTranslateHandler_Factory;
        ChatMessagesHandler_Factory chatMessagesHandler_Factory = ChatMessagesHandler_Factory.create(provideChatRepoProvider, checkAutoTranslateHandler_Factory);
        this.chatMessagesHandlerProvider = chatMessagesHandler_Factory;
        // The last-messages handler builds on the chat-messages handler and on
        // updateLastMessagesHandlerProvider. This stage reads that field but does not assign it.
        this.lastMessagesHandlerProvider = LastMessagesHandler_Factory.create(chatMessagesHandler_Factory, updateLastMessagesHandlerProvider);
        // The chat monitor is not wrapped in DoubleCheck, so every get() calls the module method
        // again. The same factory object goes into the field, into LaunchChatActivityHandler here,
        // and into the call launcher further down.
        InAppMessageModule_ProvideChatMonitorFactory chatMonitorFactory = InAppMessageModule_ProvideChatMonitorFactory.create(inAppMessageModule, provideAppVisibilityMonitorProvider);
        this.provideChatMonitorProvider = chatMonitorFactory;
        this.launchChatActivityHandlerProvider = LaunchChatActivityHandler_Factory.create(provideContextProvider, provideAppVisibilityMonitorProvider, chatMonitorFactory);
        // The title converter reads profile, app data storage and chat-messages model providers,
        // and is handed to the inbox view model below.
        this.chatMessageToTitleConverterProvider = ChatMessageToTitleConverter_Factory.create(provideAppProvider, profileModelProvider, providesAppDataStorageProvider, chatMessagesModelProvider);
        // This starts a chain in which each link must be assigned before the next create call
        // reads it. FetchParamsHandler feeds SupportUserHandler. That handler, together with
        // StartChatHandler and the chat launcher, forms StartSupportChatHandler, which
        // VerificationComposer then takes.
        FetchParamsHandler_Factory fetchParamsHandlerFactory = FetchParamsHandler_Factory.create(provideUserRepositoryProvider, provideRuntimeCacheProvider);
        this.fetchParamsHandlerProvider = fetchParamsHandlerFactory;
        this.supportUserHandlerProvider = SupportUserHandler_Factory.create(fetchParamsHandlerFactory, provideRuntimeCacheProvider);
        StartChatHandler_Factory startChatHandlerFactory = StartChatHandler_Factory.create(provideUserRepositoryProvider, chatsModelProvider);
        this.startChatHandlerProvider = startChatHandlerFactory;
        // Reads this.supportUserHandlerProvider, set two lines above, and
        // launchChatActivityHandlerProvider, set just after the chat monitor.
        StartSupportChatHandler_Factory startSupportChatHandlerFactory = StartSupportChatHandler_Factory.create(this.supportUserHandlerProvider, startChatHandlerFactory, launchChatActivityHandlerProvider);
        this.startSupportChatHandlerProvider = startSupportChatHandlerFactory;
        this.verificationComposerProvider = VerificationComposer_Factory.create(startSupportChatHandlerFactory, profileModelProvider);
        // The local variable is passed to InboxViewModel. Later lines read the field, which holds
        // the same factory object.
        AnalyticsHandler_Factory analyticsHandlerFactory = AnalyticsHandler_Factory.create(provideAnalyticsProvider);
        this.analyticsHandlerProvider = analyticsHandlerFactory;
        // InboxViewModel takes fourteen providers, all assigned above or by an earlier stage.
        // Because it is not wrapped in DoubleCheck, each get() builds a new view model.
        this.inboxViewModelProvider = InboxViewModel_Factory.create(inboxHandlerProvider, lastMessagesHandlerProvider, launchChatActivityHandlerProvider, chatMessageToTitleConverterProvider, inboxModelProvider, providesAppDataStorageProvider, provideAppProvider, contactsModelProvider, profileModelProvider, contactsHandlerProvider, startSupportChatHandlerProvider, currentPractitionerHandlerProvider, verificationComposerProvider, analyticsHandlerFactory);
        // The session helper combines session cookies and app data storage. The compose-new,
        // start-decision and dynamic-linking view models below read it.
        this.sessionHelperProvider = SessionHelper_Factory.create(provideSessionCookieStorageProvider, providesAppDataStorageProvider);
        this.getSharedDocumentsHandlerProvider = GetSharedDocumentsHandler_Factory.create(provideContextProvider);
        // A single group-chat repository is built on the API Retrofit placeholder, so it goes
        // through the main API client.
        this.provideGroupChatRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideGroupChatRepositoryFactory.create(apiModule, providesApiRetrofitProvider));
        // The add-participant handler also reads updateLocalChatHandlerProvider, which must be
        // assigned in an earlier stage.
        AddParticipantHandler_Factory addParticipantHandlerFactory = AddParticipantHandler_Factory.create(this.provideGroupChatRepositoryProvider, updateLocalChatHandlerProvider);
        this.addParticipantHandlerProvider = addParticipantHandlerFactory;
        // CreateNewContactHandler_Factory.create() takes no providers, so that handler has no
        // injected dependencies and is not kept in a field. The compose-new view model receives
        // twelve providers in all.
        this.composeNewMessageViewModelProvider = ComposeNewMessageViewModel_Factory.create(contactsModelProvider, contactsHandlerProvider, this.sessionHelperProvider, this.getSharedDocumentsHandlerProvider, CreateNewContactHandler_Factory.create(), addParticipantHandlerFactory, provideAppProvider, providesAppDataStorageProvider, this.startChatHandlerProvider, chatDetailsHandlerProvider, profileModelProvider, analyticsHandlerProvider);
        // One consultations repository is shared by the get, review, create and end consultation
        // handlers and by the Dosespot window handler below.
        this.provideConsultationsRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideConsultationsRepositoryFactory.create(apiModule, providesApiRetrofitProvider));
        GetConsultationHandler_Factory getConsultationHandlerFactory = GetConsultationHandler_Factory.create(this.provideConsultationsRepositoryProvider, consultationsModelProvider);
        this.getConsultationHandlerProvider = getConsultationHandlerFactory;
        ConsultationReviewHandler_Factory consultationReviewHandlerFactory = ConsultationReviewHandler_Factory.create(this.provideConsultationsRepositoryProvider);
        this.consultationReviewHandlerProvider = consultationReviewHandlerFactory;
        // The ratings view model reuses the get-consultation and review factories through their
        // local variables. Those are the same objects stored in the fields.
        this.ratingsViewModelProvider = RatingsViewModel_Factory.create(inAppMessageManagerProvider, getConsultationHandlerFactory, consultationReviewHandlerFactory, contactsModelProvider);
        this.translateTutorialViewModelProvider = TranslateTutorialViewModel_Factory.create(provideAppProvider);
        this.startDecisionViewModelProvider = StartDecisionViewModel_Factory.create(this.sessionHelperProvider);
        this.startViewModelProvider = StartViewModel_Factory.create(this.environmentSelectorProvider, analyticsHandlerProvider);
        // The clean OkHttp client is built from netModule alone. It receives none of the
        // interceptor or disk-cache providers given to the main API client.
        this.providesCleanOkHttpProvider = DoubleCheck.provider(NetModule_ProvidesCleanOkHttpFactory.create(netModule));
        // The clean Retrofit shares the JSON provider and call adapter with the API Retrofit, but
        // sits on the clean client. The 3-D Secure repository and the Amazon repository below are
        // built on it.
        this.providesCleanRetrofitProvider = DoubleCheck.provider(NetModule_ProvidesCleanRetrofitFactory.create(netModule, this.providesCleanOkHttpProvider, providesJsonProvider, providesErrorHandlerCallAdapterProvider));
        this.provideThreeDSecureRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideThreeDSecureRepositoryFactory.create(apiModule, this.providesCleanRetrofitProvider));
        this.threeDSecureViewModelProvider = ThreeDSecureViewModel_Factory.create(this.provideThreeDSecureRepositoryProvider, this.environmentSelectorProvider);
        // LinkingRegistry is a single instance built from the environment selector. The
        // dynamic-linking and activity view models both get this same provider.
        this.linkingRegistryProvider = DoubleCheck.provider(LinkingRegistry_Factory.create(this.environmentSelectorProvider));
        this.dynamicLinkingViewModelProvider = DynamicLinkingViewModel_Factory.create(this.sessionHelperProvider, this.linkingRegistryProvider);
        this.getLinkedChatHandlerProvider = GetLinkedChatHandler_Factory.create(this.fetchParamsHandlerProvider, this.startChatHandlerProvider, chatsModelProvider);
        // The call notification channel is one instance per component, so the call launcher on the
        // next line always gets the same channel.
        this.callNotificationChannelProvider = DoubleCheck.provider(CallNotificationChannel_Factory.create(provideContextProvider));
        // The call launcher reads provideChatMonitorProvider, set earlier in this stage, and the
        // channel from the line above. The chat and activity view models both take this launcher.
        this.launchCallActivityHandlerProvider = LaunchCallActivityHandler_Factory.create(callManagerProvider, chatsModelProvider, providesAppDataStorageProvider, provideContextProvider, provideAppVisibilityMonitorProvider, provideChatMonitorProvider, this.callNotificationChannelProvider);
        GetPatientUploadStatusHandler_Factory getPatientUploadStatusHandlerFactory = GetPatientUploadStatusHandler_Factory.create(profileModelProvider, providePractitionersRepositoryProvider);
        this.getPatientUploadStatusHandlerProvider = getPatientUploadStatusHandlerFactory;
        // The activity view model takes thirteen providers, including the linking registry,
        // linked-chat handler, both launchers and the patient-upload status handler. All of these
        // must be assigned above this line. versionMonitorProvider and
        // connectionStatusServiceProvider come from an earlier stage.
        this.mediciActivityViewModelProvider = MediciActivityViewModel_Factory.create(provideContextProvider, inAppMessageManagerProvider, this.linkingRegistryProvider, profileModelProvider, this.getLinkedChatHandlerProvider, versionMonitorProvider, launchChatActivityHandlerProvider, this.launchCallActivityHandlerProvider, callManagerProvider, getPatientUploadStatusHandlerFactory, contactsHandlerProvider, connectionStatusServiceProvider, verificationComposerProvider);
        // This line begins the handlers that only ChatViewModel needs in this stage; all of them
        // must exist before its create call. loadMessages reuses the chat-messages handler built
        // earlier.
        this.loadMessagesHandlerProvider = LoadMessagesHandler_Factory.create(chatMessagesHandlerProvider, chatMessagesModelProvider);
        this.newMessageHandlerProvider = NewMessageHandler_Factory.create(provideChatRepoProvider, inboxModelProvider, provideAnalyticsProvider);
        this.getChatMessageHandlerProvider = GetChatMessageHandler_Factory.create(provideChatRepoProvider, chatMessagesModelProvider);
        this.documentInfoHandlerProvider = DocumentInfoHandler_Factory.create(provideFilesRepositoryProvider, provideChatRepoProvider, provideRuntimeCacheProvider);
        // The Amazon repository is built on the clean Retrofit rather than the API one, so it
        // avoids the main API client's interceptors.
        this.provideAmazonRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideAmazonRepositoryFactory.create(apiModule, providesCleanRetrofitProvider));
        // The download handler combines the files, chat and Amazon repositories with document file
        // storage. That storage field is read here but assigned elsewhere.
        DownloadDocumentHandler_Factory downloadDocumentHandlerFactory = DownloadDocumentHandler_Factory.create(provideContextProvider, provideFilesRepositoryProvider, provideChatRepoProvider, this.provideAmazonRepositoryProvider, this.documentFileStorageProvider);
        this.downloadDocumentHandlerProvider = downloadDocumentHandlerFactory;
        this.markMessageAsReadHandlerProvider = MarkMessageAsReadHandler_Factory.create(provideChatRepoProvider, providesAppDataStorageProvider, chatsModelProvider);
        // The update-auto-translate handler reads the practitioners repository, profile and
        // chat-messages models. It is distinct from the check-auto-translate handler built
        // earlier.
        UpdateAutoTranslateHandler_Factory updateAutoTranslateHandlerFactory = UpdateAutoTranslateHandler_Factory.create(providePractitionersRepositoryProvider, profileModelProvider, chatMessagesModelProvider);
        this.updateAutoTranslateHandlerProvider = updateAutoTranslateHandlerFactory;
        this.sendPrescriptionMessageHandlerProvider = SendPrescriptionMessageHandler_Factory.create(provideChatRepoProvider);
        this.prescriptionAvailabilityHandlerProvider = PrescriptionAvailabilityHandler_Factory.create(currentPractitionerHandlerProvider);
        this.createConsultationHandlerProvider = CreateConsultationHandler_Factory.create(this.provideConsultationsRepositoryProvider);
        // The end-consultation handler shares the consultations repository, and also reads the
        // chat-details handler and the analytics provider.
        EndConsultationHandler_Factory endConsultationHandlerFactory = EndConsultationHandler_Factory.create(this.provideConsultationsRepositoryProvider, chatDetailsHandlerProvider, provideAnalyticsProvider);
        this.endConsultationHandlerProvider = endConsultationHandlerFactory;
        GetContactGroupsHandler_Factory getContactGroupsHandlerFactory = GetContactGroupsHandler_Factory.create(providePractitionersRepositoryProvider, contactsModelProvider);
        this.getContactGroupsHandlerProvider = getContactGroupsHandlerFactory;
        // The chat-announcement intent handler takes the contact-groups factory through the local
        // variable set on the line above.
        this.getChatAnnouncementIntentHandlerProvider = GetChatAnnouncementIntentHandler_Factory.create(getContactGroupsHandlerFactory);
        this.dosespotWindowHandlerProvider = DosespotWindowHandler_Factory.create(this.provideConsultationsRepositoryProvider);
        // A single prescriptions repository on the API Retrofit, used only by the prescribability
        // check on the next line.
        this.providePrescriptionsRepositoryProvider = DoubleCheck.provider(ApiModule_ProvidePrescriptionsRepositoryFactory.create(apiModule, providesApiRetrofitProvider));
        this.checkPrescribabilityHandlerProvider = CheckPrescribabilityHandler_Factory.create(this.providePrescriptionsRepositoryProvider);
        this.updateFlexibleConsultRateHandlerProvider = UpdateFlexibleConsultRateHandler_Factory.create(provideContextProvider);
        this.fetchPractitionerHandlerProvider = FetchPractitionerHandler_Factory.create(providePractitionersRepositoryProvider, availabilityModelProvider, provideRuntimeCacheProvider);
        this.launchWaitingRoomHandlerProvider = LaunchWaitingRoomHandler_Factory.create(provideContextProvider);
        // ChatViewModel takes 35 providers, so every handler from the chat block above must be
        // assigned before this line. CheckFundsHandler is created inline with no dependencies and
        // kept in no field. providesWebSocketsHolderProvider and chatFilesManagerProvider come
        // from an earlier stage.
        this.chatViewModelProvider = ChatViewModel_Factory.create(provideContextProvider, provideSessionCookieStorageProvider, providesAppDataStorageProvider, chatsModelProvider, chatMessagesModelProvider, contactsModelProvider, profileModelProvider, availabilityModelProvider, chatDetailsHandlerProvider, this.loadMessagesHandlerProvider, this.newMessageHandlerProvider, this.getChatMessageHandlerProvider, this.avatarsHandlerProvider, this.documentInfoHandlerProvider, this.downloadDocumentHandlerProvider, this.markMessageAsReadHandlerProvider, this.updateAutoTranslateHandlerProvider, this.sendPrescriptionMessageHandlerProvider, this.prescriptionAvailabilityHandlerProvider, this.createConsultationHandlerProvider, this.getConsultationHandlerProvider, this.endConsultationHandlerProvider, this.getChatAnnouncementIntentHandlerProvider, this.launchCallActivityHandlerProvider, this.dosespotWindowHandlerProvider, CheckFundsHandler_Factory.create(), providesWebSocketsHolderProvider, callManagerProvider, chatFilesManagerProvider, this.checkPrescribabilityHandlerProvider, inAppMessageManagerProvider, this.updateFlexibleConsultRateHandlerProvider, this.fetchPractitionerHandlerProvider, this.launchWaitingRoomHandlerProvider, this.analyticsHandlerProvider);
        this.callViewModelProvider = CallViewModel_Factory.create(callManagerProvider, chatsModelProvider, contactsModelProvider, providesAppDataStorageProvider);
        // This starts the auth network stack. Its interceptors come from session cookie storage
        // and host selection only, without the unauthorized handler or custom headers. The next
        // three lines each wrap the one before, so their order is fixed.
        this.providesAuthInterceptorsProvider = NetModule_ProvidesAuthInterceptorsFactory.create(netModule, provideSessionCookieStorageProvider, providesHostSelectionInterceptorProvider);
        // One auth OkHttp client per component; it takes the default interceptors but no disk
        // cache provider.
        this.provideAuthOkHttpProvider = DoubleCheck.provider(NetModule_ProvideAuthOkHttpFactory.create(netModule, this.providesAuthInterceptorsProvider, providesDefaultInterceptorsProvider));
        this.providesAuthRetrofitProvider = DoubleCheck.provider(NetModule_ProvidesAuthRetrofitFactory.create(netModule, this.provideAuthOkHttpProvider, providesJsonProvider, providesErrorHandlerCallAdapterProvider));
        // The auth repository sits on the auth Retrofit. The credentials, forgot-password,
        // reset-password and login handlers below all share it.
        this.provideAuthRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideAuthRepositoryFactory.create(apiModule, this.providesAuthRetrofitProvider));
        // The confirm-credentials handler takes the auth repository, profile model and context.
        // The credentials view model then receives it through the local variable.
        ConfirmCredentialsHandler_Factory confirmCredentialsHandlerFactory = ConfirmCredentialsHandler_Factory.create(this.provideAuthRepositoryProvider, profileModelProvider, provideContextProvider);
        this.confirmCredentialsHandlerProvider = confirmCredentialsHandlerFactory;
        this.credentialsViewModelProvider = CredentialsViewModel_Factory.create(confirmCredentialsHandlerFactory, profileModelProvider);
        // The current-user-country handler derives from the current practitioner handler and feeds
        // the create-new-contact view model.
        this.currentUserCountryHandlerProvider = CurrentUserCountryHandler_Factory.create(currentPractitionerHandlerProvider);
        // A single SMS repository on the API Retrofit, used by the new SMS contact handler.
        this.provideSmsRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideSmsRepositoryFactory.create(apiModule, providesApiRetrofitProvider));
        NewSmsContactHandler_Factory newSmsContactHandlerFactory = NewSmsContactHandler_Factory.create(this.provideSmsRepositoryProvider);
        this.newSmsContactHandlerProvider = newSmsContactHandlerFactory;
        this.createNewContactViewModelProvider = CreateNewContactViewModel_Factory.create(profileModelProvider, this.currentUserCountryHandlerProvider, newSmsContactHandlerFactory, this.startChatHandlerProvider, this.launchChatActivityHandlerProvider);
        // The specialties repository is on the API Retrofit. SpecialtiesHandler adds the runtime
        // cache and is shared by four view models: registration activity, specialty selection,
        // registration specialty selection and staff specialties.
        this.provideSpecialtiesRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideSpecialtiesRepositoryFactory.create(apiModule, providesApiRetrofitProvider));
        SpecialtiesHandler_Factory specialtiesHandlerFactory = SpecialtiesHandler_Factory.create(this.provideSpecialtiesRepositoryProvider, provideRuntimeCacheProvider);
        this.specialtiesHandlerProvider = specialtiesHandlerFactory;
        this.registrationActivityViewModelProvider = RegistrationActivityViewModel_Factory.create(specialtiesHandlerFactory, provideAnalyticsProvider, this.analyticsHandlerProvider);
        this.specialtySelectionViewModelProvider = SpecialtySelectionViewModel_Factory.create(this.specialtiesHandlerProvider, this.analyticsHandlerProvider);
        // SearchForPractitionersHandler uses the practitioners repository. The practice-location,
        // NPI and search-claim-profile view models all read it.
        SearchForPractitionersHandler_Factory searchForPractitionersHandlerFactory = SearchForPractitionersHandler_Factory.create(providePractitionersRepositoryProvider);
        this.searchForPractitionersHandlerProvider = searchForPractitionersHandlerFactory;
        this.registrationPracticeLocationViewModelProvider = RegistrationPracticeLocationViewModel_Factory.create(searchForPractitionersHandlerFactory, this.analyticsHandlerProvider);
        // The registration repository is built on the auth Retrofit, not the API one, so its calls
        // go through the auth interceptors.
        this.provideRegistrationRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideRegistrationRepositoryFactory.create(apiModule, this.providesAuthRetrofitProvider));
        RegistrationDataCheckHandler_Factory registrationDataCheckHandlerFactory = RegistrationDataCheckHandler_Factory.create(this.provideRegistrationRepositoryProvider, provideRuntimeCacheProvider);
        this.registrationDataCheckHandlerProvider = registrationDataCheckHandlerFactory;
        // The NPI view model combines the NPI search and registration data-check handlers with
        // practitioner search and context.
        NpiSearchHandler_Factory npiSearchHandlerFactory = NpiSearchHandler_Factory.create(this.provideRegistrationRepositoryProvider);
        this.npiSearchHandlerProvider = npiSearchHandlerFactory;
        this.registrationNpiViewModelProvider = RegistrationNpiViewModel_Factory.create(this.registrationDataCheckHandlerProvider, npiSearchHandlerFactory, this.searchForPractitionersHandlerProvider, provideContextProvider, this.analyticsHandlerProvider);
        this.registrationNpiClaimProfileViewModelProvider = RegistrationNpiClaimProfileViewModel_Factory.create(this.analyticsHandlerProvider);
        this.registrationSearchClaimProfileViewModelProvider = RegistrationSearchClaimProfileViewModel_Factory.create(this.searchForPractitionersHandlerProvider, this.analyticsHandlerProvider);
        this.registrationSpecialtySelectionViewModelProvider = RegistrationSpecialtySelectionViewModel_Factory.create(this.analyticsHandlerProvider, this.specialtiesHandlerProvider);
        this.registrationTypeViewModelProvider = RegistrationTypeViewModel_Factory.create(this.analyticsHandlerProvider);
        this.registrationStaffSpecialtiesViewModelProvider = RegistrationStaffSpecialtiesViewModel_Factory.create(this.specialtiesHandlerProvider, this.analyticsHandlerProvider);
        // The forgot-password and reset-password handlers are both built on the shared auth
        // repository.
        ForgotPasswordHandler_Factory forgotPasswordHandlerFactory = ForgotPasswordHandler_Factory.create(this.provideAuthRepositoryProvider);
        this.forgotPasswordHandlerProvider = forgotPasswordHandlerFactory;
        this.forgotPasswordViewModelProvider = ForgotPasswordViewModel_Factory.create(forgotPasswordHandlerFactory, this.analyticsHandlerProvider);
        this.resetPasswordHandlerProvider = ResetPasswordHandler_Factory.create(this.provideAuthRepositoryProvider);
        // A single device repository on the API Retrofit. The push-token update handler uses it
        // together with the analytics provider.
        this.provideDeviceRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideDeviceRepositoryFactory.create(apiModule, providesApiRetrofitProvider));
        this.updatePushTokenHandlerProvider = UpdatePushTokenHandler_Factory.create(this.provideDeviceRepositoryProvider, provideAnalyticsProvider);
        // LoginHandler reads provideAppSynchronizerProvider and providesUserDataStorageProvider,
        // which this stage does not assign, so both must be set beforehand.
        this.loginHandlerProvider = LoginHandler_Factory.create(this.provideAuthRepositoryProvider, provideSessionCookieStorageProvider, providesAppDataStorageProvider, providesUserDataStorageProvider, profileModelProvider, this.provideAppSynchronizerProvider);
        // The reset-password view model comes last because it reads the reset, push-token update
        // and login handler fields assigned just above. getPushTokenHandlerProvider comes from an
        // earlier stage.
        this.resetPasswordViewModelProvider = ResetPasswordViewModel_Factory.create(this.resetPasswordHandlerProvider, getPushTokenHandlerProvider, this.updatePushTokenHandlerProvider, this.loginHandlerProvider, this.analyticsHandlerProvider);
    }

}
