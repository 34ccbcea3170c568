/*
 * Registers the app's ViewModel subclasses for dependency injection by pairing each view model's
 * Class object with a javax.inject.Provider that can make an instance of it. The provider fields
 * hold one provider per view model, and mapOfClassOfAndProviderOfViewModel reads them, together
 * with providers from static _Factory.create() calls, into a map keyed by class. A lookup by class
 * yields a provider, and an instance is made only when get() is called on it, so building the map
 * constructs no view model. The map method reads the fields as they stand at call time, so they
 * need to hold their providers before it runs.
 */
package md.medici.medici.di;

import androidx.lifecycle.ViewModel;
import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;
import md.medici.medici.MediciActivityViewModel;
import md.medici.medici.activity.WebViewViewModel;
import md.medici.medici.activity.WebViewViewModel_Factory;
import md.medici.medici.boarding.forgotpassword.ForgotPasswordViewModel;
import md.medici.medici.boarding.login.LoginViewModel;
import md.medici.medici.boarding.resetpassword.ResetPasswordViewModel;
import md.medici.medici.boarding.start.StartDecisionViewModel;
import md.medici.medici.boarding.start.StartViewModel;
import md.medici.medici.call.CallViewModel;
import md.medici.medici.chat.ChatViewModel;
import md.medici.medici.chat.composeNew.ComposeNewMessageViewModel;
import md.medici.medici.chat.contacts.createNewContact.CreateNewContactViewModel;
import md.medici.medici.chat.group.GroupDetailsViewModel;
import md.medici.medici.chat.group.GroupNameViewModel;
import md.medici.medici.chat.missingInfo.MissingInfoViewModel;
import md.medici.medici.chat.scheduledMessage.ScheduledMessageViewModel;
import md.medici.medici.datePicker.MonthPickerViewModel;
import md.medici.medici.datePicker.MonthPickerViewModel_Factory;
import md.medici.medici.linking.DynamicLinkingViewModel;
import md.medici.medici.main.MainViewModel;
import md.medici.medici.main.addDoctors.AddDoctorsViewModel;
import md.medici.medici.main.addDoctors.doctorsSearchResult.DoctorsSearchResultViewModel;
import md.medici.medici.main.address.AddressViewModel;
import md.medici.medici.main.address.manualAddress.ManualAddressViewModel;
import md.medici.medici.main.announcement.groups.AnnouncementGroupsViewModel;
import md.medici.medici.main.announcement.thread.AnnouncementThreadViewModel;
import md.medici.medici.main.contactProfile.doctor.DoctorProfileViewModel;
import md.medici.medici.main.contactProfile.patient.PatientProfileViewModel;
import md.medici.medici.main.contactProfile.patient.consults.PatientConsultsViewModel;
import md.medici.medici.main.contactProfile.patient.phi.HealthInformationViewModel;
import md.medici.medici.main.contacts.ContactsViewModel;
import md.medici.medici.main.contacts.contactList.ContactListViewModel;
import md.medici.medici.main.contacts.invite.InviteCodeViewModel;
import md.medici.medici.main.contacts.invite.book.ContactsBookViewModel;
import md.medici.medici.main.contacts.invite.name.InviteContactNameViewModel;
import md.medici.medici.main.contacts.pending.allInvites.received.ReceivedInvitesViewModel;
import md.medici.medici.main.contacts.pending.allInvites.sent.SentInvitesViewModel;
import md.medici.medici.main.contacts.providerNetwork.ProviderNetworkMembersViewModel;
import md.medici.medici.main.contacts.providerNetwork.ProviderNetworksViewModel;
import md.medici.medici.main.contacts.search.ContactsSearchViewModel;
import md.medici.medici.main.dashboard.DashboardViewModel;
import md.medici.medici.main.documentPreview.DocumentPreviewViewModel;
import md.medici.medici.main.documentPreview.image.ImagePreviewViewModel;
import md.medici.medici.main.documentPreview.image.ImagePreviewViewModel_Factory;
import md.medici.medici.main.documentPreview.pdf.PdfPreviewViewModel;
import md.medici.medici.main.documentPreview.pdf.PdfPreviewViewModel_Factory;
import md.medici.medici.main.documentPreview.video.VideoPreviewViewModel;
import md.medici.medici.main.documentPreview.video.VideoPreviewViewModel_Factory;
import md.medici.medici.main.ePrescription.PrescriptionViewModel;
import md.medici.medici.main.endConsult.EndConsultViewModel;
import md.medici.medici.main.endConsult.EndConsultViewModel_Factory;
import md.medici.medici.main.endConsult.consultNotes.ConsultNotesViewModel;
import md.medici.medici.main.endConsult.consultNotes.ConsultNotesViewModel_Factory;
import md.medici.medici.main.endConsult.cptCode.CptCodeViewModel;
import md.medici.medici.main.endConsult.cptCode.CptCodeViewModel_Factory;
import md.medici.medici.main.endConsult.icdCodes.IcdCodesViewModel;
import md.medici.medici.main.endConsult.icdCodes.IcdCodesViewModel_Factory;
import md.medici.medici.main.endConsult.icdCodesSearch.IcdCodesSearchViewModel;
import md.medici.medici.main.endConsult.reviewConsultInfo.ReviewConsultInfoViewModel;
import md.medici.medici.main.helpAndSupport.HelpAndSupportViewModel;
import md.medici.medici.main.helpAndSupport.reportAnIssue.ReportAnIssueViewModel;
import md.medici.medici.main.inbox.InboxSearchViewModel;
import md.medici.medici.main.inbox.InboxViewModel;
import md.medici.medici.main.interstitialBaseRate.BaseRateFragmentViewModel;
import md.medici.medici.main.interstitialBaseRate.InterstitialBaseRateViewModel;
import md.medici.medici.main.notifications.NotificationInboxViewModel;
import md.medici.medici.main.notifications.onboarded.OnboardedPatientsViewModel;
import md.medici.medici.main.pharmacy.PharmacyViewModel;
import md.medici.medici.main.poll.PollViewModel;
import md.medici.medici.main.referral.ReferralViewModel;
import md.medici.medici.main.settings.SettingsViewModel;
import md.medici.medici.main.settings.account.AccountViewModel;
import md.medici.medici.main.settings.availability.AvailabilityViewModel;
import md.medici.medici.main.settings.chatTranslation.ChatTranslationViewModel;
import md.medici.medici.main.settings.consultHistory.ConsultHistoryViewModel;
import md.medici.medici.main.settings.consultSummary.ConsultSummaryViewModel;
import md.medici.medici.main.settings.credentials.CredentialsViewModel;
import md.medici.medici.main.settings.ePrescribe.MainPrescribeViewModel;
import md.medici.medici.main.settings.ePrescribe.addPrescribeCredentials.AddPrescribeCredentialsViewModel;
import md.medici.medici.main.settings.files.FilesViewModel;
import md.medici.medici.main.settings.language.SetLanguageViewModel;
import md.medici.medici.main.settings.payment.PaymentViewModel;
import md.medici.medici.main.settings.payment.bankAccount.BankAccountInfoViewModel;
import md.medici.medici.main.settings.payment.bankAccount.BankAccountViewModel;
import md.medici.medici.main.settings.payment.billing.BillingInfoViewModel;
import md.medici.medici.main.settings.payment.card.CardInfoViewModel;
import md.medici.medici.main.settings.payment.card.CardViewModel;
import md.medici.medici.main.settings.payment.consultRate.EditConsultRateViewModel;
import md.medici.medici.main.settings.payment.consultRate.UpdateConsultRateViewModel;
import md.medici.medici.main.settings.payment.editPricingSummary.EditPricingSummaryViewModel;
import md.medici.medici.main.settings.payment.stripe.MissingStripeInfoFragmentViewModel;
import md.medici.medici.main.settings.payment.stripe.StripeRequirementsViewModel;
import md.medici.medici.main.settings.payment.threeDSecure.ThreeDSecureViewModel;
import md.medici.medici.main.settings.profile.ProfileViewModel;
import md.medici.medici.main.settings.profile.changePassword.newPassword.NewPasswordViewModel;
import md.medici.medici.main.settings.profile.editEmail.EditEmailViewModel;
import md.medici.medici.main.settings.profile.editPersonalSummary.EditPersonalSummaryViewModel;
import md.medici.medici.main.settings.profile.editPhoneNumber.EditPhoneNumberViewModel;
import md.medici.medici.main.settings.profile.editUserName.EditUserNameViewModel;
import md.medici.medici.main.settings.responseTime.EditResponseTimeViewModel;
import md.medici.medici.main.settings.uploadPatients.UploadPatientsStatusViewModel;
import md.medici.medici.ratings.RatingsViewModel;
import md.medici.medici.registration.RegistrationActivityViewModel;
import md.medici.medici.registration.RegistrationAgreementsViewModel;
import md.medici.medici.registration.RegistrationEmailViewModel;
import md.medici.medici.registration.RegistrationMobileNumberViewModel;
import md.medici.medici.registration.RegistrationNameViewModel;
import md.medici.medici.registration.RegistrationPasswordViewModel;
import md.medici.medici.registration.RegistrationVerificationCodeViewModel;
import md.medici.medici.registration.countryselection.CountrySelectionViewModel;
import md.medici.medici.registration.fragment.RegistrationNpiClaimProfileViewModel;
import md.medici.medici.registration.fragment.RegistrationNpiViewModel;
import md.medici.medici.registration.fragment.RegistrationPracticeLocationViewModel;
import md.medici.medici.registration.fragment.RegistrationSearchClaimProfileViewModel;
import md.medici.medici.registration.fragment.RegistrationSpecialtySelectionViewModel;
import md.medici.medici.registration.fragment.RegistrationStaffSpecialtiesViewModel;
import md.medici.medici.registration.fragment.RegistrationTypeViewModel;
import md.medici.medici.registration.postwizard.PostRegistrationWizardViewModel;
import md.medici.medici.registration.specialtyselection.SpecialtySelectionViewModel;
import md.medici.medici.translateTutorial.TranslateTutorialViewModel;
import md.medici.medici.viewModel.NoViewModel;
import md.medici.medici.viewModel.NoViewModel_Factory;

