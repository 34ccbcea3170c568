/*
 * Builds the app's object graph by creating one javax.inject Provider per dependency and storing
 * it in a field of the component. The setup method chains those providers in order: module objects
 * feed API repositories, storage and Picasso providers, which feed use-case handlers, which feed
 * screen view models. Providers wrapped in DoubleCheck.provider create their object on the first
 * get() and return that same instance afterwards, so every consumer within one component shares
 * it; the rest are passed as plain factory providers with no caching added here. Each factory's
 * create() receives a provider field's current value, so any field it reads must already be
 * assigned before that call runs.
 */
package md.medici.medici.di;

import android.content.Context;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import md.medici.medici.analytics.AnalyticsHandler;
import md.medici.medici.boarding.login.LoginViewModel;
import md.medici.medici.boarding.login.LoginViewModel_Factory;
import md.medici.medici.data.linking.LinkingRegistry;
import md.medici.medici.data.models.ContactsModel;
import md.medici.medici.data.models.InboxModel;
import md.medici.medici.data.models.NotificationsModel_Factory;
import md.medici.medici.data.models.ProviderNetworkModel_Factory;
import md.medici.medici.data.useCases.activeCountries.FetchActiveCountriesHandler;
import md.medici.medici.data.useCases.activeCountries.FetchActiveCountriesHandler_Factory;
import md.medici.medici.data.useCases.chat.ChatWebSocketsClosingHandler;
import md.medici.medici.data.useCases.chat.ChatWebsocketsHandler;
import md.medici.medici.data.useCases.chat.ChatWebsocketsHandler_Factory;
import md.medici.medici.data.useCases.chat.LastMessagesHandler;
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler;
import md.medici.medici.data.useCases.contacts.ContactsHandler;
import md.medici.medici.data.useCases.contacts.LocalContactsHandler;
import md.medici.medici.data.useCases.contacts.LocalContactsHandler_Factory;
import md.medici.medici.data.useCases.contacts.ReplyToInvitationHandler_Factory;
import md.medici.medici.data.useCases.contacts.SendInvitationHandler_Factory;
import md.medici.medici.data.useCases.contacts.SendInvitesHandler_Factory;
import md.medici.medici.data.useCases.customRates.CustomRateFeatureShownHandler;
import md.medici.medici.data.useCases.customRates.CustomRateFeatureShownHandler_Factory;
import md.medici.medici.data.useCases.customRates.LaunchInterstitialHandler;
import md.medici.medici.data.useCases.customRates.LaunchInterstitialHandler_Factory;
import md.medici.medici.data.useCases.device.GetPushTokenHandler;
import md.medici.medici.data.useCases.inbox.InboxHandler;
import md.medici.medici.data.useCases.interstitial.CheckInterstitialHandler;
import md.medici.medici.data.useCases.interstitial.CheckInterstitialHandler_Factory;
import md.medici.medici.data.useCases.interstitial.ReadInterstitialHandler_Factory;
import md.medici.medici.data.useCases.login.LoginHandler;
import md.medici.medici.data.useCases.logout.ClearSessionDataHandler;
import md.medici.medici.data.useCases.logout.LogoutHandler_Factory;
import md.medici.medici.data.useCases.notifications.DeleteNotificationHandler;
import md.medici.medici.data.useCases.notifications.DeleteNotificationHandler_Factory;
import md.medici.medici.data.useCases.notifications.GetNotificationHandler;
import md.medici.medici.data.useCases.notifications.GetNotificationHandler_Factory;
import md.medici.medici.data.useCases.notifications.GetNotificationInboxHandler;
import md.medici.medici.data.useCases.notifications.GetNotificationInboxHandler_Factory;
import md.medici.medici.data.useCases.notifications.ReadNotificationHandler_Factory;
import md.medici.medici.data.useCases.notifications.ViewNotificationHandler_Factory;
import md.medici.medici.data.useCases.payment.AddCardHandler;
import md.medici.medici.data.useCases.payment.AddCardHandler_Factory;
import md.medici.medici.data.useCases.payment.DeletePaymentHandler;
import md.medici.medici.data.useCases.payment.DeletePaymentHandler_Factory;
import md.medici.medici.data.useCases.payment.FixStripeRequirementsHandler;
import md.medici.medici.data.useCases.payment.FixStripeRequirementsHandler_Factory;
import md.medici.medici.data.useCases.payment.GenerateCardTokenHandler;
import md.medici.medici.data.useCases.payment.GenerateCardTokenHandler_Factory;
import md.medici.medici.data.useCases.payment.PaymentsHandler_Factory;
import md.medici.medici.data.useCases.payment.SetFavoritePaymentHandler_Factory;
import md.medici.medici.data.useCases.picture.InvalidatePictureHandler;
import md.medici.medici.data.useCases.picture.InvalidatePictureHandler_Factory;
import md.medici.medici.data.useCases.picture.UploadPictureHandler_Factory;
import md.medici.medici.data.useCases.poll.GetPollOptionsHandler;
import md.medici.medici.data.useCases.poll.GetPollOptionsHandler_Factory;
import md.medici.medici.data.useCases.poll.SubmitPollHandler_Factory;
import md.medici.medici.data.useCases.practices.GetManagedPracticeHandler;
import md.medici.medici.data.useCases.practices.GetManagedPracticeHandler_Factory;
import md.medici.medici.data.useCases.practices.GetPracticesHandler;
import md.medici.medici.data.useCases.practices.GetPracticesHandler_Factory;
import md.medici.medici.data.useCases.practitioners.ChangeStatusHandler;
import md.medici.medici.data.useCases.practitioners.ChangeStatusHandler_Factory;
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler;
import md.medici.medici.data.useCases.practitioners.FetchAvailabilitySettingsHandler;
import md.medici.medici.data.useCases.practitioners.FetchAvailabilitySettingsHandler_Factory;
import md.medici.medici.data.useCases.practitioners.SpecialtyHandler_Factory;
import md.medici.medici.data.useCases.practitioners.UpdatePersonalSummaryHandler_Factory;
import md.medici.medici.data.useCases.practitioners.UpdatePractitionerHandler_Factory;
import md.medici.medici.data.useCases.practitioners.UpdatePricingSummaryHandler_Factory;
import md.medici.medici.data.useCases.practitioners.UpdateSpecialtyHandler_Factory;
import md.medici.medici.data.useCases.providerNetworks.FetchProviderNetworkHandler;
import md.medici.medici.data.useCases.providerNetworks.FetchProviderNetworkHandler_Factory;
import md.medici.medici.data.useCases.providerNetworks.FetchProviderNetworkTypesHandler;
import md.medici.medici.data.useCases.providerNetworks.FetchProviderNetworkTypesHandler_Factory;
import md.medici.medici.data.useCases.providerNetworks.FetchSharedNetworksHandler;
import md.medici.medici.data.useCases.providerNetworks.FetchSharedNetworksHandler_Factory;
import md.medici.medici.data.useCases.registration.RegistrationHandler_Factory;
import md.medici.medici.data.useCases.uploadPatients.GetPatientUploadStatusHandler;
import md.medici.medici.data.useCases.user.AcceptTermsHandler;
import md.medici.medici.data.useCases.user.AcceptTermsHandler_Factory;
import md.medici.medici.data.useCases.user.ChangePasswordHandler;
import md.medici.medici.data.useCases.user.ChangePasswordHandler_Factory;
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler;
import md.medici.medici.data.useCases.user.FetchParamsHandler;
import md.medici.medici.data.useCases.user.SavePrescribeCredentialsHandler_Factory;
import md.medici.medici.data.useCases.user.UpdateEmailHandler_Factory;
import md.medici.medici.data.useCases.user.UpdateLocationHandler_Factory;
import md.medici.medici.data.useCases.user.UpdateNameHandler_Factory;
import md.medici.medici.data.useCases.user.UpdatePhoneNumberHandler_Factory;
import md.medici.medici.data.useCases.verificationCodes.CheckVerificationCodeHandler;
import md.medici.medici.data.useCases.verificationCodes.CheckVerificationCodeHandler_Factory;
import md.medici.medici.data.useCases.verificationCodes.RequestVerificationCodeHandler_Factory;
import md.medici.medici.inapp.InAppMessageManager;
import md.medici.medici.main.MainViewModel_Factory;
import md.medici.medici.main.contacts.ContactsViewModel;
import md.medici.medici.main.contacts.ContactsViewModel_Factory;
import md.medici.medici.main.contacts.contactList.ContactListViewModel;
import md.medici.medici.main.contacts.contactList.ContactListViewModel_Factory;
import md.medici.medici.main.contacts.invite.InviteCodeViewModel;
import md.medici.medici.main.contacts.invite.InviteCodeViewModel_Factory;
import md.medici.medici.main.contacts.invite.book.ContactsBookViewModel;
import md.medici.medici.main.contacts.invite.book.ContactsBookViewModel_Factory;
import md.medici.medici.main.contacts.invite.name.InviteContactNameViewModel;
import md.medici.medici.main.contacts.invite.name.InviteContactNameViewModel_Factory;
import md.medici.medici.main.contacts.pending.allInvites.received.ReceivedInvitesViewModel_Factory;
import md.medici.medici.main.contacts.pending.allInvites.sent.SentInvitesViewModel_Factory;
import md.medici.medici.main.contacts.providerNetwork.ProviderNetworkMembersViewModel_Factory;
import md.medici.medici.main.contacts.providerNetwork.ProviderNetworksViewModel_Factory;
import md.medici.medici.main.contacts.search.ContactsSearchViewModel;
import md.medici.medici.main.contacts.search.ContactsSearchViewModel_Factory;
import md.medici.medici.main.inbox.ChatMessageToTitleConverter;
import md.medici.medici.main.inbox.InboxSearchViewModel;
import md.medici.medici.main.inbox.InboxSearchViewModel_Factory;
import md.medici.medici.main.notifications.NotificationInboxViewModel_Factory;
import md.medici.medici.main.poll.PollViewModel_Factory;
import md.medici.medici.main.settings.SettingsViewModel_Factory;
import md.medici.medici.main.settings.account.AccountViewModel;
import md.medici.medici.main.settings.account.AccountViewModel_Factory;
import md.medici.medici.main.settings.ePrescribe.MainPrescribeViewModel_Factory;
import md.medici.medici.main.settings.ePrescribe.addPrescribeCredentials.AddPrescribeCredentialsViewModel;
import md.medici.medici.main.settings.ePrescribe.addPrescribeCredentials.AddPrescribeCredentialsViewModel_Factory;
import md.medici.medici.main.settings.payment.PaymentViewModel_Factory;
import md.medici.medici.main.settings.payment.card.CardViewModel;
import md.medici.medici.main.settings.payment.card.CardViewModel_Factory;
import md.medici.medici.main.settings.payment.editPricingSummary.EditPricingSummaryViewModel;
import md.medici.medici.main.settings.payment.editPricingSummary.EditPricingSummaryViewModel_Factory;
import md.medici.medici.main.settings.payment.stripe.StripeRequirementsViewModel_Factory;
import md.medici.medici.main.settings.profile.ProfileViewModel_Factory;
import md.medici.medici.main.settings.profile.changePassword.newPassword.NewPasswordViewModel_Factory;
import md.medici.medici.main.settings.profile.editEmail.EditEmailViewModel;
import md.medici.medici.main.settings.profile.editEmail.EditEmailViewModel_Factory;
import md.medici.medici.main.settings.profile.editPersonalSummary.EditPersonalSummaryViewModel;
import md.medici.medici.main.settings.profile.editPersonalSummary.EditPersonalSummaryViewModel_Factory;
import md.medici.medici.main.settings.profile.editPhoneNumber.EditPhoneNumberViewModel;
import md.medici.medici.main.settings.profile.editPhoneNumber.EditPhoneNumberViewModel_Factory;
import md.medici.medici.main.settings.profile.editUserName.EditUserNameViewModel;
import md.medici.medici.main.settings.profile.editUserName.EditUserNameViewModel_Factory;
import md.medici.medici.registration.RegistrationAgreementsViewModel_Factory;
import md.medici.medici.registration.RegistrationEmailViewModel_Factory;
import md.medici.medici.registration.RegistrationMobileNumberViewModel_Factory;
import md.medici.medici.registration.RegistrationNameViewModel_Factory;
import md.medici.medici.registration.RegistrationPasswordViewModel_Factory;
import md.medici.medici.registration.RegistrationVerificationCodeViewModel_Factory;
import md.medici.medici.registration.countryselection.CountrySelectionViewModel;
import md.medici.medici.registration.countryselection.CountrySelectionViewModel_Factory;
import md.medici.medici.registration.postwizard.PostRegistrationWizardViewModel_Factory;
import md.medici.medici.utils.contacts.ContactsModule;
import md.medici.medici.utils.contacts.ContactsModule_ProvideContactsServiceFactory;
import md.medici.medici.utils.placesSearch.PlacesSearchModule;

