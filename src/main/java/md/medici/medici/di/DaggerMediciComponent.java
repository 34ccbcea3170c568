/*
 * Holds one javax.inject.Provider per object that this MediciComponent implementation can supply
 * to the app. These cover storage, the HTTP stack (interceptor arrays, caches, OkHttpClient and
 * Retrofit instances), repositories, use-case handlers, in-app message handlers, data models, view
 * models and platform services such as Context and Geocoder. Each field is private and non-final
 * and has no initializer, so each reads null until it is assigned. Every dependent gets its object
 * by calling get() on the matching field. Whether repeated get() calls share one instance depends
 * on the Provider object stored in the field, not on these declarations.
 */
package md.medici.medici.di;

import android.content.Context;
import android.location.Geocoder;

import javax.inject.Provider;
import md.medici.medici.MediciActivityViewModel;
import md.medici.medici.MediciApplication;
import md.medici.medici.analytics.Analytics;
import md.medici.medici.analytics.InstallReferrer;
import md.medici.medici.boarding.login.LoginViewModel;
import md.medici.medici.call.AudioSwitch;
import md.medici.medici.chat.group.GroupDetailsViewModel;
import md.medici.medici.chat.group.GroupNameViewModel;
import md.medici.medici.chat.missingInfo.MissingInfoViewModel;
import md.medici.medici.data.cache.Cache;
import md.medici.medici.data.dto.UsedTokens;
import md.medici.medici.data.interceptors.ClientIdentityInterceptor;
import md.medici.medici.data.interceptors.DecorateInterceptor;
import md.medici.medici.data.interceptors.DeviceIdentityInterceptor;
import md.medici.medici.data.interceptors.UnauthorizedHandler;
import md.medici.medici.data.linking.LinkingRegistry;
import md.medici.medici.data.models.InboxModel;
import md.medici.medici.data.models.NotificationsModel;
import md.medici.medici.data.models.PetsModel;
import md.medici.medici.data.models.ProfileModel;
import md.medici.medici.data.models.ProviderNetworkModel;
import md.medici.medici.data.repository.ActiveCountriesRepository;
import md.medici.medici.data.repository.AmazonRepository;
import md.medici.medici.data.repository.AuthRepository;
import md.medici.medici.data.repository.ConsultationsRepository;
import md.medici.medici.data.repository.ContactsRepository;
import md.medici.medici.data.repository.CoreChatsRepository;
import md.medici.medici.data.repository.DashboardRepository;
import md.medici.medici.data.repository.DeviceRepository;
import md.medici.medici.data.repository.FilesRepository;
import md.medici.medici.data.repository.IcdCodesRepository;
import md.medici.medici.data.repository.InsuranceRepository;
import md.medici.medici.data.repository.NotificationInboxRepository;
import md.medici.medici.data.repository.PatientRepository;
import md.medici.medici.data.repository.PaymentRepository;
import md.medici.medici.data.repository.PetsRepository;
import md.medici.medici.data.repository.PharmacyRepository;
import md.medici.medici.data.repository.PictureRepository;
import md.medici.medici.data.repository.PractitionersRepository;
import md.medici.medici.data.repository.PrescriptionsRepository;
import md.medici.medici.data.repository.ProviderNetworkRepository;
import md.medici.medici.data.repository.ReferralRepository;
import md.medici.medici.data.repository.RegistrationRepository;
import md.medici.medici.data.repository.ReportingRepository;
import md.medici.medici.data.repository.SmsRepository;
import md.medici.medici.data.repository.SpecialtiesRepository;
import md.medici.medici.data.repository.StripeRepository;
import md.medici.medici.data.repository.ThreeDSecureRepository;
import md.medici.medici.data.repository.TokenRepository;
import md.medici.medici.data.repository.ToolsRepository;
import md.medici.medici.data.repository.UserRepository;
import md.medici.medici.data.storage.AppDataStorage;
import md.medici.medici.data.storage.AuthStorage;
import md.medici.medici.data.storage.CustomHeadersStorage;
import md.medici.medici.data.sync.AppSynchronizer;
import md.medici.medici.data.sync.ProfileUpdater;
import md.medici.medici.data.task.TaskManager;
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler;
import md.medici.medici.data.useCases.call.LaunchWaitingRoomHandler;
import md.medici.medici.data.useCases.call.LeaveTwilioCallHandler;
import md.medici.medici.data.useCases.call.NotifyRoomConnectedHandler;
import md.medici.medici.data.useCases.chat.GetScheduledMessageHandler;
import md.medici.medici.data.useCases.chat.LastMessagesHandler;
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler;
import md.medici.medici.data.useCases.chat.LeaveChatHandler;
import md.medici.medici.data.useCases.chat.LoadMessagesHandler;
import md.medici.medici.data.useCases.chat.MarkMessageAsReadHandler;
import md.medici.medici.data.useCases.chat.MuteChatHandler;
import md.medici.medici.data.useCases.chat.NewMessageHandler;
import md.medici.medici.data.useCases.contacts.LinkToPractitionerHandler;
import md.medici.medici.data.useCases.contacts.LocalContactsHandler;
import md.medici.medici.data.useCases.customRates.LaunchInterstitialHandler;
import md.medici.medici.data.useCases.device.GetPushTokenHandler;
import md.medici.medici.data.useCases.documents.GetSharedDocumentsHandler;
import md.medici.medici.data.useCases.ehr.GetMedicationsHandler;
import md.medici.medici.data.useCases.inbox.InboxHandler;
import md.medici.medici.data.useCases.insurance.InsuranceCardsHandler;
import md.medici.medici.data.useCases.login.LoginHandler;
import md.medici.medici.data.useCases.logout.LogoutHandler;
import md.medici.medici.data.useCases.notifications.GetNotificationHandler;
import md.medici.medici.data.useCases.notifications.GetNotificationInboxHandler;
import md.medici.medici.data.useCases.onboarded.GetOnboardedPatientsHandler;
import md.medici.medici.data.useCases.patients.GetPatientHandler;
import md.medici.medici.data.useCases.payment.PaymentsHandler;
import md.medici.medici.data.useCases.pets.GetPetsHandler;
import md.medici.medici.data.useCases.pharmacy.GetPharmaciesHandler;
import md.medici.medici.data.useCases.picture.InvalidatePictureHandler;
import md.medici.medici.data.useCases.poll.GetPollOptionsHandler;
import md.medici.medici.data.useCases.practices.GetManagedPracticeHandler;
import md.medici.medici.data.useCases.practices.GetPracticesHandler;
import md.medici.medici.data.useCases.practitioners.GetPractitionersCarouselHandler;
import md.medici.medici.data.useCases.prescriptions.PrescriptionAvailabilityHandler;
import md.medici.medici.data.useCases.registration.NpiSearchHandler;
import md.medici.medici.data.useCases.sms.NewSmsContactHandler;
import md.medici.medici.data.useCases.storedParams.GetStoredParamHandler;
import md.medici.medici.data.useCases.token.NoTokenHandler;
import md.medici.medici.data.useCases.token.RefreshTokenWorker;
import md.medici.medici.data.useCases.uploadPatients.GetPatientUploadStatusHandler;
import md.medici.medici.data.useCases.user.LoadProfileHandler;
import md.medici.medici.inapp.InAppMessageManager;
import md.medici.medici.inapp.InAppMessageStorage;
import md.medici.medici.inapp.InAppNotificationChannel;
import md.medici.medici.inapp.handlers.InvitationMessageHandler;
import md.medici.medici.inapp.handlers.NotificationInboxItemMessageHandler;
import md.medici.medici.inapp.handlers.NotificationInboxItemResolvedMessageHandler;
import md.medici.medici.inapp.handlers.ProfileMessageHandler;
import md.medici.medici.main.MainViewModel;
import md.medici.medici.main.address.manualAddress.ManualAddressViewModel;
import md.medici.medici.main.contactProfile.patient.PatientProfileViewModel;
import md.medici.medici.main.contactProfile.patient.consults.PatientConsultsViewModel;
import md.medici.medici.main.contactProfile.patient.phi.HealthInformationViewModel;
import md.medici.medici.main.contacts.invite.InviteCodeViewModel;
import md.medici.medici.main.contacts.invite.name.InviteContactNameViewModel;
import md.medici.medici.main.contacts.providerNetwork.ProviderNetworkMembersViewModel;
import md.medici.medici.main.contacts.providerNetwork.ProviderNetworksViewModel;
import md.medici.medici.main.ePrescription.PrescriptionViewModel;
import md.medici.medici.main.endConsult.icdCodesSearch.IcdCodesSearchViewModel;
import md.medici.medici.main.helpAndSupport.HelpAndSupportViewModel;
import md.medici.medici.main.inbox.InboxSearchViewModel;
import md.medici.medici.main.inbox.InboxViewModel;
import md.medici.medici.main.interstitialBaseRate.InterstitialBaseRateViewModel;
import md.medici.medici.main.notifications.NotificationInboxViewModel;
import md.medici.medici.main.notifications.onboarded.OnboardedPatientsViewModel;
import md.medici.medici.main.pharmacy.PharmacyViewModel;
import md.medici.medici.main.poll.PollViewModel;
import md.medici.medici.main.settings.ePrescribe.MainPrescribeViewModel;
import md.medici.medici.main.settings.payment.PaymentViewModel;
import md.medici.medici.main.settings.payment.stripe.MissingStripeInfoFragmentViewModel;
import md.medici.medici.main.settings.profile.ProfileViewModel;
import md.medici.medici.main.settings.profile.changePassword.newPassword.NewPasswordViewModel;
import md.medici.medici.registration.postwizard.PostRegistrationWizardViewModel;
import md.medici.medici.utils.AppMonitor;
import md.medici.medici.utils.ChatMonitor;
import md.medici.medici.utils.ContactsMonitor;
import md.medici.medici.utils.LocationProvider;
import md.medici.medici.utils.NotificationInboxMonitor;
import md.medici.medici.utils.PushTokenProvider;
import md.medici.medici.utils.biometric.BiometricProvider;
import md.medici.medici.utils.biometric.CipherHelper;
import md.medici.medici.utils.biometric.CipherStorage;
import md.medici.medici.utils.contacts.ContactsService;
import md.medici.medici.utils.placesSearch.PlacesSearch;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

