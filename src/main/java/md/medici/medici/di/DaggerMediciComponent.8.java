/*
 * Wires the providers behind the app's screens: repository and module providers feed use-case
 * handler providers, and those feed view-model factories, so data moves from API repositories and
 * local models through handlers up to view models. initialize4 is one stage of this wiring, and it
 * stores every provider it builds in a field for later statements and callers to read. Providers
 * wrapped in DoubleCheck hand out one shared instance for the life of the component, while bare
 * factory providers build a new object on each get. Each provider that initialize4 reads must
 * already be assigned when that statement runs, because every create call captures the reference
 * it is handed at that moment.
 */
package md.medici.medici.di;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import md.medici.medici.analytics.AnalyticsHandler;
import md.medici.medici.chat.group.GroupDetailsViewModel_Factory;
import md.medici.medici.chat.group.GroupNameViewModel_Factory;
import md.medici.medici.chat.scheduledMessage.ScheduledMessageViewModel_Factory;
import md.medici.medici.data.models.AvailabilityModel;
import md.medici.medici.data.models.ChatMessagesModel;
import md.medici.medici.data.models.ChatsModel;
import md.medici.medici.data.models.ConsultationsModel;
import md.medici.medici.data.models.ContactsModel;
import md.medici.medici.data.models.DashboardModel;
import md.medici.medici.data.models.DashboardModel_Factory;
import md.medici.medici.data.models.ScheduledMessageModel_Factory;
import md.medici.medici.data.useCases.chat.AvatarsHandler;
import md.medici.medici.data.useCases.chat.ChangeChatAdminHandler;
import md.medici.medici.data.useCases.chat.ChangeChatAdminHandler_Factory;
import md.medici.medici.data.useCases.chat.ChatDetailsHandler;
import md.medici.medici.data.useCases.chat.DeleteChatHandler;
import md.medici.medici.data.useCases.chat.DeleteChatHandler_Factory;
import md.medici.medici.data.useCases.chat.DeleteScheduledMessageHandler;
import md.medici.medici.data.useCases.chat.DeleteScheduledMessageHandler_Factory;
import md.medici.medici.data.useCases.chat.GetScheduledMessageHandler_Factory;
import md.medici.medici.data.useCases.chat.LeaveChatHandler_Factory;
import md.medici.medici.data.useCases.chat.MuteChatHandler_Factory;
import md.medici.medici.data.useCases.chat.RemoveParticipantHandler_Factory;
import md.medici.medici.data.useCases.chat.RenameChatHandler_Factory;
import md.medici.medici.data.useCases.chat.ScheduleMessageHandler_Factory;
import md.medici.medici.data.useCases.chat.UpdateScheduledMessageHandler_Factory;
import md.medici.medici.data.useCases.commissions.CalculateFeeShareHandler;
import md.medici.medici.data.useCases.commissions.CalculateFeeShareHandler_Factory;
import md.medici.medici.data.useCases.consultations.ConsultationNotesHandler;
import md.medici.medici.data.useCases.consultations.ConsultationNotesHandler_Factory;
import md.medici.medici.data.useCases.consultations.ConsultationsHistoryHandler;
import md.medici.medici.data.useCases.consultations.ConsultationsHistoryHandler_Factory;
import md.medici.medici.data.useCases.consultations.GetConsultationHandler;
import md.medici.medici.data.useCases.contacts.AddContactHandler;
import md.medici.medici.data.useCases.contacts.AddContactHandler_Factory;
import md.medici.medici.data.useCases.contacts.ContactsHandler;
import md.medici.medici.data.useCases.contacts.FetchContactHandler;
import md.medici.medici.data.useCases.contacts.FetchContactHandler_Factory;
import md.medici.medici.data.useCases.contacts.LinkToPractitionerHandler_Factory;
import md.medici.medici.data.useCases.customRates.SendFlexibleRateHandler_Factory;
import md.medici.medici.data.useCases.customRates.SetBaseRateAndSummaryHandler_Factory;
import md.medici.medici.data.useCases.dashboard.FetchDashboardHandler;
import md.medici.medici.data.useCases.dashboard.FetchDashboardHandler_Factory;
import md.medici.medici.data.useCases.documents.DocumentDisplayHandler;
import md.medici.medici.data.useCases.documents.DocumentDisplayHandler_Factory;
import md.medici.medici.data.useCases.ehr.GetAllergiesHandler;
import md.medici.medici.data.useCases.ehr.GetAllergiesHandler_Factory;
import md.medici.medici.data.useCases.ehr.GetConditionsHandler;
import md.medici.medici.data.useCases.ehr.GetConditionsHandler_Factory;
import md.medici.medici.data.useCases.ehr.GetMedicationsHandler;
import md.medici.medici.data.useCases.ehr.GetMedicationsHandler_Factory;
import md.medici.medici.data.useCases.files.DeleteDocumentHandler;
import md.medici.medici.data.useCases.files.DeleteDocumentHandler_Factory;
import md.medici.medici.data.useCases.files.DocumentInfoHandler;
import md.medici.medici.data.useCases.files.DocumentsHandler;
import md.medici.medici.data.useCases.files.DocumentsHandler_Factory;
import md.medici.medici.data.useCases.files.DownloadDocumentHandler;
import md.medici.medici.data.useCases.icdCodes.SearchIcdCodesHandler_Factory;
import md.medici.medici.data.useCases.insurance.InsuranceCardsHandler_Factory;
import md.medici.medici.data.useCases.location.AddressForLocationHandler;
import md.medici.medici.data.useCases.location.AddressForLocationHandler_Factory;
import md.medici.medici.data.useCases.location.CurrentLocationHandler;
import md.medici.medici.data.useCases.location.CurrentLocationHandler_Factory;
import md.medici.medici.data.useCases.location.GetCurrentStateHandler;
import md.medici.medici.data.useCases.location.GetCurrentStateHandler_Factory;
import md.medici.medici.data.useCases.onboarded.GetOnboardedPatientsHandler_Factory;
import md.medici.medici.data.useCases.patients.GetPatientHandler;
import md.medici.medici.data.useCases.patients.GetPatientHandler_Factory;
import md.medici.medici.data.useCases.patients.UpdateMissingInfoHandler_Factory;
import md.medici.medici.data.useCases.payment.AddBankAccountHandler;
import md.medici.medici.data.useCases.payment.AddBankAccountHandler_Factory;
import md.medici.medici.data.useCases.payment.GenerateBankAccountTokenHandler;
import md.medici.medici.data.useCases.payment.GenerateBankAccountTokenHandler_Factory;
import md.medici.medici.data.useCases.payment.TriggerStripeFixHandler_Factory;
import md.medici.medici.data.useCases.payment.UpdateConsultRateHandler_Factory;
import md.medici.medici.data.useCases.pets.GetPetsHandler_Factory;
import md.medici.medici.data.useCases.pharmacy.GetPharmaciesHandler_Factory;
import md.medici.medici.data.useCases.practices.GetManagedPracticeHandler;
import md.medici.medici.data.useCases.practitioners.ConsultationExportHandler;
import md.medici.medici.data.useCases.practitioners.ConsultationExportHandler_Factory;
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler;
import md.medici.medici.data.useCases.practitioners.FetchAvailabilitySettingsHandler;
import md.medici.medici.data.useCases.practitioners.FetchPractitionerHandler;
import md.medici.medici.data.useCases.practitioners.GetPractitionersCarouselHandler_Factory;
import md.medici.medici.data.useCases.practitioners.UpdateAwayMessageHandler_Factory;
import md.medici.medici.data.useCases.practitioners.UpdateResponseTimeHandler_Factory;
import md.medici.medici.data.useCases.referral.ReferralHandler_Factory;
import md.medici.medici.data.useCases.reporting.ReportAnIssueHandler_Factory;
import md.medici.medici.data.useCases.translate.CheckAutoTranslateHandler;
import md.medici.medici.data.useCases.uploadPatients.SendPatientUploadRequestHandler_Factory;
import md.medici.medici.data.useCases.user.CurrentEmailAddressHandler;
import md.medici.medici.data.useCases.user.CurrentEmailAddressHandler_Factory;
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler;
import md.medici.medici.data.useCases.user.FetchHoldDurationHandler;
import md.medici.medici.data.useCases.user.FetchHoldDurationHandler_Factory;
import md.medici.medici.data.useCases.user.FetchParamsHandler;
import md.medici.medici.main.addDoctors.AddDoctorsViewModel;
import md.medici.medici.main.addDoctors.AddDoctorsViewModel_Factory;
import md.medici.medici.main.addDoctors.doctorsSearchResult.DoctorsSearchResultViewModel;
import md.medici.medici.main.addDoctors.doctorsSearchResult.DoctorsSearchResultViewModel_Factory;
import md.medici.medici.main.address.AddressViewModel;
import md.medici.medici.main.address.AddressViewModel_Factory;
import md.medici.medici.main.address.manualAddress.ManualAddressViewModel_Factory;
import md.medici.medici.main.contactProfile.doctor.DoctorProfileViewModel;
import md.medici.medici.main.contactProfile.doctor.DoctorProfileViewModel_Factory;
import md.medici.medici.main.contactProfile.patient.PatientProfileViewModel_Factory;
import md.medici.medici.main.contactProfile.patient.consults.PatientConsultsViewModel_Factory;
import md.medici.medici.main.contactProfile.patient.phi.HealthInformationViewModel_Factory;
import md.medici.medici.main.dashboard.DashboardViewModel;
import md.medici.medici.main.dashboard.DashboardViewModel_Factory;
import md.medici.medici.main.documentPreview.DocumentPreviewViewModel;
import md.medici.medici.main.documentPreview.DocumentPreviewViewModel_Factory;
import md.medici.medici.main.ePrescription.PrescriptionViewModel_Factory;
import md.medici.medici.main.endConsult.icdCodesSearch.IcdCodesSearchViewModel_Factory;
import md.medici.medici.main.endConsult.reviewConsultInfo.ReviewConsultInfoViewModel_Factory;
import md.medici.medici.main.helpAndSupport.HelpAndSupportViewModel_Factory;
import md.medici.medici.main.helpAndSupport.reportAnIssue.ReportAnIssueViewModel_Factory;
import md.medici.medici.main.interstitialBaseRate.BaseRateFragmentViewModel;
import md.medici.medici.main.interstitialBaseRate.BaseRateFragmentViewModel_Factory;
import md.medici.medici.main.interstitialBaseRate.InterstitialBaseRateViewModel_Factory;
import md.medici.medici.main.notifications.onboarded.OnboardedPatientsViewModel_Factory;
import md.medici.medici.main.pharmacy.PharmacyViewModel_Factory;
import md.medici.medici.main.referral.ReferralViewModel_Factory;
import md.medici.medici.main.settings.availability.AvailabilityViewModel;
import md.medici.medici.main.settings.availability.AvailabilityViewModel_Factory;
import md.medici.medici.main.settings.chatTranslation.ChatTranslationViewModel;
import md.medici.medici.main.settings.chatTranslation.ChatTranslationViewModel_Factory;
import md.medici.medici.main.settings.consultHistory.ConsultHistoryViewModel;
import md.medici.medici.main.settings.consultHistory.ConsultHistoryViewModel_Factory;
import md.medici.medici.main.settings.consultSummary.ConsultSummaryViewModel;
import md.medici.medici.main.settings.consultSummary.ConsultSummaryViewModel_Factory;
import md.medici.medici.main.settings.files.FilesViewModel;
import md.medici.medici.main.settings.files.FilesViewModel_Factory;
import md.medici.medici.main.settings.language.SetLanguageViewModel_Factory;
import md.medici.medici.main.settings.payment.bankAccount.BankAccountInfoViewModel;
import md.medici.medici.main.settings.payment.bankAccount.BankAccountInfoViewModel_Factory;
import md.medici.medici.main.settings.payment.bankAccount.BankAccountViewModel;
import md.medici.medici.main.settings.payment.bankAccount.BankAccountViewModel_Factory;
import md.medici.medici.main.settings.payment.billing.BillingInfoViewModel;
import md.medici.medici.main.settings.payment.billing.BillingInfoViewModel_Factory;
import md.medici.medici.main.settings.payment.card.CardInfoViewModel;
import md.medici.medici.main.settings.payment.card.CardInfoViewModel_Factory;
import md.medici.medici.main.settings.payment.consultRate.EditConsultRateViewModel;
import md.medici.medici.main.settings.payment.consultRate.EditConsultRateViewModel_Factory;
import md.medici.medici.main.settings.payment.consultRate.UpdateConsultRateViewModel_Factory;
import md.medici.medici.main.settings.payment.stripe.MissingStripeInfoFragmentViewModel_Factory;
import md.medici.medici.main.settings.responseTime.EditResponseTimeViewModel;
import md.medici.medici.main.settings.responseTime.EditResponseTimeViewModel_Factory;
import md.medici.medici.main.settings.uploadPatients.UploadPatientsStatusViewModel_Factory;
import md.medici.medici.utils.contacts.ContactsModule;
import md.medici.medici.utils.placesSearch.PlacesSearchModule;
import md.medici.medici.utils.placesSearch.PlacesSearchModule_ProvidePlacesSearchFactory;