/**
 * Component that keeps each binding's Provider in a field, so a caller can call get() on it. The
 * setup method writes many of these fields and reads others that must hold values before it runs.
 */
public final class DaggerMediciComponent implements MediciComponent {
  /**
   * Set from the user repository and passed to the registration agreements view model.
   */
  private Provider<AcceptTermsHandler> acceptTermsHandlerProvider;

  private Provider<AccountViewModel> accountViewModelProvider;

  private Provider<AddCardHandler> addCardHandlerProvider;

  private Provider<AddPrescribeCredentialsViewModel>
      addPrescribeCredentialsViewModelProvider;

  /**
   * Shared by most view models and several handlers built in the setup method. The setup method
   * reads this field but never assigns it, so it must be non-null before that method runs. The
   * registration handler takes the separate provideAnalyticsProvider instead of this one.
   */
  private Provider<AnalyticsHandler> analyticsHandlerProvider;

  private Provider<CardViewModel> cardViewModelProvider;

  private Provider<ChangePasswordHandler> changePasswordHandlerProvider;

  private Provider<ChangeStatusHandler> changeStatusHandlerProvider;

  /**
   * Read by the inbox search view model factory; not assigned in the setup method.
   */
  private Provider<ChatMessageToTitleConverter> chatMessageToTitleConverterProvider;