// Provider fields, which keep the factories for the handlers, view models, repositories
// and other services that the component hands out.
public final class DaggerMediciComponent implements MediciComponent {
  /**
   * Callers get an AppDataStorage only through get() on this field. Reading it before assignment
   * gives null, because Java gives reference fields a null default and this one has no
   * initializer.
   */
  private Provider<AppDataStorage> providesAppDataStorageProvider;

  /**
   * The field name mentions a session cookie store, but the declared type is
   * Provider<AuthStorage>, so code that reads this field receives an AuthStorage. Changing the
   * generic type breaks those readers even if the name stays the same.
   */
  private Provider<AuthStorage> provideSessionCookieStorageProvider;

  /**
   * PushTokenProvider is an ordinary class from the utils package that happens to end in Provider.
   * Wrapping it in javax.inject.Provider means getting one takes a get() call, so do not confuse
   * the two layers.
   */
  private Provider<PushTokenProvider> providePushTokenProvider;

  /**
   * CipherStorage and CipherHelper have separate provider fields although both come from the
   * biometric package. This lets code that needs only one of them ask for just that one.
   */
  private Provider<CipherStorage> provideCipherStorageProvider;

  private Provider<CipherHelper> provideCipherHelperProvider;

  /**
   * InAppNotificationChannel, InAppMessageStorage and InAppMessageManager have their own fields.
   * The four in-app message handler providers further down are declared apart from them, so a
   * search by package finds all of them.
   */
  private Provider<InAppNotificationChannel> inAppNotificationChannelProvider;