/**
 * Implements MediciComponent by keeping one Provider field per binding, each assigned once during
 * setup and read by the factories of the types that depend on it.
 */
public final class DaggerMediciComponent implements MediciComponent {
  /**
   * Unscoped provider built from the payment repository and the profile model, so each get yields
   * a new handler; the bank-account view model factory reads it.
   */
  private Provider<AddBankAccountHandler> addBankAccountHandlerProvider;

  private Provider<AddContactHandler> addContactHandlerProvider;

  private Provider<AddDoctorsViewModel> addDoctorsViewModelProvider;

  private Provider<AddressForLocationHandler> addressForLocationHandlerProvider;

  private Provider<AddressViewModel> addressViewModelProvider;

  /**
   * Not assigned in initialize4, yet many of its view-model factories receive it, so it must
   * already hold a provider before that method runs.
   */
  private Provider<AnalyticsHandler> analyticsHandlerProvider;

  private Provider<AvailabilityModel> availabilityModelProvider;

  private Provider<AvailabilityViewModel> availabilityViewModelProvider;

  /**
   * Read by the group-details view model factory in initialize4 without being assigned there, so
   * it has to be set beforehand.
   */
  private Provider<AvatarsHandler> avatarsHandlerProvider;

  private Provider<BankAccountInfoViewModel> bankAccountInfoViewModelProvider;

