/*
 * Implements MediciComponent as a Dagger component whose state is a long list of
 * javax.inject.Provider fields. They cover JSON serialization, interceptor arrays, several OkHttp
 * clients, two Retrofit instances, Picasso with an OkHttp disk cache, the Room database and its
 * DAOs, web sockets, Twilio call wrappers, use-case handlers and view models. Callers start from
 * builder(). The private constructor takes thirteen module instances, stores only AppModule and
 * InAppMessageModule, and hands all thirteen to five initialize steps that run one after another.
 * None of the Provider fields has an initializer, so each starts out null.
 */
package md.medici.medici.di;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;
import md.medici.medici.boarding.resetpassword.ResetPasswordViewModel;
import md.medici.medici.boarding.start.StartDecisionViewModel;
import md.medici.medici.boarding.start.StartViewModel;
import md.medici.medici.call.TwilioCallSessionWrapper;
import md.medici.medici.call.TwilioCallWrapper;
import md.medici.medici.chat.WebSocketsHolder;
import md.medici.medici.chat.scheduledMessage.ScheduledMessageViewModel;
import md.medici.medici.data.interceptors.CustomHeadersInterceptor;
import md.medici.medici.data.interceptors.EmptyBodyInterceptor;
import md.medici.medici.data.interceptors.UnauthorizedHandler;
import md.medici.medici.data.interceptors.VersionCheckInterceptor;
import md.medici.medici.data.models.ScheduledMessageModel;
import md.medici.medici.data.room.ChatMessagesDao;
import md.medici.medici.data.room.ContactsDao;
import md.medici.medici.data.room.DocumentFilesDao;
import md.medici.medici.data.room.MediciDatabase;
import md.medici.medici.data.storage.SessionHelper;
import md.medici.medici.data.storage.UserDataStorage;
import md.medici.medici.data.useCases.announcements.SaveTooltipShownHandler;
import md.medici.medici.data.useCases.boarding.ResetPasswordHandler;
import md.medici.medici.data.useCases.call.SendCallStatsHandler;
import md.medici.medici.data.useCases.call.SendTwilioExceptionHandler;
import md.medici.medici.data.useCases.chat.RemoveParticipantHandler;
import md.medici.medici.data.useCases.chat.RenameChatHandler;
import md.medici.medici.data.useCases.chat.ScheduleMessageHandler;
import md.medici.medici.data.useCases.chat.SendPrescriptionMessageHandler;
import md.medici.medici.data.useCases.chat.StartChatHandler;
import md.medici.medici.data.useCases.chat.StartSupportChatHandler;
import md.medici.medici.data.useCases.chat.UpdateChatFromWsHandler;
import md.medici.medici.data.useCases.chat.UpdateLastMessagesHandler;
import md.medici.medici.data.useCases.chat.UpdateLocalChatHandler;
import md.medici.medici.data.useCases.chat.UpdateScheduledMessageHandler;
import md.medici.medici.data.useCases.contacts.ReplyToInvitationHandler;
import md.medici.medici.data.useCases.contacts.SendInvitationHandler;
import md.medici.medici.data.useCases.contacts.SendInvitesHandler;
import md.medici.medici.data.useCases.customRates.SendFlexibleRateHandler;
import md.medici.medici.data.useCases.customRates.SetBaseRateAndSummaryHandler;
import md.medici.medici.data.useCases.customRates.UpdateFlexibleConsultRateHandler;
import md.medici.medici.data.useCases.device.UpdatePushTokenHandler;
import md.medici.medici.data.useCases.files.UploadDocumentHandler;
import md.medici.medici.data.useCases.files.UploadPrescriptionHandler;
import md.medici.medici.data.useCases.icdCodes.SearchIcdCodesHandler;
import md.medici.medici.data.useCases.interstitial.ReadInterstitialHandler;
import md.medici.medici.data.useCases.notifications.ReadNotificationHandler;
import md.medici.medici.data.useCases.notifications.ViewNotificationHandler;
import md.medici.medici.data.useCases.patients.UpdateMissingInfoHandler;
import md.medici.medici.data.useCases.payment.SetFavoritePaymentHandler;
import md.medici.medici.data.useCases.payment.TriggerStripeFixHandler;
import md.medici.medici.data.useCases.payment.UpdateConsultRateHandler;
import md.medici.medici.data.useCases.picture.UploadPictureHandler;
import md.medici.medici.data.useCases.poll.SubmitPollHandler;
import md.medici.medici.data.useCases.practitioners.SpecialtiesHandler;
import md.medici.medici.data.useCases.practitioners.SpecialtyHandler;
import md.medici.medici.data.useCases.practitioners.UpdateAwayMessageHandler;
import md.medici.medici.data.useCases.practitioners.UpdatePersonalSummaryHandler;
import md.medici.medici.data.useCases.practitioners.UpdatePractitionerHandler;
import md.medici.medici.data.useCases.practitioners.UpdatePricingSummaryHandler;
import md.medici.medici.data.useCases.practitioners.UpdateResponseTimeHandler;
import md.medici.medici.data.useCases.practitioners.UpdateSpecialtyHandler;
import md.medici.medici.data.useCases.referral.ReferralHandler;
import md.medici.medici.data.useCases.registration.RegistrationDataCheckHandler;
import md.medici.medici.data.useCases.registration.RegistrationHandler;
import md.medici.medici.data.useCases.registration.SearchForPractitionersHandler;
import md.medici.medici.data.useCases.reporting.ReportAnIssueHandler;
import md.medici.medici.data.useCases.shortcuts.PublishShortcutsHandler;
import md.medici.medici.data.useCases.storedParams.SaveStoredParamHandler;
import md.medici.medici.data.useCases.token.RefreshTokenHandler;
import md.medici.medici.data.useCases.translate.UpdateAutoTranslateHandler;
import md.medici.medici.data.useCases.uploadPatients.SendPatientUploadRequestHandler;
import md.medici.medici.data.useCases.user.SavePrescribeCredentialsHandler;
import md.medici.medici.data.useCases.user.SupportUserHandler;
import md.medici.medici.data.useCases.user.UpdateEmailHandler;
import md.medici.medici.data.useCases.user.UpdateLanguageHandler;
import md.medici.medici.data.useCases.user.UpdateLocationHandler;
import md.medici.medici.data.useCases.user.UpdateNameHandler;
import md.medici.medici.data.useCases.user.UpdatePhoneNumberHandler;
import md.medici.medici.data.useCases.verificationCodes.RequestVerificationCodeHandler;
import md.medici.medici.inapp.handlers.RatingMessageHandler;
import md.medici.medici.main.contacts.pending.allInvites.received.ReceivedInvitesViewModel;
import md.medici.medici.main.contacts.pending.allInvites.sent.SentInvitesViewModel;
import md.medici.medici.main.endConsult.reviewConsultInfo.ReviewConsultInfoViewModel;
import md.medici.medici.main.helpAndSupport.reportAnIssue.ReportAnIssueViewModel;
import md.medici.medici.main.referral.ReferralViewModel;
import md.medici.medici.main.settings.SettingsViewModel;
import md.medici.medici.main.settings.language.SetLanguageViewModel;
import md.medici.medici.main.settings.payment.consultRate.UpdateConsultRateViewModel;
import md.medici.medici.main.settings.payment.stripe.StripeRequirementsViewModel;
import md.medici.medici.main.settings.payment.threeDSecure.ThreeDSecureViewModel;
import md.medici.medici.main.settings.uploadPatients.UploadPatientsStatusViewModel;
import md.medici.medici.ratings.RatingsViewModel;
import md.medici.medici.registration.RegistrationActivityViewModel;
import md.medici.medici.registration.RegistrationAgreementsViewModel;
import md.medici.medici.registration.RegistrationEmailViewModel;
import md.medici.medici.registration.RegistrationMobileNumberViewModel;
import md.medici.medici.registration.RegistrationNameViewModel;
import md.medici.medici.registration.RegistrationPasswordViewModel;
import md.medici.medici.registration.RegistrationVerificationCodeViewModel;
import md.medici.medici.registration.fragment.RegistrationNpiClaimProfileViewModel;
import md.medici.medici.registration.fragment.RegistrationNpiViewModel;
import md.medici.medici.registration.fragment.RegistrationPracticeLocationViewModel;
import md.medici.medici.registration.fragment.RegistrationSearchClaimProfileViewModel;
import md.medici.medici.registration.fragment.RegistrationSpecialtySelectionViewModel;
import md.medici.medici.registration.fragment.RegistrationStaffSpecialtiesViewModel;
import md.medici.medici.registration.fragment.RegistrationTypeViewModel;
import md.medici.medici.registration.specialtyselection.SpecialtySelectionViewModel;
import md.medici.medici.registration.verification.VerificationComposer;
import md.medici.medici.translateTutorial.TranslateTutorialViewModel;
import md.medici.medici.utils.HostSelectionInterceptor;
import md.medici.medici.utils.RxErrorHandlingCallAdapterFactory;
import md.medici.medici.utils.VersionMonitor;
import md.medici.medici.utils.contacts.ContactsModule;
import md.medici.medici.utils.placesSearch.PlacesSearchModule;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * A Provider field's get() returns whatever the binding behind it supplies, and nothing in the
 * field says whether that is a new or a shared object. Several fields share a type, such as the
 * four OkHttpClient, three Interceptor[] and two Retrofit providers, so only the field chosen
 * tells them apart.
 */
