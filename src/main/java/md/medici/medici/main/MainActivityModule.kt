/*
 * Wires the dependencies of the main screen for Dagger. The include list pulls the bindings of
 * each listed feature module into this module. The five abstract methods each add one ViewModel to
 * a map that Dagger builds from every @IntoMap contribution, keyed by the class named in
 * @ViewModelKey. Code that creates ViewModels through that map gets these five, next to whatever
 * the included modules contribute. Every key in the map must be unique across this module and all
 * included modules, or Dagger fails when it generates the graph.
 */
package md.medici.medici.main

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.chat.missingInfo.MissingInfoModule
import md.medici.medici.datePicker.MonthPickerModule
import md.medici.medici.main.addDoctors.AddDoctorsModule
import md.medici.medici.main.address.AddressModule
import md.medici.medici.main.address.manualAddress.ManualAddressModule
import md.medici.medici.main.contactProfile.ContactProfileModule
import md.medici.medici.main.contacts.ContactsModule
import md.medici.medici.main.contacts.invite.InviteCodeViewModel
import md.medici.medici.main.contacts.invite.InviteModule
import md.medici.medici.main.contacts.pending.allInvites.AllInvitesModule
import md.medici.medici.main.contacts.search.ContactsSearchModule
import md.medici.medici.main.dashboard.DashboardModule
import md.medici.medici.main.documentPreview.DocumentPreviewModule
import md.medici.medici.main.ePrescription.PrescriptionModule
import md.medici.medici.main.endConsult.EndConsultModule
import md.medici.medici.main.endConsult.consultNotes.ConsultNotesModule
import md.medici.medici.main.endConsult.cptCode.CptCodeModule
import md.medici.medici.main.endConsult.cptCode.IcdCodesModule
import md.medici.medici.main.endConsult.icdCodesSearch.IcdCodesSearchModule
import md.medici.medici.main.endConsult.reviewConsultInfo.ReviewConsultInfoModule
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityModule
import md.medici.medici.main.helpAndSupport.HelpAndSupportModule
import md.medici.medici.main.helpAndSupport.reportAnIssue.ReportAnIssueModule
import md.medici.medici.main.inbox.InboxSearchModule
import md.medici.medici.main.interstitialBaseRate.InterstitialBaseRateModule
import md.medici.medici.main.notifications.NotificationInboxViewModel
import md.medici.medici.main.notifications.announcements.AnnouncementDetailsViewModel
import md.medici.medici.main.pharmacy.PharmacyModule
import md.medici.medici.main.poll.PollViewModel
import md.medici.medici.main.referral.ReferralModule
import md.medici.medici.main.settings.SettingsModule
import md.medici.medici.main.settings.account.AccountModule
import md.medici.medici.main.settings.consultHistory.ConsultHistoryModule
import md.medici.medici.main.settings.consultSummary.ConsultSummaryModule
import md.medici.medici.main.settings.ePrescribe.MainPrescribeModule
import md.medici.medici.main.settings.ePrescribe.addPrescribeCredentials.AddPrescribeCredentialsModule
import md.medici.medici.main.settings.files.FilesModule
import md.medici.medici.main.settings.payment.PaymentModule
import md.medici.medici.main.settings.payment.bankAccount.BankAccountModule
import md.medici.medici.main.settings.payment.card.CardModule
import md.medici.medici.main.settings.payment.consultRate.UpdateConsultRateModule
import md.medici.medici.main.settings.payment.editPricingSummary.EditPricingSummaryModule
import md.medici.medici.main.settings.profile.ProfileModule
import md.medici.medici.main.settings.profile.changePassword.newPassword.NewPasswordModule
import md.medici.medici.main.settings.profile.editEmail.EditEmailModule
import md.medici.medici.main.settings.profile.editPersonalSummary.EditPersonalSummaryModule
import md.medici.medici.main.settings.profile.editPhoneNumber.EditPhoneNumberModule
import md.medici.medici.main.settings.profile.editUserName.EditUserNameModule
import md.medici.medici.main.settings.uploadPatients.UploadPatientsModule
import md.medici.medici.viewModel.ViewModelKey

/**
 * Any module listed here has its bindings merged into each component that installs this module. A
 * feature's ViewModel or dependencies only become injectable on the main screen once its module is
 * added here. Removing an entry drops those bindings, so screens that still ask for them fail when
 * Dagger generates the graph rather than at runtime.
 */
@Module(includes = [
    SettingsModule::class,
    ProfileModule::class,
    AccountModule::class,
    EditPersonalSummaryModule::class,
    EditPricingSummaryModule::class,
    EditUserNameModule::class,
    EditEmailModule::class,
    EditPhoneNumberModule::class,
    NewPasswordModule::class,
    MainPrescribeModule::class,
    AddPrescribeCredentialsModule::class,
    ContactsModule::class,
    AllInvitesModule::class,
    InviteModule::class,
    InboxSearchModule::class,
    ContactsSearchModule::class,
    PaymentModule::class,
    CardModule::class,
    BankAccountModule::class,
    AddressModule::class,
    PharmacyModule::class,
    ManualAddressModule::class,
    UpdateConsultRateModule::class,
    InterstitialBaseRateModule::class,
    EndConsultModule::class,
    ConsultHistoryModule::class,
    ConsultSummaryModule::class,
    FilesModule::class,
    ConsultNotesModule::class,
    FragmentContainerActivityModule::class,
    CptCodeModule::class,
    IcdCodesModule::class,
    IcdCodesSearchModule::class,
    ReviewConsultInfoModule::class,
    HelpAndSupportModule::class,
    ReportAnIssueModule::class,
    PrescriptionModule::class,
    ReferralModule::class,
    DocumentPreviewModule::class,
    DashboardModule::class,
    MonthPickerModule::class,
    ContactProfileModule::class,
    UploadPatientsModule::class,
    AddDoctorsModule::class,
    MissingInfoModule::class
])
/**
 * Abstract because it only declares bindings. Dagger generates the implementations and never
 * creates an instance of this class.
 */
abstract class MainActivityModule {
    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(viewModel: MainViewModel): ViewModel

    /**
     * Binds the notification inbox ViewModel here rather than in a feature module. The same key
     * must not also be contributed by any included module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NotificationInboxViewModel::class)
    abstract fun bindNotificationsInboxViewModel(viewModel: NotificationInboxViewModel): ViewModel

    /**
     * Announcement details are bound in this module next to the notification inbox, not through an
     * included module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AnnouncementDetailsViewModel::class)
    abstract fun bindAnnouncementDetailsViewModel(viewModel: AnnouncementDetailsViewModel): ViewModel

    /**
     * The invite code ViewModel is bound directly here, even though InviteModule is also included.
     * Neither module may contribute the same class key twice.
     */
    @Binds
    @IntoMap
    @ViewModelKey(InviteCodeViewModel::class)
    abstract fun bindInviteCodeViewModel(viewModel: InviteCodeViewModel) : ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PollViewModel::class)
    abstract fun bindPollViewModel(viewModel: PollViewModel): ViewModel
}