  private Provider<BankAccountViewModel> bankAccountViewModelProvider;

  private Provider<BaseRateFragmentViewModel> baseRateFragmentViewModelProvider;

  private Provider<BillingInfoViewModel> billingInfoViewModelProvider;

  /**
   * Combines the payment repository with the runtime cache and is handed to the consult-rate
   * editing view model right after it is built.
   */
  private Provider<CalculateFeeShareHandler> calculateFeeShareHandlerProvider;

  private Provider<CardInfoViewModel> cardInfoViewModelProvider;

  private Provider<ChangeChatAdminHandler> changeChatAdminHandlerProvider;

  /**
   * Both the mute-chat handler and the group-details view model receive this same reference, so it
   * must be assigned before initialize4 builds either of them.
   */
  private Provider<ChatDetailsHandler> chatDetailsHandlerProvider;

  private Provider<ChatMessagesModel> chatMessagesModelProvider;

  private Provider<ChatTranslationViewModel> chatTranslationViewModelProvider;

  private Provider<ChatsModel> chatsModelProvider;

  private Provider<CheckAutoTranslateHandler> checkAutoTranslateHandlerProvider;

  private Provider<ConsultHistoryViewModel> consultHistoryViewModelProvider;

  private Provider<ConsultSummaryViewModel> consultSummaryViewModelProvider;

  private Provider<ConsultationExportHandler> consultationExportHandlerProvider;

  private Provider<ConsultationNotesHandler> consultationNotesHandlerProvider;

  private Provider<ConsultationsHistoryHandler> consultationsHistoryHandlerProvider;

  /**
   * Shared by the history handler, the notes handler, the consult history, consult summary and
   * patient consults view models, so all of them draw from one provider.
   */
  private Provider<ConsultationsModel> consultationsModelProvider;

  private Provider<ContactsHandler> contactsHandlerProvider;

  private Provider<ContactsModel> contactsModelProvider;

  private Provider<CurrentEmailAddressHandler> currentEmailAddressHandlerProvider;

  private Provider<CurrentLocationHandler> currentLocationHandlerProvider;

  private Provider<CurrentPractitionerHandler> currentPractitionerHandlerProvider;

  private Provider<CurrentUserCountryHandler> currentUserCountryHandlerProvider;

  /**
   * Wrapped in DoubleCheck over the database provider, so the dashboard view model and the
   * fetch-dashboard handler receive the same DashboardModel instance.
   */
  private Provider<DashboardModel> dashboardModelProvider;

  private Provider<DashboardViewModel> dashboardViewModelProvider;

  private Provider<DeleteChatHandler> deleteChatHandlerProvider;

  private Provider<DeleteDocumentHandler> deleteDocumentHandlerProvider;

  private Provider<DeleteScheduledMessageHandler> deleteScheduledMessageHandlerProvider;

  private Provider<DoctorProfileViewModel> doctorProfileViewModelProvider;

  private Provider<DoctorsSearchResultViewModel> doctorsSearchResultViewModelProvider;

  private Provider<DocumentDisplayHandler> documentDisplayHandlerProvider;

  private Provider<DocumentInfoHandler> documentInfoHandlerProvider;