public final class DaggerMediciComponent implements MediciComponent {
  
  /**
   * Final and assigned once in the constructor. It is one of only two modules kept on the instance
   * after construction; the rest are not stored in any field.
   */
  private final AppModule appModule;

  /**
   * The second module kept as a field. Like appModule, it is set before the first initialize step
   * runs.
   */
  private final InAppMessageModule inAppMessageModule;

  /**
   * Java runs field initializers before the constructor body, so this self reference already
   * points at the finished object when initialize through initialize5 are called. Anything holding
   * it reaches the same component instance as this.
   */
  private final DaggerMediciComponent mediciComponent = this;

  /**
   * Supplies the kotlinx.serialization Json instance, a Kotlin type used here through its ordinary
   * Java import.
   */
  private Provider<Json> providesJsonProvider;

  /**
   * First of three providers typed Interceptor[]. Because the default, chat and token arrays share
   * one type, passing the wrong field would still compile, so the field name is the only thing
   * that keeps them apart.
   */
  private Provider<Interceptor[]> providesDefaultInterceptorsProvider;

  /**
   * The chat array, the same type as the default and token arrays.
   */
  private Provider<Interceptor[]> providesChatInterceptorsProvider;

  /**
   * The token array, the same type as the other two.
   */
  private Provider<Interceptor[]> providesTokenInterceptorsProvider;