/**
 * Implements MediciComponent. Its provider fields are non-final and are declared in the same
 * relative order as their put calls in the map method, which makes a field and its entry easy to
 * match up when one is added.
 */
public final class DaggerMediciComponent implements MediciComponent {
  /**
   * Read for the first put in the chain, under InboxViewModel.class; whatever this field holds
   * when the map method runs is what the map stores.
   */
  private Provider<InboxViewModel> inboxViewModelProvider;

  /**
   * Second put, keyed by ComposeNewMessageViewModel.class; the raw cast at the put lets this
   * Provider<ComposeNewMessageViewModel> stand as a Provider<ViewModel>.
   */
  private Provider<ComposeNewMessageViewModel> composeNewMessageViewModelProvider;

  /**
   * Ninth put, under DynamicLinkingViewModel.class, right after the ThreeDSecureViewModel entry.
   */
  private Provider<DynamicLinkingViewModel> dynamicLinkingViewModelProvider;

  /**
   * Tenth put, under MediciActivityViewModel.class; an instance appears only when get() is called
   * on the provider taken from the map.
   */
  private Provider<MediciActivityViewModel> mediciActivityViewModelProvider;

  /**
   * Eleventh put, keyed by ChatViewModel.class.
   */
  private Provider<ChatViewModel> chatViewModelProvider;