  private Provider<DocumentPreviewViewModel> documentPreviewViewModelProvider;

  private Provider<DocumentsHandler> documentsHandlerProvider;

  /**
   * Read by both the consultation export handler and the document preview view model in
   * initialize4, which does not assign it.
   */
  private Provider<DownloadDocumentHandler> downloadDocumentHandlerProvider;

  private Provider<EditConsultRateViewModel> editConsultRateViewModelProvider;

  private Provider<EditResponseTimeViewModel> editResponseTimeViewModelProvider;

  private Provider<FetchAvailabilitySettingsHandler> fetchAvailabilitySettingsHandlerProvider;

  /**
   * Assigned in initialize4 before the scheduled-message view model is built, then reused by the
   * doctor profile and patient profile view model factories further down.
   */
  private Provider<FetchContactHandler> fetchContactHandlerProvider;

  private Provider<FetchDashboardHandler> fetchDashboardHandlerProvider;

  private Provider<FetchHoldDurationHandler> fetchHoldDurationHandlerProvider;

  private Provider<FetchParamsHandler> fetchParamsHandlerProvider;

  private Provider<FetchPractitionerHandler> fetchPractitionerHandlerProvider;

  private Provider<FilesViewModel> filesViewModelProvider;

  private Provider<GenerateBankAccountTokenHandler> generateBankAccountTokenHandlerProvider;

  private Provider<GetAllergiesHandler> getAllergiesHandlerProvider;

  private Provider<GetConditionsHandler> getConditionsHandlerProvider;

  /**
   * The consult-rate editing view model reads this field, and initialize4 never assigns it, so its
   * value comes from earlier setup.
   */
  private Provider<GetConsultationHandler> getConsultationHandlerProvider;

  private Provider<GetCurrentStateHandler> getCurrentStateHandlerProvider;

  /**
   * Passed to both the card-info and the bank-account-info view model factories, which sit among
   * the first statements of initialize4.
   */
  private Provider<GetManagedPracticeHandler> getManagedPracticeHandlerProvider;

  private Provider<GetMedicationsHandler> getMedicationsHandlerProvider;

  /**
   * Built from the DoubleCheck-wrapped patient repository, so every handler it creates talks to
   * the same repository instance.
   */
  private Provider<GetPatientHandler> getPatientHandlerProvider;

  /**
   * Assigns providers for payment, address, pharmacy, consult-rate, history, files, group-chat,
   * settings, scheduled-message, ICD search, support, referral, document, dashboard, profile and
   * location screens. Statements run in dependency order: each provider is assigned before any
   * later statement passes it on. A factory keeps whatever reference the field held when create
   * was called, so a field assigned only after its consumer is built would stay null inside that
   * consumer.
   */
  private void initialize4(
      final AppModule appModuleParam,
      final SerializationModule serializationModuleParam,
      final NetModule netModuleParam,
      final ApiModule apiModuleParam,
      final CacheModule cacheModuleParam,
      final InAppMessageModule inAppMessageModuleParam,
      final ContactsModule contactsModuleParam,
      final PlacesSearchModule placesSearchModuleParam,
      final AnalyticsModule analyticsModuleParam,
      final RoomModule roomModuleParam,
      final BiometricModule biometricModuleParam,
      final LocationModule locationModuleParam,
      final AudioSwitchModule audioSwitchModuleParam) {

    // Unscoped, so each get builds a fresh CardInfoViewModel that pairs profile data with the
    // managed-practice lookup.
    this.cardInfoViewModelProvider =
        CardInfoViewModel_Factory.create(profileModelProvider, getManagedPracticeHandlerProvider);

    // Needs only the profile model, so it has no ordering constraint on other providers built in
    // this method.
    this.billingInfoViewModelProvider = BillingInfoViewModel_Factory.create(profileModelProvider);

    // Joins the parameter fetcher with the Stripe repository; it must be assigned here because the
    // bank-account view model below consumes it.
    this.generateBankAccountTokenHandlerProvider =
        GenerateBankAccountTokenHandler_Factory.create(
            fetchParamsHandlerProvider, provideStripeRepositoryProvider);

    // Uses the payment repository together with the profile model, and is also consumed by the
    // bank-account view model built next.
    this.addBankAccountHandlerProvider =
        AddBankAccountHandler_Factory.create(providePaymentRepositoryProvider, profileModelProvider);

    // Reads the token and add-account handler providers assigned in the two statements above;
    // placing this earlier would capture null for both.
    this.bankAccountViewModelProvider =
        BankAccountViewModel_Factory.create(
            profileModelProvider,
            updatePractitionerHandlerProvider,
            generateBankAccountTokenHandlerProvider,
            addBankAccountHandlerProvider,
            analyticsHandlerProvider);

    // Shares the same profile and managed-practice providers as the card-info view model, so both
    // screens read from identical sources.
    this.bankAccountInfoViewModelProvider =
        BankAccountInfoViewModel_Factory.create(profileModelProvider, getManagedPracticeHandlerProvider);

    // Not wrapped in DoubleCheck, so the module's provide method runs on every get. The address,
    // manual-address and add-doctors view models all read this one field.
    this.providePlacesSearchProvider =
        PlacesSearchModule_ProvidePlacesSearchFactory.create(
            placesSearchModuleParam, provideContextProvider);

    // Takes the context, the places-search provider assigned just above, and analytics.
    this.addressViewModelProvider =
        AddressViewModel_Factory.create(
            provideContextProvider, providePlacesSearchProvider, analyticsHandlerProvider);

    // DoubleCheck makes the repository built from the API module and Retrofit provider a single
    // shared instance, created on the first get and returned on every later one.
    this.providePharmacyRepositoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvidePharmacyRepositoryFactory.create(
                apiModuleParam, providesApiRetrofitProvider));

    // Depends only on the pharmacy repository, so every handler instance reaches the same shared
    // repository.
    this.getPharmaciesHandlerProvider =
        GetPharmaciesHandler_Factory.create(providePharmacyRepositoryProvider);