  /**
   * First of four OkHttpClient providers, alongside the chat, Picasso and web socket ones.
   * Swapping two of them would compile without complaint, since they share a type.
   */
  private Provider<OkHttpClient> providesCleanOkHttpProvider;

  /**
   * One of two Retrofit providers; providesTokenRetrofitProvider has the same type. The same
   * caution about mixing up fields of one type applies here.
   */
  private Provider<Retrofit> providesCleanRetrofitProvider;

  /**
   * Each of the next four interceptors has its own concrete type, so these fields, unlike the
   * Interceptor[] arrays, cannot be confused by type.
   */
  private Provider<CustomHeadersInterceptor> providesCustomHeadersInterceptorProvider;

  private Provider<EmptyBodyInterceptor> providesEmptyBodyInterceptorProvider;

  private Provider<VersionCheckInterceptor> providesVersionCheckInterceptorProvider;

  /**
   * HostSelectionInterceptor comes from the utils package, not the data.interceptors package that
   * holds the other three interceptor types.
   */
  private Provider<HostSelectionInterceptor> providesHostSelectionInterceptorProvider;

  /**
   * Holds the RxErrorHandlingCallAdapterFactory from the utils package. The Retrofit providers
   * above sit next to it, but their code is not part of this class.
   */
  private Provider<RxErrorHandlingCallAdapterFactory> providesErrorHandlerCallAdapterProvider;

  /**
   * The second Retrofit provider, which shares its type with providesCleanRetrofitProvider.
   */
  private Provider<Retrofit> providesTokenRetrofitProvider;

  /**
   * Provides UserDataStorage from the data.storage package, the same package as SessionHelper.
   */
  private Provider<UserDataStorage> providesUserDataStorageProvider;

  /**
   * Typed by the concrete UnauthorizedHandler class, so at most one field of that type is needed
   * to tell bindings apart.
   */
  private Provider<UnauthorizedHandler> providesChatUnauthorizedHandlerProvider;

  private Provider<OkHttpClient> providesChatOkHttpProvider;

  /**
   * The third OkHttpClient provider, kept apart from the clean, chat and web socket clients only
   * by its field.
   */
  private Provider<OkHttpClient> providesPicassoOkHttpProvider;

  /**
   * Provides the Picasso image loader, the only Picasso-typed field here.
   */
  private Provider<Picasso> providesPicassoProvider;