  /**
   * Twelfth put, under CallViewModel.class; the entry after it, NoViewModel, comes from
   * NoViewModel_Factory.create() and reads no field.
   */
  private Provider<CallViewModel> callViewModelProvider;

  /**
   * Fourteenth put, keyed by CredentialsViewModel.class.
   */
  private Provider<CredentialsViewModel> credentialsViewModelProvider;

  /**
   * Fifteenth put, under CreateNewContactViewModel.class; nine other entries sit between this one
   * and ForgotPasswordViewModel in the chain.
   */
  private Provider<CreateNewContactViewModel> createNewContactViewModelProvider;

  /**
   * Twenty-fifth put, under ForgotPasswordViewModel.class; ResetPasswordViewModel follows it as
   * the twenty-sixth.
   */
  private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

  /**
   * Twenty-seventh put, keyed by LoginViewModel.class.
   */
  private Provider<LoginViewModel> loginViewModelProvider;

  /**
   * Thirty-fourth put, under CountrySelectionViewModel.class, directly after the
   * RegistrationAgreementsViewModel entry.
   */
  private Provider<CountrySelectionViewModel> countrySelectionViewModelProvider;

  /**
   * Thirty-sixth put, keyed by MainViewModel.class.
   */
  private Provider<MainViewModel> mainViewModelProvider;