    this.pharmacyViewModelProvider =
        PharmacyViewModel_Factory.create(getPharmaciesHandlerProvider, analyticsHandlerProvider);

    // Reuses the places-search provider, so it must stay after its assignment at the top of the
    // address section.
    this.manualAddressViewModelProvider =
        ManualAddressViewModel_Factory.create(providePlacesSearchProvider, analyticsHandlerProvider);

    // Combines reading the current practitioner with updating it; the update-consult-rate view
    // model consumes it two statements later.
    this.updateConsultRateHandlerProvider =
        UpdateConsultRateHandler_Factory.create(
            currentPractitionerHandlerProvider, updatePractitionerHandlerProvider);

    // Sends flexible rates through the consultations repository rather than the practitioner
    // update path used by the handler above.
    this.sendFlexibleRateHandlerProvider =
        SendFlexibleRateHandler_Factory.create(provideConsultationsRepositoryProvider);

    // Reads both rate handlers assigned in the preceding two statements plus analytics.
    this.updateConsultRateViewModelProvider =
        UpdateConsultRateViewModel_Factory.create(
            updateConsultRateHandlerProvider, sendFlexibleRateHandlerProvider, analyticsHandlerProvider);

    // Its inputs are the payment repository and the runtime cache, so fee-share calculations can
    // draw on cached values.
    this.calculateFeeShareHandlerProvider =
        CalculateFeeShareHandler_Factory.create(
            providePaymentRepositoryProvider, provideRuntimeCacheProvider);

    // Needs the current practitioner, the fee-share handler just built, a consultation lookup and
    // analytics.
    this.editConsultRateViewModelProvider =
        EditConsultRateViewModel_Factory.create(
            currentPractitionerHandlerProvider,
            calculateFeeShareHandlerProvider,
            getConsultationHandlerProvider,
            analyticsHandlerProvider);

    // Writes the base rate through the practitioner update handler and the profile model; the
    // interstitial view model below depends on it.
    this.setBaseRateAndSummaryHandlerProvider =
        SetBaseRateAndSummaryHandler_Factory.create(
            updatePractitionerHandlerProvider, profileModelProvider);

    // Also receives the user data storage provider alongside the base-rate handler and analytics.
    this.interstitialBaseRateViewModelProvider =
        InterstitialBaseRateViewModel_Factory.create(
            setBaseRateAndSummaryHandlerProvider,
            providesUserDataStorageProvider,
            analyticsHandlerProvider);

    // Reads only the current practitioner and analytics, so it does not depend on the base-rate
    // handler above.
    this.baseRateFragmentViewModelProvider =
        BaseRateFragmentViewModel_Factory.create(
            currentPractitionerHandlerProvider, analyticsHandlerProvider);

    // Built here so that both the consult history view model and, much later, the patient consults
    // view model can reuse this same provider.
    this.consultationsHistoryHandlerProvider =
        ConsultationsHistoryHandler_Factory.create(
            provideConsultationsRepositoryProvider, consultationsModelProvider);

    // Receives the history handler and the consultations model that the handler itself was given,
    // plus app data storage.
    this.consultHistoryViewModelProvider =
        ConsultHistoryViewModel_Factory.create(
            providesAppDataStorageProvider,
            consultationsHistoryHandlerProvider,
            consultationsModelProvider);

    // Uses the same repository and model pair as the history handler.
    this.consultationNotesHandlerProvider =
        ConsultationNotesHandler_Factory.create(
            provideConsultationsRepositoryProvider, consultationsModelProvider);

    // Chains onto the download-document handler provider, so exported consultations pass through
    // that handler.
    this.consultationExportHandlerProvider =
        ConsultationExportHandler_Factory.create(
            provideConsultationsRepositoryProvider, downloadDocumentHandlerProvider);

    // Combines notes, export and the shared consultations model; all three must be assigned before
    // this line.
    this.consultSummaryViewModelProvider =
        ConsultSummaryViewModel_Factory.create(
            consultationNotesHandlerProvider,
            consultationExportHandlerProvider,
            consultationsModelProvider);

    // Pairs the files repository with the runtime cache, while the delete handler below uses only
    // the repository.
    this.documentsHandlerProvider =
        DocumentsHandler_Factory.create(provideFilesRepositoryProvider, provideRuntimeCacheProvider);

    this.deleteDocumentHandlerProvider =
        DeleteDocumentHandler_Factory.create(provideFilesRepositoryProvider);

    // Also reads the upload-document handler provider, which initialize4 does not assign, so it
    // must be set beforehand.
    this.filesViewModelProvider =
        FilesViewModel_Factory.create(
            documentsHandlerProvider,
            deleteDocumentHandlerProvider,
            uploadDocumentHandlerProvider,
            analyticsHandlerProvider);

    // Takes five providers, including the chat-details handler and the local chat update handler,
    // which several other chat handlers here also share.
    this.muteChatHandlerProvider =
        MuteChatHandler_Factory.create(
            provideGroupChatRepositoryProvider,
            chatDetailsHandlerProvider,
            updateLocalChatHandlerProvider,
            chatsModelProvider,
            providesAppDataStorageProvider);

    // Uses the group chat repository, the local chat updater and app data storage, but not the
    // chats model.
    this.leaveChatHandlerProvider =
        LeaveChatHandler_Factory.create(
            provideGroupChatRepositoryProvider,
            updateLocalChatHandlerProvider,
            providesAppDataStorageProvider);

    // Unlike the other group-chat handlers, it is built from the chat repository provider rather
    // than the group chat repository.
    this.changeChatAdminHandlerProvider = ChangeChatAdminHandler_Factory.create(provideChatRepoProvider);

    // Needs the group chat repository and the local chat updater, the same pair the leave-chat
    // handler starts from.
    this.removeParticipantHandlerProvider =
        RemoveParticipantHandler_Factory.create(
            provideGroupChatRepositoryProvider, updateLocalChatHandlerProvider);