  private Provider<PublishShortcutsHandler> publishShortcutsHandlerProvider;

  /**
   * Holds okhttp3.Cache written with its full name, because only Interceptor and OkHttpClient are
   * imported from okhttp3.
   */
  private Provider<okhttp3.Cache> providesPicassoDiskCacheProvider;

  /**
   * The fourth OkHttpClient provider.
   */
  private Provider<OkHttpClient> providesWebSocketOkHttpProvider;

  private Provider<SessionHelper> sessionHelperProvider;

  /**
   * Provides WebSocketsHolder from the chat package.
   */
  private Provider<WebSocketsHolder> providesWebSocketsHolderProvider;

  /**
   * The Room database. The three DAO providers, for contacts, document files and chat messages,
   * are separate fields.
   */
  private Provider<MediciDatabase> providesMediciDatabaseProvider;

  private Provider<ContactsDao> providesContactsDaoProvider;

  /**
   * Holds the handler for chat updates that arrive over the web socket, per the use case package
   * it belongs to.
   */
  private Provider<UpdateChatFromWsHandler> updateChatFromWsHandlerProvider;

  private Provider<VersionMonitor> versionMonitorProvider;

  private Provider<SendInvitesHandler> sendInvitesHandlerProvider;

  private Provider<UpdateLocalChatHandler> updateLocalChatHandlerProvider;

  private Provider<UpdateLastMessagesHandler> updateLastMessagesHandlerProvider;

  private Provider<RefreshTokenHandler> refreshTokenHandlerProvider;

  private Provider<RatingMessageHandler> ratingMessageHandlerProvider;

  private Provider<RatingsViewModel> ratingsViewModelProvider;

  /**
   * Supplies ScheduledMessageModel from data.models. The scheduled message view model provider is
   * declared right after it.
   */
  private Provider<ScheduledMessageModel> scheduledMessageModelProvider;

  private Provider<ScheduledMessageViewModel> scheduledMessageViewModelProvider;

  private Provider<StartViewModel> startViewModelProvider;

  private Provider<StartChatHandler> startChatHandlerProvider;

  private Provider<SpecialtiesHandler> specialtiesHandlerProvider;

  private Provider<RegistrationDataCheckHandler> registrationDataCheckHandlerProvider;

  private Provider<SearchIcdCodesHandler> searchIcdCodesHandlerProvider;

  private Provider<SendTwilioExceptionHandler> sendTwilioExceptionHandlerProvider;

  private Provider<SendPrescriptionMessageHandler> sendPrescriptionMessageHandlerProvider;

  private Provider<UploadPrescriptionHandler> uploadPrescriptionHandlerProvider;

  private Provider<SendCallStatsHandler> sendCallStatsHandlerProvider;

  /**
   * The Twilio call session wrapper. twilioCallWrapperProvider, two fields down, is a separate
   * binding of a different type.
   */
  private Provider<TwilioCallSessionWrapper> providesTwilioCallSessionWrapperProvider;

  private Provider<TwilioCallWrapper> twilioCallWrapperProvider;

  private Provider<ResetPasswordHandler> resetPasswordHandlerProvider;

  private Provider<ResetPasswordViewModel> resetPasswordViewModelProvider;

  private Provider<RenameChatHandler> renameChatHandlerProvider;

  private Provider<RemoveParticipantHandler> removeParticipantHandlerProvider;

  private Provider<ReferralHandler> referralHandlerProvider;

  private Provider<ReferralViewModel> referralViewModelProvider;

  private Provider<RegistrationHandler> registrationHandlerProvider;

  private Provider<RequestVerificationCodeHandler> requestVerificationCodeHandlerProvider;

  private Provider<ViewNotificationHandler> viewNotificationHandlerProvider;

  private Provider<ReadNotificationHandler> readNotificationHandlerProvider;

  private Provider<SubmitPollHandler> submitPollHandlerProvider;

  private Provider<ReadInterstitialHandler> readInterstitialHandlerProvider;

  private Provider<SearchForPractitionersHandler> searchForPractitionersHandlerProvider;

  private Provider<ReportAnIssueHandler> reportAnIssueHandlerProvider;

  private Provider<ReportAnIssueViewModel> reportAnIssueViewModelProvider;

  private Provider<UpdatePushTokenHandler> updatePushTokenHandlerProvider;

  private Provider<SendPatientUploadRequestHandler> sendPatientUploadRequestHandlerProvider;