  /**
   * Passed to the main view model next to the websockets handler; not assigned in the setup
   * method, so it must already hold a provider.
   */
  private Provider<ChatWebSocketsClosingHandler>
      chatWebSocketsClosingHandlerProvider;

  /**
   * Built from the user repository and the runtime cache, then passed to the main view model; it
   * gets no DoubleCheck wrapper here.
   */
  private Provider<ChatWebsocketsHandler> chatWebsocketsHandlerProvider;

  /**
   * Built after the cipher helper and biometric providers because its factory reads both of them,
   * along with the app and user data storage providers.
   */
  private Provider<CheckInterstitialHandler> checkInterstitialHandlerProvider;

  private Provider<CheckVerificationCodeHandler> checkVerificationCodeHandlerProvider;

  /**
   * Needed by the logout handler factory, so it must be assigned before the settings screen wiring
   * runs.
   */
  private Provider<ClearSessionDataHandler> clearSessionDataHandlerProvider;

  private Provider<ContactListViewModel> contactListViewModelProvider;

  private Provider<ContactsBookViewModel> contactsBookViewModelProvider;

  /**
   * Read by the contacts and provider network members view models; the setup method does not
   * assign it.
   */
  private Provider<ContactsHandler> contactsHandlerProvider;

  /**
   * One provider reference shared by the notification inbox, contacts, contact list, invites,
   * inbox search and contacts search view models. The setup method does not assign it.
   */
  private Provider<ContactsModel> contactsModelProvider;

  private Provider<ContactsSearchViewModel> contactsSearchViewModelProvider;

  private Provider<ContactsViewModel> contactsViewModelProvider;

  private Provider<CountrySelectionViewModel> countrySelectionViewModelProvider;

  /**
   * Read by many screens (registration agreements, settings, profile, account, payments, Stripe,
   * prescribing, contact list) and by the interstitial launcher. The setup method does not assign
   * it, so it must be set earlier.
   */
  private Provider<CurrentPractitionerHandler> currentPractitionerHandlerProvider;

  /**
   * Read by the phone number edit, invite by name and bulk invite wiring; not assigned in the
   * setup method.
   */
  private Provider<CurrentUserCountryHandler> currentUserCountryHandlerProvider;

  /**
   * Reads and writes user data storage; passed to the main view model.
   */
  private Provider<CustomRateFeatureShownHandler> customRateFeatureShownHandlerProvider;