    // Also receives the inbox model, so deleting a chat can involve both the chats model and the
    // inbox model.
    this.deleteChatHandlerProvider =
        DeleteChatHandler_Factory.create(
            provideGroupChatRepositoryProvider, chatsModelProvider, inboxModelProvider);

    // Takes twelve providers in a fixed order. The five chat handlers built in the statements just
    // above (mute, leave, change admin, remove participant and delete) must all be assigned first
    // or this factory would hold nulls.
    this.groupDetailsViewModelProvider =
        GroupDetailsViewModel_Factory.create(
            providesAppDataStorageProvider,
            contactsModelProvider,
            profileModelProvider,
            chatsModelProvider,
            chatMessagesModelProvider,
            avatarsHandlerProvider,
            chatDetailsHandlerProvider,
            muteChatHandlerProvider,
            leaveChatHandlerProvider,
            changeChatAdminHandlerProvider,
            removeParticipantHandlerProvider,
            deleteChatHandlerProvider);

    // Rename goes through the group chat repository, the chats model and the local chat updater.
    this.renameChatHandlerProvider =
        RenameChatHandler_Factory.create(
            provideGroupChatRepositoryProvider, chatsModelProvider, updateLocalChatHandlerProvider);

    // The group-name view model's only dependency is the rename handler assigned above.
    this.groupNameViewModelProvider = GroupNameViewModel_Factory.create(renameChatHandlerProvider);

    // Uses the practitioners repository and the profile model, the same pair the away-message
    // handler receives below.
    this.updateResponseTimeHandlerProvider =
        UpdateResponseTimeHandler_Factory.create(
            providePractitionersRepositoryProvider, profileModelProvider);

    // Reads the response-time handler just built along with the profile, current practitioner and
    // analytics providers.
    this.editResponseTimeViewModelProvider =
        EditResponseTimeViewModel_Factory.create(
            profileModelProvider,
            currentPractitionerHandlerProvider,
            updateResponseTimeHandlerProvider,
            analyticsHandlerProvider);

    // Built from the same two providers as the response-time handler, but feeds the availability
    // view model instead.
    this.updateAwayMessageHandlerProvider =
        UpdateAwayMessageHandler_Factory.create(
            providePractitionersRepositoryProvider, profileModelProvider);

    // Also reads the availability-settings fetch provider, which initialize4 does not assign.
    this.availabilityViewModelProvider =
        AvailabilityViewModel_Factory.create(
            profileModelProvider,
            fetchAvailabilitySettingsHandlerProvider,
            updateAwayMessageHandlerProvider,
            analyticsHandlerProvider);

    // Reads the auto-translate check and update providers, neither of which is assigned within
    // initialize4.
    this.chatTranslationViewModelProvider =
        ChatTranslationViewModel_Factory.create(
            provideContextProvider,
            profileModelProvider,
            checkAutoTranslateHandlerProvider,
            updateAutoTranslateHandlerProvider,
            analyticsHandlerProvider);

    // Mirrors the chat translation wiring, with the language update handler in place of the
    // translate handlers.
    this.setLanguageViewModelProvider =
        SetLanguageViewModel_Factory.create(
            provideContextProvider,
            profileModelProvider,
            updateLanguageHandlerProvider,
            analyticsHandlerProvider);

    // The onboarded-patients query depends only on the practitioners repository.
    this.getOnboardedPatientsHandlerProvider =
        GetOnboardedPatientsHandler_Factory.create(providePractitionersRepositoryProvider);

    this.onboardedPatientsViewModelProvider =
        OnboardedPatientsViewModel_Factory.create(getOnboardedPatientsHandlerProvider);

    // Only the payment repository goes into the Stripe fix handler; the missing-info view model
    // below consumes it.
    this.triggerStripeFixHandlerProvider =
        TriggerStripeFixHandler_Factory.create(providePaymentRepositoryProvider);

    // Combines the profile model, the practitioner updater and the Stripe fix handler just
    // assigned.
    this.missingStripeInfoFragmentViewModelProvider =
        MissingStripeInfoFragmentViewModel_Factory.create(
            profileModelProvider, updatePractitionerHandlerProvider, triggerStripeFixHandlerProvider);

    // DoubleCheck over the database provider gives a single ScheduledMessageModel. Six consumers
    // below (four scheduled-message handlers, the scheduled-message view model and the
    // review-consult view model) therefore share that one instance.
    this.scheduledMessageModelProvider =
        DoubleCheck.provider(ScheduledMessageModel_Factory.create(providesMediciDatabaseProvider));

    // Scheduling also reads the profile model, which the get and delete handlers below do not
    // take.
    this.scheduleMessageHandlerProvider =
        ScheduleMessageHandler_Factory.create(
            provideGroupChatRepositoryProvider,
            profileModelProvider,
            scheduledMessageModelProvider);

    // Reads through the group chat repository and the shared scheduled-message model.
    this.getScheduledMessageHandlerProvider =
        GetScheduledMessageHandler_Factory.create(
            provideGroupChatRepositoryProvider, scheduledMessageModelProvider);

    // Takes the same three providers as the schedule handler, in the same order.
    this.updateScheduledMessageHandlerProvider =
        UpdateScheduledMessageHandler_Factory.create(
            provideGroupChatRepositoryProvider,
            profileModelProvider,
            scheduledMessageModelProvider);

    // Needs only the repository and the shared model, like the get handler.
    this.deleteScheduledMessageHandlerProvider =
        DeleteScheduledMessageHandler_Factory.create(
            provideGroupChatRepositoryProvider, scheduledMessageModelProvider);

    // Assigned here because the scheduled-message view model next consumes it. The doctor and
    // patient profile factories later reuse this same field.
    this.fetchContactHandlerProvider =
        FetchContactHandler_Factory.create(
            provideInvitationsRepositoryProvider, contactsModelProvider);