  private Provider<InAppMessageStorage> inAppMessageStorageProvider;

  /**
   * Supplies the android.content.Context. The MediciApplication supply is a separate field,
   * provideAppProvider, so asking for Context and asking for MediciApplication go through
   * different providers.
   */
  private Provider<Context> provideContextProvider;

  private Provider<TaskManager> provideTaskManagerProvider;

  private Provider<InAppMessageManager> inAppMessageManagerProvider;

  private Provider<Analytics> provideAnalyticsProvider;

  private Provider<BiometricProvider> provideBiometricProvider;

  /**
   * UsedTokens is a type from the data.dto package, supplied like the services here rather than
   * built by each user.
   */
  private Provider<UsedTokens> provideUsedTokensProvider;

  private Provider<LocationProvider> provideLocationProvider;

  /**
   * The name speaks of app visibility, but the declared type is AppMonitor, so readers of this
   * field receive an AppMonitor.
   */
  private Provider<AppMonitor> provideAppVisibilityMonitorProvider;

  /**
   * android.location.Geocoder converts between place names or addresses and coordinates. The
   * platform class takes a Context when it is built, and a Context is available in this class
   * through provideContextProvider.
   */
  private Provider<Geocoder> provideGeocoderProvider;

  private Provider<PlacesSearch> providePlacesSearchProvider;