  private Provider<UploadPatientsStatusViewModel> uploadPatientsStatusViewModelProvider;

  private Provider<ReviewConsultInfoViewModel> reviewConsultInfoViewModelProvider;

  /**
   * The document files DAO, declared far from the contacts DAO. Field order here groups by use,
   * not by type.
   */
  private Provider<DocumentFilesDao> providesDocumentFilesDaoProvider;

  private Provider<UploadDocumentHandler> uploadDocumentHandlerProvider;

  private Provider<SendInvitationHandler> sendInvitationHandlerProvider;

  private Provider<ReplyToInvitationHandler> replyToInvitationHandlerProvider;

  private Provider<ReceivedInvitesViewModel> receivedInvitesViewModelProvider;

  private Provider<SentInvitesViewModel> sentInvitesViewModelProvider;

  /**
   * The chat messages DAO, the third DAO provider next to contacts and document files.
   */
  private Provider<ChatMessagesDao> providesChatMessagesDaoProvider;

  private Provider<SetLanguageViewModel> setLanguageViewModelProvider;

  private Provider<SavePrescribeCredentialsHandler> savePrescribeCredentialsHandlerProvider;

  private Provider<StartSupportChatHandler> startSupportChatHandlerProvider;

  private Provider<RegistrationNpiViewModel> registrationNpiViewModelProvider;

  private Provider<RegistrationMobileNumberViewModel> registrationMobileNumberViewModelProvider;

  private Provider<RegistrationVerificationCodeViewModel> registrationVerificationCodeViewModelProvider;

  /**
   * VerificationComposer sits among the registration view model providers but is not a view model
   * type.
   */
  private Provider<VerificationComposer> verificationComposerProvider;

  private Provider<RegistrationNameViewModel> registrationNameViewModelProvider;

  private Provider<RegistrationPasswordViewModel> registrationPasswordViewModelProvider;

  private Provider<RegistrationAgreementsViewModel> registrationAgreementsViewModelProvider;

  private Provider<RegistrationStaffSpecialtiesViewModel> registrationStaffSpecialtiesViewModelProvider;

  private Provider<RegistrationSpecialtySelectionViewModel> registrationSpecialtySelectionViewModelProvider;

  private Provider<RegistrationNpiClaimProfileViewModel> registrationNpiClaimProfileViewModelProvider;

  private Provider<RegistrationPracticeLocationViewModel> registrationPracticeLocationViewModelProvider;

  private Provider<RegistrationSearchClaimProfileViewModel> registrationSearchClaimProfileViewModelProvider;

  private Provider<RegistrationTypeViewModel> registrationTypeViewModelProvider;

  private Provider<RegistrationActivityViewModel> registrationActivityViewModelProvider;

  private Provider<RegistrationEmailViewModel> registrationEmailViewModelProvider;

  private Provider<UpdateNameHandler> updateNameHandlerProvider;

  private Provider<UpdateEmailHandler> updateEmailHandlerProvider;

  private Provider<StripeRequirementsViewModel> stripeRequirementsViewModelProvider;

  private Provider<ThreeDSecureViewModel> threeDSecureViewModelProvider;

  private Provider<TriggerStripeFixHandler> triggerStripeFixHandlerProvider;

  private Provider<UpdatePhoneNumberHandler> updatePhoneNumberHandlerProvider;

  private Provider<UpdateLanguageHandler> updateLanguageHandlerProvider;

  private Provider<UpdateAutoTranslateHandler> updateAutoTranslateHandlerProvider;

  private Provider<UpdateLocationHandler> updateLocationHandlerProvider;

  private Provider<UpdateMissingInfoHandler> updateMissingInfoHandlerProvider;

  private Provider<SupportUserHandler> supportUserHandlerProvider;

  private Provider<UploadPictureHandler> uploadPictureHandlerProvider;

  private Provider<SetFavoritePaymentHandler> setFavoritePaymentHandlerProvider;

  private Provider<UpdateResponseTimeHandler> updateResponseTimeHandlerProvider;

  private Provider<UpdatePersonalSummaryHandler> updatePersonalSummaryHandlerProvider;

  private Provider<UpdatePricingSummaryHandler> updatePricingSummaryHandlerProvider;

  private Provider<UpdateAwayMessageHandler> updateAwayMessageHandlerProvider;

  private Provider<UpdateSpecialtyHandler> updateSpecialtyHandlerProvider;