  /**
   * Thirty-seventh put, under NotificationInboxViewModel.class.
   */
  private Provider<NotificationInboxViewModel> notificationInboxViewModelProvider;

  /**
   * Thirty-eighth put, keyed by PollViewModel.class.
   */
  private Provider<PollViewModel> pollViewModelProvider;

  /**
   * Thirty-ninth put, under InviteCodeViewModel.class; SettingsViewModel and ProfileViewModel
   * follow it as the fortieth and forty-first.
   */
  private Provider<InviteCodeViewModel> inviteCodeViewModelProvider;

  /**
   * Forty-second put, under AccountViewModel.class; this field and the eight after it, down to
   * addPrescribeCredentialsViewModelProvider, fill puts forty-two to fifty in declaration order.
   */
  private Provider<AccountViewModel> accountViewModelProvider;

  /**
   * Forty-third put, keyed by EditPersonalSummaryViewModel.class.
   */
  private Provider<EditPersonalSummaryViewModel> editPersonalSummaryViewModelProvider;

  /**
   * Forty-fourth put, keyed by EditPricingSummaryViewModel.class.
   */
  private Provider<EditPricingSummaryViewModel> editPricingSummaryViewModelProvider;

  /**
   * Forty-fifth put, keyed by EditUserNameViewModel.class.
   */
  private Provider<EditUserNameViewModel> editUserNameViewModelProvider;

  /**
   * Forty-sixth put, keyed by EditEmailViewModel.class.
   */
  private Provider<EditEmailViewModel> editEmailViewModelProvider;

  /**
   * Forty-seventh put, keyed by EditPhoneNumberViewModel.class.
   */
  private Provider<EditPhoneNumberViewModel> editPhoneNumberViewModelProvider;

  /**
   * Forty-eighth put, keyed by NewPasswordViewModel.class.
   */
  private Provider<NewPasswordViewModel> newPasswordViewModelProvider;

  /**
   * Forty-ninth put, keyed by MainPrescribeViewModel.class.
   */
  private Provider<MainPrescribeViewModel> mainPrescribeViewModelProvider;

  /**
   * Fiftieth put, keyed by AddPrescribeCredentialsViewModel.class, closing the run that began with
   * the account entry.
   */
  private Provider<AddPrescribeCredentialsViewModel> addPrescribeCredentialsViewModelProvider;

  /**
   * Fifty-first put, keyed by ContactsViewModel.class.
   */
  private Provider<ContactsViewModel> contactsViewModelProvider;

  /**
   * Fifty-second put, under ContactListViewModel.class; the next four puts are the provider
   * network, network member, received invite and sent invite view models.
   */
  private Provider<ContactListViewModel> contactListViewModelProvider;

  /**
   * Fifty-seventh put, keyed by InviteContactNameViewModel.class.
   */
  private Provider<InviteContactNameViewModel> inviteContactNameViewModelProvider;

  /**
   * Fifty-eighth put, keyed by ContactsBookViewModel.class.
   */
  private Provider<ContactsBookViewModel> contactsBookViewModelProvider;

  /**
   * Fifty-ninth put, under InboxSearchViewModel.class; the map is keyed by Class object, so this
   * never collides with the InboxViewModel key despite the shared name prefix.
   */
  private Provider<InboxSearchViewModel> inboxSearchViewModelProvider;

  /**
   * Sixtieth put, keyed by ContactsSearchViewModel.class.
   */
  private Provider<ContactsSearchViewModel> contactsSearchViewModelProvider;

  /**
   * Sixty-third put, under CardViewModel.class; PaymentViewModel and StripeRequirementsViewModel
   * come just before it as the sixty-first and sixty-second.
   */
  private Provider<CardViewModel> cardViewModelProvider;

  /**
   * Sixty-fourth put, keyed by CardInfoViewModel.class.
   */
  private Provider<CardInfoViewModel> cardInfoViewModelProvider;