  private Provider<CustomHeadersStorage> provideCustomHeadersStorageProvider;

  /**
   * Supplies a whole Interceptor[] array rather than single interceptors. Per-request order in
   * OkHttp follows the order in which interceptors are added, so whatever fills this array also
   * fixes that order. providesAuthInterceptorsProvider is a second field of the same array type,
   * so the field chosen, not the type, decides which set a caller gets.
   */
  private Provider<Interceptor[]> providesApiInterceptorsProvider;

  /**
   * This DecorateInterceptor[] provider and providesChatDecorateInterceptorsProvider share a type.
   * A caller must pick the right field, because a type-only lookup cannot tell them apart.
   */
  private Provider<DecorateInterceptor[]> providesApiDecorateInterceptorsProvider;

  private Provider<UnauthorizedHandler> providesApiUnauthorizedHandlerProvider;

  /**
   * Cache here is md.medici.medici.data.cache.Cache, taken from the import. Because that simple
   * name is taken, the disk cache field below must spell out okhttp3.Cache.
   */
  private Provider<Cache> provideRuntimeCacheProvider;

  private Provider<ClientIdentityInterceptor> provideClientIdentityInterceptorProvider;

  /**
   * okhttp3.Cache is the on-disk HTTP response cache that OkHttpClient.Builder.cache accepts. It
   * is a different type from the runtime Cache above, and mixing them up fails to compile.
   */
  private Provider<okhttp3.Cache> providesApiDiskCacheProvider;

  /**
   * This is one of three Provider<OkHttpClient> fields; the others are provideAuthOkHttpProvider
   * and provideTokenOkHttpProvider. Each may carry its own interceptors and cache, so code that
   * picks a client does so by field.
   */
  private Provider<OkHttpClient> providesApiOkHttpProvider;

  /**
   * providesAuthRetrofitProvider is a second Provider<Retrofit>. A Retrofit instance uses the
   * OkHttpClient it was built with, so swapping these two fields would send calls through a
   * different client.
   */
  private Provider<Retrofit> providesApiRetrofitProvider;

  /**
   * Supplies AuthRepository. It is declared between the api and auth Retrofit fields, so the
   * repository fields are not grouped together.
   */
  private Provider<AuthRepository> provideAuthRepositoryProvider;

  private Provider<Retrofit> providesAuthRetrofitProvider;

  private Provider<OkHttpClient> provideAuthOkHttpProvider;

  /**
   * This third OkHttpClient provider stands apart from the api and auth clients. Code that needs
   * this client must read this field, because the type alone would match all three.
   */
  private Provider<OkHttpClient> provideTokenOkHttpProvider;

  /**
   * This is the second DecorateInterceptor[] provider. Its array is independent of
   * providesApiDecorateInterceptorsProvider, so filling one does not fill the other.
   */
  private Provider<DecorateInterceptor[]> providesChatDecorateInterceptorsProvider;

  /**
   * ChatRepoProvider has no import, so Java resolves it in md.medici.medici.di, the package of
   * this class.
   */
  private Provider<ChatRepoProvider> provideChatRepoProvider;

  private Provider<ProfileUpdater> profileUpdaterProvider;

  /**
   * DeviceIdentityInterceptor and ClientIdentityInterceptor are single interceptors with their own
   * fields, apart from the Interceptor[] and DecorateInterceptor[] array providers.
   */
  private Provider<DeviceIdentityInterceptor> provideDeviceIdentityInterceptorProvider;

  /**
   * ContactsMonitor, ChatMonitor and NotificationInboxMonitor come from the utils package, and
   * each has its own provider. ContactsService also sits among them.
   */
  private Provider<ContactsMonitor> provideContactsMonitorProvider;