    // Takes eight providers; the four scheduled-message handlers, the shared model and the contact
    // fetcher must all be assigned above it.
    this.scheduledMessageViewModelProvider =
        ScheduledMessageViewModel_Factory.create(
            provideContextProvider,
            profileModelProvider,
            scheduleMessageHandlerProvider,
            scheduledMessageModelProvider,
            getScheduledMessageHandlerProvider,
            updateScheduledMessageHandlerProvider,
            deleteScheduledMessageHandlerProvider,
            fetchContactHandlerProvider);

    // Another DoubleCheck-wrapped repository built from the API module and Retrofit provider, so
    // ICD searches share one repository instance.
    this.provideIcdCodesRepositoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideIcdCodesRepositoryFactory.create(
                apiModuleParam, providesApiRetrofitProvider));

    this.searchIcdCodesHandlerProvider =
        SearchIcdCodesHandler_Factory.create(provideIcdCodesRepositoryProvider);

    // Receives the search handler and app data storage.
    this.icdCodesSearchViewModelProvider =
        IcdCodesSearchViewModel_Factory.create(
            searchIcdCodesHandlerProvider, providesAppDataStorageProvider);

    // Its only dependency is the scheduled-message model, so it sees the same singleton as the
    // scheduled-message screens.
    this.reviewConsultInfoViewModelProvider =
        ReviewConsultInfoViewModel_Factory.create(scheduledMessageModelProvider);

    // The help screen depends only on the current user country handler.
    this.helpAndSupportViewModelProvider =
        HelpAndSupportViewModel_Factory.create(currentUserCountryHandlerProvider);

    // Single shared reporting repository, created on first use.
    this.provideReportingRepositoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideReportingRepositoryFactory.create(
                apiModuleParam, providesApiRetrofitProvider));

    // The report handler needs the context as well as the reporting repository.
    this.reportAnIssueHandlerProvider =
        ReportAnIssueHandler_Factory.create(
            provideContextProvider, provideReportingRepositoryProvider);

    // Derives the email address from the current practitioner handler, and the report-an-issue
    // view model consumes it next.
    this.currentEmailAddressHandlerProvider =
        CurrentEmailAddressHandler_Factory.create(currentPractitionerHandlerProvider);

    this.reportAnIssueViewModelProvider =
        ReportAnIssueViewModel_Factory.create(
            provideContextProvider, reportAnIssueHandlerProvider, currentEmailAddressHandlerProvider);

    // The prescription view model needs nothing beyond the context provider.
    this.prescriptionViewModelProvider = PrescriptionViewModel_Factory.create(provideContextProvider);

    // Single shared referral repository, read only by the referral handler here.
    this.provideReferralRepositoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideReferralRepositoryFactory.create(
                apiModuleParam, providesApiRetrofitProvider));

    this.referralHandlerProvider = ReferralHandler_Factory.create(provideReferralRepositoryProvider);

    // Combines the referral handler with the profile model and analytics.
    this.referralViewModelProvider =
        ReferralViewModel_Factory.create(
            referralHandlerProvider, profileModelProvider, analyticsHandlerProvider);

    // Document display depends only on the context, so it can be built without any repository.
    this.documentDisplayHandlerProvider = DocumentDisplayHandler_Factory.create(provideContextProvider);

    // Reads the download and document-info providers, which initialize4 does not assign, together
    // with the display handler just built.
    this.documentPreviewViewModelProvider =
        DocumentPreviewViewModel_Factory.create(
            downloadDocumentHandlerProvider, documentInfoHandlerProvider, documentDisplayHandlerProvider);

    this.dashboardModelProvider =
        DoubleCheck.provider(DashboardModel_Factory.create(providesMediciDatabaseProvider));

    // Single shared dashboard repository; paired with the DoubleCheck dashboard model, so the
    // fetch handler writes into one model instance.
    this.provideDashboardRepositoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideDashboardRepositoryFactory.create(
                apiModuleParam, providesApiRetrofitProvider));

    // Must follow both the repository and model assignments above, since it captures both
    // references.
    this.fetchDashboardHandlerProvider =
        FetchDashboardHandler_Factory.create(
            provideDashboardRepositoryProvider, dashboardModelProvider);

    // Sees the same dashboard model instance as the fetch handler, because both read the
    // DoubleCheck-wrapped provider.
    this.dashboardViewModelProvider =
        DashboardViewModel_Factory.create(
            profileModelProvider,
            dashboardModelProvider,
            fetchDashboardHandlerProvider,
            currentPractitionerHandlerProvider,
            analyticsHandlerProvider);

    // Reads the contacts handler provider, which initialize4 does not assign, together with the
    // user repository.
    this.addContactHandlerProvider =
        AddContactHandler_Factory.create(provideUserRepositoryProvider, contactsHandlerProvider);

    // Derives the hold duration from fetched parameters and the runtime cache, and is handed to
    // the doctor profile view model next.
    this.fetchHoldDurationHandlerProvider =
        FetchHoldDurationHandler_Factory.create(
            fetchParamsHandlerProvider, provideRuntimeCacheProvider);

    // Takes thirteen providers. The add-contact, hold-duration and fetch-contact handlers must
    // already be assigned above; the chat launch, call launch, invitation reply and specialty
    // providers come from setup outside this method.
    this.doctorProfileViewModelProvider =
        DoctorProfileViewModel_Factory.create(
            fetchPractitionerHandlerProvider,
            addContactHandlerProvider,
            specialtyHandlerProvider,
            fetchHoldDurationHandlerProvider,
            availabilityModelProvider,
            provideContextProvider,
            contactsModelProvider,
            profileModelProvider,
            startChatHandlerProvider,
            launchChatActivityHandlerProvider,
            launchCallActivityHandlerProvider,
            replyToInvitationHandlerProvider,
            fetchContactHandlerProvider);

    // Single shared patient repository, reused below by the patient, allergies, conditions,
    // medications, link-to-practitioner and missing-info handlers.
    this.providePatientRepositoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvidePatientRepositoryFactory.create(
                apiModuleParam, providesApiRetrofitProvider));

    this.getPatientHandlerProvider = GetPatientHandler_Factory.create(providePatientRepositoryProvider);

    // Single shared pets repository, read only by the pets handler.
    this.providePetsRepositoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvidePetsRepositoryFactory.create(
                apiModuleParam, providesApiRetrofitProvider));

    this.getPetsHandlerProvider = GetPetsHandler_Factory.create(providePetsRepositoryProvider);

    // Single shared insurance repository, read only by the insurance-cards handler.
    this.provideInsuranceRepositoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideInsuranceRepositoryFactory.create(
                apiModuleParam, providesApiRetrofitProvider));

    this.insuranceCardsHandlerProvider =
        InsuranceCardsHandler_Factory.create(provideInsuranceRepositoryProvider);

    // Takes eleven providers. The patient, pets and insurance handlers built just above must be
    // assigned first, and the chat, call and invitation providers are shared with the doctor
    // profile factory.
    this.patientProfileViewModelProvider =
        PatientProfileViewModel_Factory.create(
            getPatientHandlerProvider,
            getPetsHandlerProvider,
            insuranceCardsHandlerProvider,
            provideContextProvider,
            profileModelProvider,
            contactsModelProvider,
            startChatHandlerProvider,
            launchChatActivityHandlerProvider,
            launchCallActivityHandlerProvider,
            replyToInvitationHandlerProvider,
            fetchContactHandlerProvider);

    // Reuses the history handler and consultations model assigned in the consult-history section,
    // so both screens share those providers.
    this.patientConsultsViewModelProvider =
        PatientConsultsViewModel_Factory.create(
            providesAppDataStorageProvider,
            consultationsModelProvider,
            consultationsHistoryHandlerProvider);

    // Each of the three health-record handlers pairs the shared patient repository with the
    // runtime cache.
    this.getAllergiesHandlerProvider =
        GetAllergiesHandler_Factory.create(
            providePatientRepositoryProvider, provideRuntimeCacheProvider);

    this.getConditionsHandlerProvider =
        GetConditionsHandler_Factory.create(
            providePatientRepositoryProvider, provideRuntimeCacheProvider);

    this.getMedicationsHandlerProvider =
        GetMedicationsHandler_Factory.create(
            providePatientRepositoryProvider, provideRuntimeCacheProvider);

    // Depends on all three health-record handlers, so it must follow them.
    this.healthInformationViewModelProvider =
        HealthInformationViewModel_Factory.create(
            getAllergiesHandlerProvider, getConditionsHandlerProvider, getMedicationsHandlerProvider);

    // Uses the profile model and the practitioners repository to send the upload request.
    this.sendPatientUploadRequestHandlerProvider =
        SendPatientUploadRequestHandler_Factory.create(
            profileModelProvider, providePractitionersRepositoryProvider);

    // Also reads the app provider and the upload-status handler provider, which initialize4 does
    // not assign.
    this.uploadPatientsStatusViewModelProvider =
        UploadPatientsStatusViewModel_Factory.create(
            provideAppProvider,
            profileModelProvider,
            getPatientUploadStatusHandlerProvider,
            sendPatientUploadRequestHandlerProvider);

    // Not wrapped in DoubleCheck, so the location module's provide method runs on each get.
    this.provideLocationProvider =
        LocationModule_ProvideLocationProviderFactory.create(locationModuleParam);

    this.currentLocationHandlerProvider = CurrentLocationHandler_Factory.create(provideLocationProvider);

    // Built from the location module and the context; the address-for-location handler below
    // consumes it.
    this.provideGeocoderProvider =
        LocationModule_ProvideGeocoderFactory.create(locationModuleParam, provideContextProvider);

    // Turns a location into an address using the app provider and the geocoder assigned just
    // above.
    this.addressForLocationHandlerProvider =
        AddressForLocationHandler_Factory.create(provideAppProvider, provideGeocoderProvider);

    // Combines the runtime cache with the practitioners repository.
    this.getPractitionersCarouselHandlerProvider =
        GetPractitionersCarouselHandler_Factory.create(
            provideRuntimeCacheProvider, providePractitionersRepositoryProvider);

    // Single shared tools repository, read only by the current-state handler.
    this.provideToolsRepositoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideToolsRepositoryFactory.create(
                apiModuleParam, providesApiRetrofitProvider));

    // Takes six providers. The current location, address lookup and tools repository must be
    // assigned above, so this statement has to stay after them.
    this.getCurrentStateHandlerProvider =
        GetCurrentStateHandler_Factory.create(
            providesAppDataStorageProvider,
            profileModelProvider,
            currentLocationHandlerProvider,
            addressForLocationHandlerProvider,
            provideToolsRepositoryProvider,
            provideAppProvider);

    // Reuses the location, address, places-search, carousel and current-state providers built
    // earlier in initialize4.
    this.addDoctorsViewModelProvider =
        AddDoctorsViewModel_Factory.create(
            currentLocationHandlerProvider,
            addressForLocationHandlerProvider,
            providePlacesSearchProvider,
            getPractitionersCarouselHandlerProvider,
            getCurrentStateHandlerProvider);

    // Needs both the patient and the practitioners repositories.
    this.linkToPractitionerHandlerProvider =
        LinkToPractitionerHandler_Factory.create(
            providePatientRepositoryProvider, providePractitionersRepositoryProvider);

    // Reads the provider-network model, practitioner search and contacts handler providers, which
    // initialize4 does not assign, along with the link handler built just above.
    this.doctorsSearchResultViewModelProvider =
        DoctorsSearchResultViewModel_Factory.create(
            contactsModelProvider,
            providerNetworkModelProvider,
            searchForPractitionersHandlerProvider,
            startChatHandlerProvider,
            launchChatActivityHandlerProvider,
            linkToPractitionerHandlerProvider,
            contactsHandlerProvider);

    // Built from the shared patient repository alone, as the last assignment in initialize4.
    this.updateMissingInfoHandlerProvider =
        UpdateMissingInfoHandler_Factory.create(providePatientRepositoryProvider);
  }
}