  /**
   * Sixty-fifth put, keyed by BillingInfoViewModel.class.
   */
  private Provider<BillingInfoViewModel> billingInfoViewModelProvider;

  /**
   * Sixty-sixth put, keyed by BankAccountViewModel.class.
   */
  private Provider<BankAccountViewModel> bankAccountViewModelProvider;

  /**
   * Sixty-seventh put, keyed by BankAccountInfoViewModel.class.
   */
  private Provider<BankAccountInfoViewModel> bankAccountInfoViewModelProvider;

  /**
   * Sixty-eighth put, under AddressViewModel.class; PharmacyViewModel follows it as the
   * sixty-ninth.
   */
  private Provider<AddressViewModel> addressViewModelProvider;

  /**
   * Seventieth put, keyed by ManualAddressViewModel.class.
   */
  private Provider<ManualAddressViewModel> manualAddressViewModelProvider;

  /**
   * Seventy-second put, under EditConsultRateViewModel.class, right after
   * UpdateConsultRateViewModel at seventy-first.
   */
  private Provider<EditConsultRateViewModel> editConsultRateViewModelProvider;

  /**
   * Seventy-third put, keyed by InterstitialBaseRateViewModel.class.
   */
  private Provider<InterstitialBaseRateViewModel> interstitialBaseRateViewModelProvider;

  /**
   * Seventy-fourth put, under BaseRateFragmentViewModel.class; the next entry,
   * EndConsultViewModel, takes EndConsultViewModel_Factory.create() instead of a field.
   */
  private Provider<BaseRateFragmentViewModel> baseRateFragmentViewModelProvider;

  /**
   * Seventy-sixth put, keyed by ConsultHistoryViewModel.class.
   */
  private Provider<ConsultHistoryViewModel> consultHistoryViewModelProvider;

  /**
   * Seventy-seventh put, keyed by ConsultSummaryViewModel.class.
   */
  private Provider<ConsultSummaryViewModel> consultSummaryViewModelProvider;

  /**
   * Seventy-eighth put, under FilesViewModel.class; ConsultNotesViewModel follows as the
   * seventy-ninth, from its factory's create().
   */
  private Provider<FilesViewModel> filesViewModelProvider;

  /**
   * Eightieth put, keyed by GroupDetailsViewModel.class.
   */
  private Provider<GroupDetailsViewModel> groupDetailsViewModelProvider;

  /**
   * Eighty-first put, keyed by GroupNameViewModel.class.
   */
  private Provider<GroupNameViewModel> groupNameViewModelProvider;

  /**
   * Eighty-second put, keyed by EditResponseTimeViewModel.class.
   */
  private Provider<EditResponseTimeViewModel> editResponseTimeViewModelProvider;

  /**
   * Eighty-third put, keyed by AvailabilityViewModel.class.
   */
  private Provider<AvailabilityViewModel> availabilityViewModelProvider;

  /**
   * Eighty-fourth put, under ChatTranslationViewModel.class; SetLanguageViewModel follows as the
   * eighty-fifth.
   */
  private Provider<ChatTranslationViewModel> chatTranslationViewModelProvider;

  /**
   * Eighty-sixth put, keyed by OnboardedPatientsViewModel.class.
   */
  private Provider<OnboardedPatientsViewModel> onboardedPatientsViewModelProvider;

  /**
   * Eighty-seventh put, keyed by MissingStripeInfoFragmentViewModel.class.
   */
  private Provider<MissingStripeInfoFragmentViewModel> missingStripeInfoFragmentViewModelProvider;

  /**
   * Ninety-first put, under IcdCodesSearchViewModel.class; the CptCodeViewModel and
   * IcdCodesViewModel entries just before it use factory create() calls, so of those three only
   * this one reads a field.
   */
  private Provider<IcdCodesSearchViewModel> icdCodesSearchViewModelProvider;

  /**
   * Ninety-third put, keyed by HelpAndSupportViewModel.class.
   */
  private Provider<HelpAndSupportViewModel> helpAndSupportViewModelProvider;