  private Provider<ContactsService> provideContactsServiceProvider;

  private Provider<ChatMonitor> provideChatMonitorProvider;

  private Provider<NotificationInboxMonitor> provideNotificationInboxMonitorProvider;

  /**
   * AppSynchronizer and ProfileUpdater both come from the data.sync package, but their fields are
   * declared apart.
   */
  private Provider<AppSynchronizer> provideAppSynchronizerProvider;

  /**
   * From here on, use-case handler providers from data.useCases are mixed in with repository and
   * view-model providers rather than grouped by kind. Look fields up by their type, not by where
   * they sit.
   */
  private Provider<LaunchChatActivityHandler> launchChatActivityHandlerProvider;

  private Provider<Interceptor[]> providesAuthInterceptorsProvider;

  private Provider<LoadMessagesHandler> loadMessagesHandlerProvider;

  /**
   * GetStoredParamHandler is supplied here, ahead of most repositories. The declaration order of
   * fields does not limit which provider may use which.
   */
  private Provider<GetStoredParamHandler> getStoredParamHandlerProvider;

  private Provider<AmazonRepository> provideAmazonRepositoryProvider;

  private Provider<SmsRepository> provideSmsRepositoryProvider;

  private Provider<ConsultationsRepository> provideConsultationsRepositoryProvider;

  private Provider<PictureRepository> providePictureRepositoryProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  /**
   * MediciApplication gets its own provider, separate from Provider<Context>, so code that needs
   * the concrete application type can ask for it directly.
   */
  private Provider<MediciApplication> provideAppProvider;

  private Provider<RegistrationRepository> provideRegistrationRepositoryProvider;

  /**
   * AudioSwitch comes from the call package and sits next to NotifyRoomConnectedHandler and the
   * other call handlers further down.
   */
  private Provider<AudioSwitch> provideAudioSwitchProvider;

  private Provider<NotifyRoomConnectedHandler> notifyRoomConnectedHandlerProvider;

  /**
   * MediciActivityViewModel is the first view-model provider. It is declared among repositories,
   * not with the main view models further down.
   */
  private Provider<MediciActivityViewModel> mediciActivityViewModelProvider;

  private Provider<ReportingRepository> provideReportingRepositoryProvider;

  private Provider<TokenRepository> provideTokenRepositoryProvider;

  private Provider<SpecialtiesRepository> provideSpecialtiesRepositoryProvider;

  /**
   * RefreshTokenWorker is a type from data.useCases.token. It is supplied like the handlers,
   * alongside TokenRepository.
   */
  private Provider<RefreshTokenWorker> provideRefreshTokenWorkerProvider;

  private Provider<NewMessageHandler> newMessageHandlerProvider;

  private Provider<ToolsRepository> provideToolsRepositoryProvider;

  /**
   * LeaveTwilioCallHandler is supplied here. The call handlers for launching calls and the waiting
   * room have separate fields further down.
   */
  private Provider<LeaveTwilioCallHandler> leaveTwilioCallHandlerProvider;

  private Provider<IcdCodesRepository> provideIcdCodesRepositoryProvider;

  private Provider<PrescriptionsRepository> providePrescriptionsRepositoryProvider;

  /**
   * The name mentions group chat, but the declared type is CoreChatsRepository. Readers of this
   * field receive a CoreChatsRepository.
   */
  private Provider<CoreChatsRepository> provideGroupChatRepositoryProvider;

  private Provider<InsuranceRepository> provideInsuranceRepositoryProvider;

  private Provider<PaymentRepository> providePaymentRepositoryProvider;

  private Provider<PatientRepository> providePatientRepositoryProvider;

  private Provider<NotificationInboxRepository> provideNotificationInboxRepositoryProvider;

  private Provider<StripeRepository> provideStripeRepositoryProvider;

  private Provider<PractitionersRepository> providePractitionersRepositoryProvider;

  /**
   * ThreeDSecureRepository and StripeRepository come from the same repository package, and each
   * has its own field.
   */
  private Provider<ThreeDSecureRepository> provideThreeDSecureRepositoryProvider;

  private Provider<PharmacyRepository> providePharmacyRepositoryProvider;

  private Provider<DeviceRepository> provideDeviceRepositoryProvider;

  private Provider<FilesRepository> provideFilesRepositoryProvider;