  private Provider<DeleteNotificationHandler> deleteNotificationHandlerProvider;

  private Provider<DeletePaymentHandler> deletePaymentHandlerProvider;

  private Provider<EditEmailViewModel> editEmailViewModelProvider;

  private Provider<EditPersonalSummaryViewModel>
      editPersonalSummaryViewModelProvider;

  private Provider<EditPhoneNumberViewModel> editPhoneNumberViewModelProvider;

  private Provider<EditPricingSummaryViewModel> editPricingSummaryViewModelProvider;

  private Provider<EditUserNameViewModel> editUserNameViewModelProvider;

  /**
   * Combines the DoubleCheck active countries repository with the runtime cache; its only consumer
   * here is the country selection view model.
   */
  private Provider<FetchActiveCountriesHandler> fetchActiveCountriesHandlerProvider;

  private Provider<FetchAvailabilitySettingsHandler>
      fetchAvailabilitySettingsHandlerProvider;

  /**
   * Needed by the card token handler together with the payment and Stripe repositories; not
   * assigned in the setup method.
   */
  private Provider<FetchParamsHandler> fetchParamsHandlerProvider;

  private Provider<FetchProviderNetworkHandler> fetchProviderNetworkHandlerProvider;

  private Provider<FetchProviderNetworkTypesHandler>
      fetchProviderNetworkTypesHandlerProvider;

  private Provider<FetchSharedNetworksHandler> fetchSharedNetworksHandlerProvider;

  /**
   * Takes the shared payment repository and the context; it must be assigned before the main view
   * model factory runs, because that factory reads it.
   */
  private Provider<FixStripeRequirementsHandler> fixStripeRequirementsHandlerProvider;

  /**
   * Created after the Stripe repository provider, because its factory captures that field's value
   * together with the payment repository and fetch-params providers.
   */
  private Provider<GenerateCardTokenHandler> generateCardTokenHandlerProvider;

  /**
   * Depends on the practices handler, so the practices handler is created first in the setup
   * method.
   */
  private Provider<GetManagedPracticeHandler> getManagedPracticeHandlerProvider;

  private Provider<GetNotificationHandler> getNotificationHandlerProvider;

  private Provider<GetNotificationInboxHandler> getNotificationInboxHandlerProvider;

  /**
   * Passed to the contact list view model; not assigned in the setup method.
   */
  private Provider<GetPatientUploadStatusHandler> getPatientUploadStatusHandlerProvider;

  private Provider<GetPollOptionsHandler> getPollOptionsHandlerProvider;

  private Provider<GetPracticesHandler> getPracticesHandlerProvider;

  /**
   * Read by the login, main and settings view models; must be assigned before the setup method
   * runs.
   */
  private Provider<GetPushTokenHandler> getPushTokenHandlerProvider;

  /**
   * Shared by the main view model, the read-notification handler and the contacts view model; not
   * assigned in the setup method.
   */
  private Provider<InAppMessageManager> inAppMessageManagerProvider;

  private Provider<InboxHandler> inboxHandlerProvider;

  /**
   * Read by the inbox search view model along with the inbox handler; neither is assigned in the
   * setup method.
   */
  private Provider<InboxModel> inboxModelProvider;

  private Provider<InboxSearchViewModel> inboxSearchViewModelProvider;

  /**
   * Built from the Picasso instance and the Picasso disk cache; because both are DoubleCheck
   * providers, the handler gets the same cache object that Picasso's HTTP client was built with.
   */
  private Provider<InvalidatePictureHandler> invalidatePictureHandlerProvider;

  private Provider<InviteCodeViewModel> inviteCodeViewModelProvider;

  private Provider<InviteContactNameViewModel> inviteContactNameViewModelProvider;

  private Provider<LastMessagesHandler> lastMessagesHandlerProvider;

  /**
   * Read by the provider network members and inbox search view models; not assigned in the setup
   * method.
   */
  private Provider<LaunchChatActivityHandler> launchChatActivityHandlerProvider;

  private Provider<LaunchInterstitialHandler> launchInterstitialHandlerProvider;

  /**
   * Handed to the notification inbox view model; not assigned in the setup method.
   */
  private Provider<LinkingRegistry> linkingRegistryProvider;

  private Provider<LocalContactsHandler> localContactsHandlerProvider;

  /**
   * Shared by the login view model and the registration agreements view model; must hold a
   * provider before the setup method runs.
   */
  private Provider<LoginHandler> loginHandlerProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  /**
   * Read by the cipher storage, login, interstitial, Stripe, Picasso, picture upload, account and
   * password wiring. The setup method reads it but never assigns it, so it has to be set before
   * anything else there.
   */
  private Provider<Context> provideContextProvider;