  /**
   * Ninety-seventh put, under DocumentPreviewViewModel.class; the image, PDF and video preview
   * entries after it each take their own _Factory.create().
   */
  private Provider<DocumentPreviewViewModel> documentPreviewViewModelProvider;

  /**
   * Hundred-and-first put, under DashboardViewModel.class; MonthPickerViewModel follows it from
   * MonthPickerViewModel_Factory.create().
   */
  private Provider<DashboardViewModel> dashboardViewModelProvider;

  /**
   * Hundred-and-third put, keyed by DoctorProfileViewModel.class.
   */
  private Provider<DoctorProfileViewModel> doctorProfileViewModelProvider;

  /**
   * Hundred-and-fifth put, keyed by PatientConsultsViewModel.class, after the
   * PatientProfileViewModel entry.
   */
  private Provider<PatientConsultsViewModel> patientConsultsViewModelProvider;

  /**
   * Hundred-and-sixth put, keyed by HealthInformationViewModel.class.
   */
  private Provider<HealthInformationViewModel> healthInformationViewModelProvider;

  /**
   * Hundred-and-eighth put, keyed by AddDoctorsViewModel.class.
   */
  private Provider<AddDoctorsViewModel> addDoctorsViewModelProvider;

  /**
   * Hundred-and-ninth put, keyed by DoctorsSearchResultViewModel.class.
   */
  private Provider<DoctorsSearchResultViewModel> doctorsSearchResultViewModelProvider;

  /**
   * Hundred-and-tenth put, keyed by MissingInfoViewModel.class.
   */
  private Provider<MissingInfoViewModel> missingInfoViewModelProvider;

  /**
   * Hundred-and-eleventh put, keyed by AnnouncementGroupsViewModel.class.
   */
  private Provider<AnnouncementGroupsViewModel> announcementGroupsViewModelProvider;

  /**
   * Last of the 112 puts, under AnnouncementThreadViewModel.class; 112 is also the size passed to
   * newMapBuilder.
   */
  private Provider<AnnouncementThreadViewModel> announcementThreadViewModelProvider;