  private Provider<SpecialtyHandler> specialtyHandlerProvider;

  private Provider<UpdatePractitionerHandler> updatePractitionerHandlerProvider;

  private Provider<UpdateConsultRateHandler> updateConsultRateHandlerProvider;

  private Provider<SendFlexibleRateHandler> sendFlexibleRateHandlerProvider;

  private Provider<UpdateFlexibleConsultRateHandler> updateFlexibleConsultRateHandlerProvider;

  private Provider<UpdateConsultRateViewModel> updateConsultRateViewModelProvider;

  private Provider<SaveTooltipShownHandler> saveTooltipShownHandlerProvider;

  private Provider<SetBaseRateAndSummaryHandler> setBaseRateAndSummaryHandlerProvider;

  private Provider<UpdateScheduledMessageHandler> updateScheduledMessageHandlerProvider;

  private Provider<ScheduleMessageHandler> scheduleMessageHandlerProvider;

  private Provider<SaveStoredParamHandler> saveStoredParamHandlerProvider;

  /**
   * Settings view model provider; it is one of the view model fields collected near the end of the
   * list.
   */
  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<TranslateTutorialViewModel> translateTutorialViewModelProvider;

  private Provider<StartDecisionViewModel> startDecisionViewModelProvider;

  /**
   * Last field. Like every Provider field here, it stays null until something assigns it.
   */
  private Provider<SpecialtySelectionViewModel> specialtySelectionViewModelProvider;

  /**
   * Private, so only code inside this class can call it. The thirteen module parameters are not
   * checked for null here.
   */
  private DaggerMediciComponent(AppModule appModuleParam,
      SerializationModule serializationModuleParam, NetModule netModuleParam,
      ApiModule apiModuleParam, CacheModule cacheModuleParam,
      InAppMessageModule inAppMessageModuleParam, ContactsModule contactsModuleParam,
      PlacesSearchModule placesSearchModuleParam, AnalyticsModule analyticsModuleParam,
      RoomModule roomModuleParam, BiometricModule biometricModuleParam,
      LocationModule locationModuleParam, AudioSwitchModule audioSwitchModuleParam) {

    // Only these two parameters are stored. The other eleven modules survive only as arguments to
    // the initialize calls below.
    this.appModule = appModuleParam;
    this.inAppMessageModule = inAppMessageModuleParam;
    // Starts the five initialize steps, which run in this fixed order. mediciComponent is already
    // set and both stored modules are assigned before the first step begins.
    initialize(appModuleParam, serializationModuleParam, netModuleParam, apiModuleParam, cacheModuleParam, inAppMessageModuleParam, contactsModuleParam, placesSearchModuleParam, analyticsModuleParam, roomModuleParam, biometricModuleParam, locationModuleParam, audioSwitchModuleParam);
    // Receives exactly the same thirteen arguments as the first step, so every step sees the same
    // module instances.
    initialize2(appModuleParam, serializationModuleParam, netModuleParam, apiModuleParam, cacheModuleParam, inAppMessageModuleParam, contactsModuleParam, placesSearchModuleParam, analyticsModuleParam, roomModuleParam, biometricModuleParam, locationModuleParam, audioSwitchModuleParam);
    initialize3(appModuleParam, serializationModuleParam, netModuleParam, apiModuleParam, cacheModuleParam, inAppMessageModuleParam, contactsModuleParam, placesSearchModuleParam, analyticsModuleParam, roomModuleParam, biometricModuleParam, locationModuleParam, audioSwitchModuleParam);
    initialize4(appModuleParam, serializationModuleParam, netModuleParam, apiModuleParam, cacheModuleParam, inAppMessageModuleParam, contactsModuleParam, placesSearchModuleParam, analyticsModuleParam, roomModuleParam, biometricModuleParam, locationModuleParam, audioSwitchModuleParam);
    // The fifth and last step. When it returns the constructor ends, and no further setup happens
    // in this class.
    initialize5(appModuleParam, serializationModuleParam, netModuleParam, apiModuleParam, cacheModuleParam, inAppMessageModuleParam, contactsModuleParam, placesSearchModuleParam, analyticsModuleParam, roomModuleParam, biometricModuleParam, locationModuleParam, audioSwitchModuleParam);
  }

  /**
   * Static entry point that returns a new Builder on every call. Nothing here caches or shares
   * builders between calls.
   */
  public static Builder builder() {
    return new Builder();
  }

}