  private Provider<PetsRepository> providePetsRepositoryProvider;

  /**
   * The name mentions invitations, but the declared type is ContactsRepository. Readers of this
   * field receive a ContactsRepository.
   */
  private Provider<ContactsRepository> provideInvitationsRepositoryProvider;

  /**
   * MainViewModel is declared before the in-app message handler providers. This order of
   * declarations has no effect on how the providers link to each other.
   */
  private Provider<MainViewModel> mainViewModelProvider;

  /**
   * The four handlers from inapp.handlers each have their own field: profile, invitation, inbox
   * item and inbox item resolved. A message kind without a field here has no handler from this
   * class.
   */
  private Provider<ProfileMessageHandler> profileMessageHandlerProvider;

  private Provider<InvitationMessageHandler> invitationMessageHandlerProvider;

  private Provider<NotificationInboxItemMessageHandler> notificationInboxItemMessageHandlerProvider;

  private Provider<NotificationInboxItemResolvedMessageHandler> notificationInboxItemResolvedMessageHandlerProvider;

  private Provider<GetPractitionersCarouselHandler> getPractitionersCarouselHandlerProvider;

  private Provider<GetPushTokenHandler> getPushTokenHandlerProvider;

  private Provider<NpiSearchHandler> npiSearchHandlerProvider;

  private Provider<InboxHandler> inboxHandlerProvider;

  /**
   * MissingInfoViewModel comes from chat.missingInfo but is declared among the use-case handlers.
   */
  private Provider<MissingInfoViewModel> missingInfoViewModelProvider;

  private Provider<LoginHandler> loginHandlerProvider;

  private Provider<MuteChatHandler> muteChatHandlerProvider;

  private Provider<GetMedicationsHandler> getMedicationsHandlerProvider;

  private Provider<MarkMessageAsReadHandler> markMessageAsReadHandlerProvider;

  private Provider<GetOnboardedPatientsHandler> getOnboardedPatientsHandlerProvider;

  private Provider<GetPharmaciesHandler> getPharmaciesHandlerProvider;

  private Provider<LastMessagesHandler> lastMessagesHandlerProvider;

  private Provider<LaunchCallActivityHandler> launchCallActivityHandlerProvider;

  private Provider<GetNotificationHandler> getNotificationHandlerProvider;

  private Provider<LinkToPractitionerHandler> linkToPractitionerHandlerProvider;

  private Provider<LoadProfileHandler> loadProfileHandlerProvider;

  private Provider<GetPracticesHandler> getPracticesHandlerProvider;

  private Provider<GetPatientHandler> getPatientHandlerProvider;

  private Provider<PaymentsHandler> paymentsHandlerProvider;

  private Provider<LocalContactsHandler> localContactsHandlerProvider;

  private Provider<GetPatientUploadStatusHandler> getPatientUploadStatusHandlerProvider;

  private Provider<InsuranceCardsHandler> insuranceCardsHandlerProvider;

  private Provider<PrescriptionAvailabilityHandler> prescriptionAvailabilityHandlerProvider;

  private Provider<GetSharedDocumentsHandler> getSharedDocumentsHandlerProvider;

  private Provider<GetNotificationInboxHandler> getNotificationInboxHandlerProvider;

  /**
   * NoTokenHandler is the second type from the token use-case package; RefreshTokenWorker is the
   * first.
   */
  private Provider<NoTokenHandler> noTokenHandlerProvider;

  private Provider<GetScheduledMessageHandler> getScheduledMessageHandlerProvider;

  private Provider<GetPetsHandler> getPetsHandlerProvider;

  private Provider<InvalidatePictureHandler> invalidatePictureHandlerProvider;

  private Provider<GetManagedPracticeHandler> getManagedPracticeHandlerProvider;

  private Provider<NewSmsContactHandler> newSmsContactHandlerProvider;

  /**
   * LogoutHandler and LoginHandler come from separate use-case packages, and each has its own
   * provider field.
   */
  private Provider<LogoutHandler> logoutHandlerProvider;

  private Provider<GetPollOptionsHandler> getPollOptionsHandlerProvider;

  private Provider<LaunchWaitingRoomHandler> launchWaitingRoomHandlerProvider;