  // Maps each view model class to the provider that creates it.
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
    // newMapBuilder(112) presizes for the 112 put calls in the chain, so adding or removing an
    // entry should keep that number in step. Each value gets a raw (Provider) cast because Java
    // generics are invariant: a Provider<InboxViewModel> is not a Provider<ViewModel>, and the put
    // would not compile without it. Lookups stay correct only while each key's provider yields an
    // instance of that key's class. Ten entries, such as WebViewViewModel and
    // MonthPickerViewModel, take a provider from a static _Factory.create() call instead of a
    // field. A fresh map is built on every call.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(112).put(InboxViewModel.class, (Provider) inboxViewModelProvider).put(ComposeNewMessageViewModel.class, (Provider) composeNewMessageViewModelProvider).put(RatingsViewModel.class, (Provider) ratingsViewModelProvider).put(TranslateTutorialViewModel.class, (Provider) translateTutorialViewModelProvider).put(StartDecisionViewModel.class, (Provider) startDecisionViewModelProvider).put(StartViewModel.class, (Provider) startViewModelProvider).put(WebViewViewModel.class, (Provider) WebViewViewModel_Factory.create()).put(ThreeDSecureViewModel.class, (Provider) threeDSecureViewModelProvider).put(DynamicLinkingViewModel.class, (Provider) dynamicLinkingViewModelProvider).put(MediciActivityViewModel.class, (Provider) mediciActivityViewModelProvider).put(ChatViewModel.class, (Provider) chatViewModelProvider).put(CallViewModel.class, (Provider) callViewModelProvider).put(NoViewModel.class, (Provider) NoViewModel_Factory.create()).put(CredentialsViewModel.class, (Provider) credentialsViewModelProvider).put(CreateNewContactViewModel.class, (Provider) createNewContactViewModelProvider).put(RegistrationActivityViewModel.class, (Provider) registrationActivityViewModelProvider).put(SpecialtySelectionViewModel.class, (Provider) specialtySelectionViewModelProvider).put(RegistrationPracticeLocationViewModel.class, (Provider) registrationPracticeLocationViewModelProvider).put(RegistrationNpiViewModel.class, (Provider) registrationNpiViewModelProvider).put(RegistrationNpiClaimProfileViewModel.class, (Provider) registrationNpiClaimProfileViewModelProvider).put(RegistrationSearchClaimProfileViewModel.class, (Provider) registrationSearchClaimProfileViewModelProvider).put(RegistrationSpecialtySelectionViewModel.class, (Provider) registrationSpecialtySelectionViewModelProvider).put(RegistrationTypeViewModel.class, (Provider) registrationTypeViewModelProvider).put(RegistrationStaffSpecialtiesViewModel.class, (Provider) registrationStaffSpecialtiesViewModelProvider).put(ForgotPasswordViewModel.class, (Provider) forgotPasswordViewModelProvider).put(ResetPasswordViewModel.class, (Provider) resetPasswordViewModelProvider).put(LoginViewModel.class, (Provider) loginViewModelProvider).put(RegistrationMobileNumberViewModel.class, (Provider) registrationMobileNumberViewModelProvider).put(RegistrationVerificationCodeViewModel.class, (Provider) registrationVerificationCodeViewModelProvider).put(RegistrationNameViewModel.class, (Provider) registrationNameViewModelProvider).put(RegistrationEmailViewModel.class, (Provider) registrationEmailViewModelProvider).put(RegistrationPasswordViewModel.class, (Provider) registrationPasswordViewModelProvider).put(RegistrationAgreementsViewModel.class, (Provider) registrationAgreementsViewModelProvider).put(CountrySelectionViewModel.class, (Provider) countrySelectionViewModelProvider).put(PostRegistrationWizardViewModel.class, (Provider) postRegistrationWizardViewModelProvider).put(MainViewModel.class, (Provider) mainViewModelProvider).put(NotificationInboxViewModel.class, (Provider) notificationInboxViewModelProvider).put(PollViewModel.class, (Provider) pollViewModelProvider).put(InviteCodeViewModel.class, (Provider) inviteCodeViewModelProvider).put(SettingsViewModel.class, (Provider) settingsViewModelProvider).put(ProfileViewModel.class, (Provider) profileViewModelProvider).put(AccountViewModel.class, (Provider) accountViewModelProvider).put(EditPersonalSummaryViewModel.class, (Provider) editPersonalSummaryViewModelProvider).put(EditPricingSummaryViewModel.class, (Provider) editPricingSummaryViewModelProvider).put(EditUserNameViewModel.class, (Provider) editUserNameViewModelProvider).put(EditEmailViewModel.class, (Provider) editEmailViewModelProvider).put(EditPhoneNumberViewModel.class, (Provider) editPhoneNumberViewModelProvider).put(NewPasswordViewModel.class, (Provider) newPasswordViewModelProvider).put(MainPrescribeViewModel.class, (Provider) mainPrescribeViewModelProvider).put(AddPrescribeCredentialsViewModel.class, (Provider) addPrescribeCredentialsViewModelProvider).put(ContactsViewModel.class, (Provider) contactsViewModelProvider).put(ContactListViewModel.class, (Provider) contactListViewModelProvider).put(ProviderNetworksViewModel.class, (Provider) providerNetworksViewModelProvider).put(ProviderNetworkMembersViewModel.class, (Provider) providerNetworkMembersViewModelProvider).put(ReceivedInvitesViewModel.class, (Provider) receivedInvitesViewModelProvider).put(SentInvitesViewModel.class, (Provider) sentInvitesViewModelProvider).put(InviteContactNameViewModel.class, (Provider) inviteContactNameViewModelProvider).put(ContactsBookViewModel.class, (Provider) contactsBookViewModelProvider).put(InboxSearchViewModel.class, (Provider) inboxSearchViewModelProvider).put(ContactsSearchViewModel.class, (Provider) contactsSearchViewModelProvider).put(PaymentViewModel.class, (Provider) paymentViewModelProvider).put(StripeRequirementsViewModel.class, (Provider) stripeRequirementsViewModelProvider).put(CardViewModel.class, (Provider) cardViewModelProvider).put(CardInfoViewModel.class, (Provider) cardInfoViewModelProvider).put(BillingInfoViewModel.class, (Provider) billingInfoViewModelProvider).put(BankAccountViewModel.class, (Provider) bankAccountViewModelProvider).put(BankAccountInfoViewModel.class, (Provider) bankAccountInfoViewModelProvider).put(AddressViewModel.class, (Provider) addressViewModelProvider).put(PharmacyViewModel.class, (Provider) pharmacyViewModelProvider).put(ManualAddressViewModel.class, (Provider) manualAddressViewModelProvider).put(UpdateConsultRateViewModel.class, (Provider) updateConsultRateViewModelProvider).put(EditConsultRateViewModel.class, (Provider) editConsultRateViewModelProvider).put(InterstitialBaseRateViewModel.class, (Provider) interstitialBaseRateViewModelProvider).put(BaseRateFragmentViewModel.class, (Provider) baseRateFragmentViewModelProvider).put(EndConsultViewModel.class, (Provider) EndConsultViewModel_Factory.create()).put(ConsultHistoryViewModel.class, (Provider) consultHistoryViewModelProvider).put(ConsultSummaryViewModel.class, (Provider) consultSummaryViewModelProvider).put(FilesViewModel.class, (Provider) filesViewModelProvider).put(ConsultNotesViewModel.class, (Provider) ConsultNotesViewModel_Factory.create()).put(GroupDetailsViewModel.class, (Provider) groupDetailsViewModelProvider).put(GroupNameViewModel.class, (Provider) groupNameViewModelProvider).put(EditResponseTimeViewModel.class, (Provider) editResponseTimeViewModelProvider).put(AvailabilityViewModel.class, (Provider) availabilityViewModelProvider).put(ChatTranslationViewModel.class, (Provider) chatTranslationViewModelProvider).put(SetLanguageViewModel.class, (Provider) setLanguageViewModelProvider).put(OnboardedPatientsViewModel.class, (Provider) onboardedPatientsViewModelProvider).put(MissingStripeInfoFragmentViewModel.class, (Provider) missingStripeInfoFragmentViewModelProvider).put(ScheduledMessageViewModel.class, (Provider) scheduledMessageViewModelProvider).put(CptCodeViewModel.class, (Provider) CptCodeViewModel_Factory.create()).put(IcdCodesViewModel.class, (Provider) IcdCodesViewModel_Factory.create()).put(IcdCodesSearchViewModel.class, (Provider) icdCodesSearchViewModelProvider).put(ReviewConsultInfoViewModel.class, (Provider) reviewConsultInfoViewModelProvider).put(HelpAndSupportViewModel.class, (Provider) helpAndSupportViewModelProvider).put(ReportAnIssueViewModel.class, (Provider) reportAnIssueViewModelProvider).put(PrescriptionViewModel.class, (Provider) prescriptionViewModelProvider).put(ReferralViewModel.class, (Provider) referralViewModelProvider).put(DocumentPreviewViewModel.class, (Provider) documentPreviewViewModelProvider).put(ImagePreviewViewModel.class, (Provider) ImagePreviewViewModel_Factory.create()).put(PdfPreviewViewModel.class, (Provider) PdfPreviewViewModel_Factory.create()).put(VideoPreviewViewModel.class, (Provider) VideoPreviewViewModel_Factory.create()).put(DashboardViewModel.class, (Provider) dashboardViewModelProvider).put(MonthPickerViewModel.class, (Provider) MonthPickerViewModel_Factory.create()).put(DoctorProfileViewModel.class, (Provider) doctorProfileViewModelProvider).put(PatientProfileViewModel.class, (Provider) patientProfileViewModelProvider).put(PatientConsultsViewModel.class, (Provider) patientConsultsViewModelProvider).put(HealthInformationViewModel.class, (Provider) healthInformationViewModelProvider).put(UploadPatientsStatusViewModel.class, (Provider) uploadPatientsStatusViewModelProvider).put(AddDoctorsViewModel.class, (Provider) addDoctorsViewModelProvider).put(DoctorsSearchResultViewModel.class, (Provider) doctorsSearchResultViewModelProvider).put(MissingInfoViewModel.class, (Provider) missingInfoViewModelProvider).put(AnnouncementGroupsViewModel.class, (Provider) announcementGroupsViewModelProvider).put(AnnouncementThreadViewModel.class, (Provider) announcementThreadViewModelProvider).build();
  }
}