  // Wires the biometric, registration, notification, profile, contacts and payment providers.
  private void initialize3(final AppModule appModuleParam,
      final SerializationModule serializationModuleParam, final NetModule netModuleParam,
      final ApiModule apiModuleParam, final CacheModule cacheModuleParam,
      final InAppMessageModule inAppMessageModuleParam, final ContactsModule contactsModuleParam,
      final PlacesSearchModule placesSearchModuleParam,
      final AnalyticsModule analyticsModuleParam, final RoomModule roomModuleParam,
      final BiometricModule biometricModuleParam, final LocationModule locationModuleParam,
      final AudioSwitchModule audioSwitchModuleParam) {
    // The cipher helper is created first because the cipher storage, the biometric provider and
    // the interstitial checker all take it; DoubleCheck makes all three share one helper instance.
    this.provideCipherHelperProvider = DoubleCheck.provider(BiometricModule_ProvideCipherHelperFactory.create(biometricModuleParam));
    // Cipher storage needs the context, the JSON provider and the helper just above; as a
    // DoubleCheck provider it gives login, account and password change one shared store.
    this.provideCipherStorageProvider = DoubleCheck.provider(BiometricModule_ProvideCipherStorageFactory.create(biometricModuleParam, provideContextProvider, providesJsonProvider, provideCipherHelperProvider));
    // The biometric provider depends on the storage and helper above; moving it higher would pass
    // null providers to its factory.
    this.provideBiometricProvider = DoubleCheck.provider(BiometricModule_ProvideBiometricProviderFactory.create(biometricModuleParam, provideCipherStorageProvider, provideCipherHelperProvider));
    // Runs after the three biometric lines because it captures the cipher storage and biometric
    // provider fields; if it ran earlier, it would capture null and fail when a view model is
    // built.
    this.loginViewModelProvider = LoginViewModel_Factory.create(loginHandlerProvider, getPushTokenHandlerProvider, updatePushTokenHandlerProvider, provideContextProvider, provideCipherStorageProvider, provideBiometricProvider, analyticsHandlerProvider);
    this.registrationMobileNumberViewModelProvider = RegistrationMobileNumberViewModel_Factory.create(registrationDataCheckHandlerProvider, analyticsHandlerProvider);
    // Both verification code handlers wrap the same SMS repository provider; one requests a code
    // and the other checks it.
    this.requestVerificationCodeHandlerProvider = RequestVerificationCodeHandler_Factory.create(provideSmsRepositoryProvider);
    this.checkVerificationCodeHandlerProvider = CheckVerificationCodeHandler_Factory.create(provideSmsRepositoryProvider);
    // Both handlers must be assigned before this call, since their current field values are what
    // the factory stores.
    this.registrationVerificationCodeViewModelProvider = RegistrationVerificationCodeViewModel_Factory.create(requestVerificationCodeHandlerProvider, checkVerificationCodeHandlerProvider);
    this.registrationNameViewModelProvider = RegistrationNameViewModel_Factory.create(analyticsHandlerProvider);
    this.registrationEmailViewModelProvider = RegistrationEmailViewModel_Factory.create(registrationDataCheckHandlerProvider, analyticsHandlerProvider);
    this.registrationPasswordViewModelProvider = RegistrationPasswordViewModel_Factory.create(analyticsHandlerProvider);
    // Uses provideAnalyticsProvider, not analyticsHandlerProvider, alongside the registration
    // repository.
    this.registrationHandlerProvider = RegistrationHandler_Factory.create(provideRegistrationRepositoryProvider, provideAnalyticsProvider);
    this.acceptTermsHandlerProvider = AcceptTermsHandler_Factory.create(provideUserRepositoryProvider);
    // Combines the registration, login and accept-terms handlers with the profile model; the
    // registration and accept-terms handlers are assigned just above for that reason.
    this.registrationAgreementsViewModelProvider = RegistrationAgreementsViewModel_Factory.create(registrationHandlerProvider, currentPractitionerHandlerProvider, loginHandlerProvider, profileModelProvider, acceptTermsHandlerProvider, analyticsHandlerProvider);
    // The repository is wrapped in DoubleCheck, so each handler built from this provider reuses
    // one repository created from the shared Retrofit provider.
    this.providesActiveCountriesRepositoryProvider = DoubleCheck.provider(ApiModule_ProvidesActiveCountriesRepositoryFactory.create(apiModuleParam, providesApiRetrofitProvider));
    this.fetchActiveCountriesHandlerProvider = FetchActiveCountriesHandler_Factory.create(providesActiveCountriesRepositoryProvider, provideRuntimeCacheProvider);
    this.countrySelectionViewModelProvider = CountrySelectionViewModel_Factory.create(analyticsHandlerProvider, fetchActiveCountriesHandlerProvider);
    // The post-registration wizard depends on app data storage alone.
    this.postRegistrationWizardViewModelProvider = PostRegistrationWizardViewModel_Factory.create(providesAppDataStorageProvider);
    this.chatWebsocketsHandlerProvider = ChatWebsocketsHandler_Factory.create(provideUserRepositoryProvider, provideRuntimeCacheProvider);
    // Needs the biometric helper and provider from the top of the method, plus both the app and
    // user data storage providers.
    this.checkInterstitialHandlerProvider = CheckInterstitialHandler_Factory.create(provideContextProvider, provideCipherHelperProvider, provideBiometricProvider, providesAppDataStorageProvider, providesUserDataStorageProvider);
    this.customRateFeatureShownHandlerProvider = CustomRateFeatureShownHandler_Factory.create(providesUserDataStorageProvider);
    this.readInterstitialHandlerProvider = ReadInterstitialHandler_Factory.create(providesUserDataStorageProvider);
    // One payment repository per component, reused by the Stripe fix, delete, favorite, payments,
    // card token and add card handlers below.
    this.providePaymentRepositoryProvider = DoubleCheck.provider(ApiModule_ProvidePaymentRepositoryFactory.create(apiModuleParam, providesApiRetrofitProvider));
    this.fixStripeRequirementsHandlerProvider = FixStripeRequirementsHandler_Factory.create(providePaymentRepositoryProvider, provideContextProvider);
    // The interstitial launcher depends on the current practitioner handler and the context.
    this.launchInterstitialHandlerProvider = LaunchInterstitialHandler_Factory.create(currentPractitionerHandlerProvider, provideContextProvider);
    // The main view model gathers fifteen providers, including the five interstitial and Stripe
    // handlers created just above; any of them assigned after this call would be captured as null.
    this.mainViewModelProvider = MainViewModel_Factory.create(profileModelProvider, getPushTokenHandlerProvider, inAppMessageManagerProvider, provideBiometricProvider, chatWebsocketsHandlerProvider, providesWebSocketsHolderProvider, chatWebSocketsClosingHandlerProvider, providesAppDataStorageProvider, updatePushTokenHandlerProvider, checkInterstitialHandlerProvider, customRateFeatureShownHandlerProvider, readInterstitialHandlerProvider, provideContextProvider, fixStripeRequirementsHandlerProvider, launchInterstitialHandlerProvider);
    // The notifications model wraps the Room database and is cached, so the five notification
    // handlers and the inbox view model all work against one model instance.
    this.notificationsModelProvider = DoubleCheck.provider(NotificationsModel_Factory.create(providesMediciDatabaseProvider));
    // Notification inbox repository built once from the shared Retrofit provider.
    this.provideNotificationInboxRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideNotificationInboxRepositoryFactory.create(apiModuleParam, providesApiRetrofitProvider));
    this.getNotificationInboxHandlerProvider = GetNotificationInboxHandler_Factory.create(notificationsModelProvider, provideNotificationInboxRepositoryProvider);
    this.getNotificationHandlerProvider = GetNotificationHandler_Factory.create(notificationsModelProvider, provideNotificationInboxRepositoryProvider);
    // The argument order follows each factory's create signature; the view and delete handlers
    // take the repository first, while the get and read handlers take the model first.
    this.viewNotificationHandlerProvider = ViewNotificationHandler_Factory.create(provideNotificationInboxRepositoryProvider, notificationsModelProvider);
    // The read handler also takes the in-app message manager, unlike the other notification
    // handlers.
    this.readNotificationHandlerProvider = ReadNotificationHandler_Factory.create(notificationsModelProvider, provideNotificationInboxRepositoryProvider, inAppMessageManagerProvider);
    this.deleteNotificationHandlerProvider = DeleteNotificationHandler_Factory.create(provideNotificationInboxRepositoryProvider, notificationsModelProvider);
    // Joins the five notification handlers with the contacts model, linking registry, custom
    // headers storage, task manager and analytics; all five handlers are assigned above it.
    this.notificationInboxViewModelProvider = NotificationInboxViewModel_Factory.create(notificationsModelProvider, getNotificationInboxHandlerProvider, getNotificationHandlerProvider, viewNotificationHandlerProvider, readNotificationHandlerProvider, deleteNotificationHandlerProvider, contactsModelProvider, linkingRegistryProvider, provideCustomHeadersStorageProvider, provideTaskManagerProvider, analyticsHandlerProvider);
    // Both poll handlers use the practitioners repository; the poll view model receives both.
    this.getPollOptionsHandlerProvider = GetPollOptionsHandler_Factory.create(providePractitionersRepositoryProvider);
    this.submitPollHandlerProvider = SubmitPollHandler_Factory.create(providePractitionersRepositoryProvider);
    this.pollViewModelProvider = PollViewModel_Factory.create(getPollOptionsHandlerProvider, submitPollHandlerProvider);
    this.inviteCodeViewModelProvider = InviteCodeViewModel_Factory.create(profileModelProvider);
    // Changing status updates both the practitioners repository and the profile model.
    this.changeStatusHandlerProvider = ChangeStatusHandler_Factory.create(providePractitionersRepositoryProvider, profileModelProvider);
    // Logout needs the user repository, analytics and the session-clearing handler, which must
    // already be assigned.
    this.logoutHandlerProvider = LogoutHandler_Factory.create(provideUserRepositoryProvider, analyticsHandlerProvider, clearSessionDataHandlerProvider);
    this.fetchAvailabilitySettingsHandlerProvider = FetchAvailabilitySettingsHandler_Factory.create(providePractitionersRepositoryProvider, provideRuntimeCacheProvider);
    // Created after the status, logout and availability handlers, because it captures all three,
    // along with the verification composer.
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(profileModelProvider, currentPractitionerHandlerProvider, changeStatusHandlerProvider, getPushTokenHandlerProvider, logoutHandlerProvider, fetchAvailabilitySettingsHandlerProvider, verificationComposerProvider, analyticsHandlerProvider);
    // The specialty list handler reads through the runtime cache, while updating a specialty
    // writes through the practitioners repository and profile model.
    this.specialtyHandlerProvider = SpecialtyHandler_Factory.create(provideSpecialtiesRepositoryProvider, provideRuntimeCacheProvider);
    this.updateSpecialtyHandlerProvider = UpdateSpecialtyHandler_Factory.create(providePractitionersRepositoryProvider, profileModelProvider);
    // Picture repository from the shared Retrofit provider, used by the upload handler.
    this.providePictureRepositoryProvider = DoubleCheck.provider(ApiModule_ProvidePictureRepositoryFactory.create(apiModuleParam, providesApiRetrofitProvider));
    // The Picasso chain runs disk cache, then OkHttp client, then Picasso, and each step is cached
    // so later calls reuse one object.
    this.providesPicassoDiskCacheProvider = DoubleCheck.provider(NetModule_ProvidesPicassoDiskCacheFactory.create(netModuleParam, provideContextProvider));
    // The Picasso HTTP client combines the disk cache with both the API and the default
    // interceptor providers.
    this.providesPicassoOkHttpProvider = DoubleCheck.provider(NetModule_ProvidesPicassoOkHttpFactory.create(netModuleParam, providesPicassoDiskCacheProvider, providesApiInterceptorsProvider, providesDefaultInterceptorsProvider));
    this.providesPicassoProvider = DoubleCheck.provider(NetModule_ProvidesPicassoFactory.create(netModuleParam, providesPicassoOkHttpProvider, provideContextProvider));
    this.invalidatePictureHandlerProvider = InvalidatePictureHandler_Factory.create(providesPicassoProvider, providesPicassoDiskCacheProvider);
    // Uploading a picture also takes the invalidation handler, which clears Picasso's cached image
    // data.
    this.uploadPictureHandlerProvider = UploadPictureHandler_Factory.create(provideContextProvider, providePictureRepositoryProvider, invalidatePictureHandlerProvider);
    // Profile screen wiring; the specialty, update-specialty and upload handlers are all assigned
    // just above it.
    this.profileViewModelProvider = ProfileViewModel_Factory.create(provideTaskManagerProvider, profileModelProvider, currentPractitionerHandlerProvider, specialtyHandlerProvider, updateSpecialtyHandlerProvider, uploadPictureHandlerProvider);
    this.updateLocationHandlerProvider = UpdateLocationHandler_Factory.create(profileModelProvider, providePractitionersRepositoryProvider);
    // The account view model reuses the shared cipher storage and biometric provider alongside the
    // location update handler.
    this.accountViewModelProvider = AccountViewModel_Factory.create(profileModelProvider, currentPractitionerHandlerProvider, updateLocationHandlerProvider, provideContextProvider, provideCipherStorageProvider, provideBiometricProvider);
    // The personal and pricing summary updates both take the practitioners repository and the
    // runtime cache; each feeds its own edit view model.
    this.updatePersonalSummaryHandlerProvider = UpdatePersonalSummaryHandler_Factory.create(providePractitionersRepositoryProvider, provideRuntimeCacheProvider);
    this.editPersonalSummaryViewModelProvider = EditPersonalSummaryViewModel_Factory.create(profileModelProvider, updatePersonalSummaryHandlerProvider, analyticsHandlerProvider);
    this.updatePricingSummaryHandlerProvider = UpdatePricingSummaryHandler_Factory.create(providePractitionersRepositoryProvider, provideRuntimeCacheProvider);
    this.editPricingSummaryViewModelProvider = EditPricingSummaryViewModel_Factory.create(profileModelProvider, updatePricingSummaryHandlerProvider);
    // Only the name update also takes the profile model; the email and phone updates below use the
    // repository alone.
    this.updateNameHandlerProvider = UpdateNameHandler_Factory.create(providePractitionersRepositoryProvider, profileModelProvider);
    this.editUserNameViewModelProvider = EditUserNameViewModel_Factory.create(updateNameHandlerProvider);
    this.updateEmailHandlerProvider = UpdateEmailHandler_Factory.create(providePractitionersRepositoryProvider);
    this.editEmailViewModelProvider = EditEmailViewModel_Factory.create(updateEmailHandlerProvider);
    this.updatePhoneNumberHandlerProvider = UpdatePhoneNumberHandler_Factory.create(providePractitionersRepositoryProvider);
    // Phone editing adds the registration data check and the user country handlers to the update
    // handler.
    this.editPhoneNumberViewModelProvider = EditPhoneNumberViewModel_Factory.create(updatePhoneNumberHandlerProvider, registrationDataCheckHandlerProvider, currentUserCountryHandlerProvider);
    // Changing the password touches the session cookie storage, the profile model and the shared
    // cipher storage.
    this.changePasswordHandlerProvider = ChangePasswordHandler_Factory.create(providePractitionersRepositoryProvider, provideSessionCookieStorageProvider, profileModelProvider, provideCipherStorageProvider);
    this.newPasswordViewModelProvider = NewPasswordViewModel_Factory.create(changePasswordHandlerProvider, provideContextProvider);
    this.mainPrescribeViewModelProvider = MainPrescribeViewModel_Factory.create(currentPractitionerHandlerProvider, analyticsHandlerProvider);
    // Saving prescribing credentials writes through the practitioners repository and the profile
    // model.
    this.savePrescribeCredentialsHandlerProvider = SavePrescribeCredentialsHandler_Factory.create(providePractitionersRepositoryProvider, profileModelProvider);
    this.addPrescribeCredentialsViewModelProvider = AddPrescribeCredentialsViewModel_Factory.create(currentPractitionerHandlerProvider, savePrescribeCredentialsHandlerProvider);
    // Provider network repository cached once and shared by the shared-networks, network-types and
    // single-network handlers.
    this.provideProviderNetworkRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideProviderNetworkRepositoryFactory.create(apiModuleParam, providesApiRetrofitProvider));
    // The shared-networks handler is created once here and given to both the contacts and provider
    // networks view models.
    this.fetchSharedNetworksHandlerProvider = FetchSharedNetworksHandler_Factory.create(providesAppDataStorageProvider, provideProviderNetworkRepositoryProvider, provideRuntimeCacheProvider);
    this.contactsViewModelProvider = ContactsViewModel_Factory.create(contactsHandlerProvider, contactsModelProvider, inAppMessageManagerProvider, fetchSharedNetworksHandlerProvider, analyticsHandlerProvider);
    this.contactListViewModelProvider = ContactListViewModel_Factory.create(contactsModelProvider, profileModelProvider, getPatientUploadStatusHandlerProvider, currentPractitionerHandlerProvider, verificationComposerProvider);
    this.fetchProviderNetworkTypesHandlerProvider = FetchProviderNetworkTypesHandler_Factory.create(provideProviderNetworkRepositoryProvider, provideRuntimeCacheProvider);
    this.providerNetworksViewModelProvider = ProviderNetworksViewModel_Factory.create(fetchSharedNetworksHandlerProvider, fetchProviderNetworkTypesHandlerProvider);
    // The provider network model wraps the database and is cached, so the fetch handler and the
    // members view model share one instance.
    this.providerNetworkModelProvider = DoubleCheck.provider(ProviderNetworkModel_Factory.create(providesMediciDatabaseProvider));
    this.fetchProviderNetworkHandlerProvider = FetchProviderNetworkHandler_Factory.create(providerNetworkModelProvider, provideProviderNetworkRepositoryProvider);
    // The members view model also takes the start-chat and chat-launch providers.
    this.providerNetworkMembersViewModelProvider = ProviderNetworkMembersViewModel_Factory.create(fetchProviderNetworkHandlerProvider, providerNetworkModelProvider, startChatHandlerProvider, launchChatActivityHandlerProvider, contactsHandlerProvider);
    // Replying to an invitation updates the contacts model through the invitations repository.
    this.replyToInvitationHandlerProvider = ReplyToInvitationHandler_Factory.create(contactsModelProvider, provideInvitationsRepositoryProvider);
    this.receivedInvitesViewModelProvider = ReceivedInvitesViewModel_Factory.create(contactsModelProvider, replyToInvitationHandlerProvider);
    this.sentInvitesViewModelProvider = SentInvitesViewModel_Factory.create(contactsModelProvider);
    // The single-invitation sender is reused by the invite-by-name view model and by the bulk
    // invite handler.
    this.sendInvitationHandlerProvider = SendInvitationHandler_Factory.create(provideInvitationsRepositoryProvider);
    this.inviteContactNameViewModelProvider = InviteContactNameViewModel_Factory.create(currentUserCountryHandlerProvider, sendInvitationHandlerProvider, analyticsHandlerProvider);
    // The contacts service provider comes from the contacts module and is not wrapped in
    // DoubleCheck.
    this.provideContactsServiceProvider = ContactsModule_ProvideContactsServiceFactory.create(contactsModuleParam);
    this.localContactsHandlerProvider = LocalContactsHandler_Factory.create(provideContactsServiceProvider);
    // Bulk invites run through the single-invitation handler plus the user country handler, so
    // that handler must be assigned first.
    this.sendInvitesHandlerProvider = SendInvitesHandler_Factory.create(sendInvitationHandlerProvider, currentUserCountryHandlerProvider);
    this.contactsBookViewModelProvider = ContactsBookViewModel_Factory.create(localContactsHandlerProvider, sendInvitesHandlerProvider, analyticsHandlerProvider);
    // Inbox search pulls together the inbox and contacts models, inbox, last-message and
    // chat-launch handlers, the title converter, the app provider and analytics.
    this.inboxSearchViewModelProvider = InboxSearchViewModel_Factory.create(inboxModelProvider, contactsModelProvider, inboxHandlerProvider, providesAppDataStorageProvider, lastMessagesHandlerProvider, launchChatActivityHandlerProvider, chatMessageToTitleConverterProvider, provideAppProvider, analyticsHandlerProvider);
    this.contactsSearchViewModelProvider = ContactsSearchViewModel_Factory.create(contactsModelProvider);
    this.deletePaymentHandlerProvider = DeletePaymentHandler_Factory.create(providePaymentRepositoryProvider, profileModelProvider);
    this.setFavoritePaymentHandlerProvider = SetFavoritePaymentHandler_Factory.create(providePaymentRepositoryProvider, profileModelProvider);
    this.getPracticesHandlerProvider = GetPracticesHandler_Factory.create(providePractitionersRepositoryProvider, provideRuntimeCacheProvider);
    // The managed practice handler is built on the practices handler created just above.
    this.getManagedPracticeHandlerProvider = GetManagedPracticeHandler_Factory.create(profileModelProvider, getPracticesHandlerProvider);
    this.paymentsHandlerProvider = PaymentsHandler_Factory.create(providePaymentRepositoryProvider, profileModelProvider);
    this.updatePractitionerHandlerProvider = UpdatePractitionerHandler_Factory.create(profileModelProvider, providePractitionersRepositoryProvider);
    // Payment screen wiring, built after the delete, favorite, managed practice, payments and
    // practitioner update handlers it depends on.
    this.paymentViewModelProvider = PaymentViewModel_Factory.create(profileModelProvider, deletePaymentHandlerProvider, setFavoritePaymentHandlerProvider, analyticsHandlerProvider, getManagedPracticeHandlerProvider, paymentsHandlerProvider, currentPractitionerHandlerProvider, updatePractitionerHandlerProvider);
    this.stripeRequirementsViewModelProvider = StripeRequirementsViewModel_Factory.create(currentPractitionerHandlerProvider, profileModelProvider);
    // The Stripe repository is built from the context rather than from Retrofit, and is cached per
    // component.
    this.provideStripeRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideStripeRepositoryFactory.create(apiModuleParam, provideContextProvider));
    // The card token handler combines the fetch-params handler, the payment and Stripe
    // repositories and the context.
    this.generateCardTokenHandlerProvider = GenerateCardTokenHandler_Factory.create(fetchParamsHandlerProvider, providePaymentRepositoryProvider, provideStripeRepositoryProvider, provideContextProvider);
    this.addCardHandlerProvider = AddCardHandler_Factory.create(providePaymentRepositoryProvider, profileModelProvider);
    // The card view model is created last because it captures the card token, add card and
    // practitioner update handlers created above.
    this.cardViewModelProvider = CardViewModel_Factory.create(profileModelProvider, generateCardTokenHandlerProvider, addCardHandlerProvider, updatePractitionerHandlerProvider, analyticsHandlerProvider);
  }
}