  /**
   * LoginViewModel is the view model of the boarding.login package. It is declared among handlers,
   * not with the settings view models.
   */
  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<LeaveChatHandler> leaveChatHandlerProvider;

  private Provider<LaunchInterstitialHandler> launchInterstitialHandlerProvider;

  /**
   * ProfileModel, NotificationsModel, InboxModel and PetsModel from data.models are declared
   * together here. ProviderNetworkModel from the same package has its own field later on.
   */
  private Provider<ProfileModel> profileModelProvider;

  private Provider<NotificationsModel> notificationsModelProvider;

  private Provider<InboxModel> inboxModelProvider;

  private Provider<PetsModel> petsModelProvider;

  /**
   * From here on, most fields supply screen view models from the main, chat, registration and
   * settings packages.
   */
  private Provider<ProfileViewModel> profileViewModelProvider;

  private Provider<PaymentViewModel> paymentViewModelProvider;

  private Provider<NewPasswordViewModel> newPasswordViewModelProvider;

  private Provider<IcdCodesSearchViewModel> icdCodesSearchViewModelProvider;

  private Provider<InboxViewModel> inboxViewModelProvider;

  private Provider<InboxSearchViewModel> inboxSearchViewModelProvider;

  private Provider<OnboardedPatientsViewModel> onboardedPatientsViewModelProvider;

  private Provider<PharmacyViewModel> pharmacyViewModelProvider;

  /**
   * PostRegistrationWizardViewModel is the only view model from the registration.postwizard
   * package.
   */
  private Provider<PostRegistrationWizardViewModel> postRegistrationWizardViewModelProvider;

  private Provider<PatientProfileViewModel> patientProfileViewModelProvider;

  private Provider<HealthInformationViewModel> healthInformationViewModelProvider;

  private Provider<MainPrescribeViewModel> mainPrescribeViewModelProvider;

  private Provider<GroupNameViewModel> groupNameViewModelProvider;

  private Provider<GroupDetailsViewModel> groupDetailsViewModelProvider;

  private Provider<PollViewModel> pollViewModelProvider;

  private Provider<MissingStripeInfoFragmentViewModel> missingStripeInfoFragmentViewModelProvider;

  private Provider<PatientConsultsViewModel> patientConsultsViewModelProvider;

  private Provider<NotificationInboxViewModel> notificationInboxViewModelProvider;

  private Provider<InterstitialBaseRateViewModel> interstitialBaseRateViewModelProvider;

  private Provider<PrescriptionViewModel> prescriptionViewModelProvider;

  /**
   * ProviderNetworkModel is declared just before ProviderNetworksViewModel and
   * ProviderNetworkMembersViewModel, away from the other data.models providers.
   */
  private Provider<ProviderNetworkModel> providerNetworkModelProvider;

  private Provider<ProviderNetworksViewModel> providerNetworksViewModelProvider;

  private Provider<HelpAndSupportViewModel> helpAndSupportViewModelProvider;

  private Provider<ProviderNetworkMembersViewModel> providerNetworkMembersViewModelProvider;

  private Provider<InviteCodeViewModel> inviteCodeViewModelProvider;

  private Provider<InviteContactNameViewModel> inviteContactNameViewModelProvider;

  private Provider<ManualAddressViewModel> manualAddressViewModelProvider;

  /**
   * LinkingRegistry comes from the data.linking package and is declared after all the view models.
   */
  private Provider<LinkingRegistry> linkingRegistryProvider;

  /**
   * ProviderNetworkRepository, ReferralRepository, DashboardRepository and
   * ActiveCountriesRepository come late in the list, after the view models and not with the other
   * repositories.
   */
  private Provider<ProviderNetworkRepository> provideProviderNetworkRepositoryProvider;

  private Provider<ReferralRepository> provideReferralRepositoryProvider;

  private Provider<DashboardRepository> provideDashboardRepositoryProvider;

  /**
   * This name starts with "provides" while most repository fields start with "provide", so search
   * both forms when looking for a repository provider.
   */
  private Provider<ActiveCountriesRepository> providesActiveCountriesRepositoryProvider;

  /**
   * InstallReferrer comes from the analytics package, the same package as Analytics, and has its
   * own field.
   */
  private Provider<InstallReferrer> provideInstallReferrerProvider;
}
