/*
 * Maps each screen that the light container can host to the fragment that shows it. getFragment is
 * the only logic here. It builds the fragment for the receiving constant and casts the one
 * optional Serializable parameter to whatever type that screen needs.
 * LightFragmentContainerActivity reads both the constant and the parameter from its intent extras
 * and calls getFragment once in initView. So the parameter type stored by the caller must match
 * the cast made here.
 */
package md.medici.medici.main.fragmentContainer

import androidx.fragment.app.Fragment

import java.time.YearMonth

import java.io.Serializable

import md.medici.medici.boarding.forgotpassword.ForgotPasswordFragment
import md.medici.medici.boarding.login.LoginFragment
import md.medici.medici.boarding.resetpassword.ResetPasswordFragment
import md.medici.medici.boarding.resetpassword.ResetPasswordParams
import md.medici.medici.chat.group.GroupDetailsFragment
import md.medici.medici.chat.scheduledMessage.ScheduledMessageFragment
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.payment.StripeRequirements
import md.medici.medici.data.dto.pet.PatientsPet
import md.medici.medici.data.dto.providerNetwork.SharedNetwork
import md.medici.medici.datePicker.MonthPickerFragment
import md.medici.medici.main.addDoctors.AddDoctorsFragment
import md.medici.medici.main.addDoctors.ProviderSearchParams
import md.medici.medici.main.addDoctors.doctorsSearchResult.DoctorsSearchResultFragment
import md.medici.medici.main.contactProfile.patient.consults.PatientConsultsFragment
import md.medici.medici.main.contacts.ContactsFragment
import md.medici.medici.main.contacts.contactList.ContactListFragment
import md.medici.medici.main.contacts.pending.allInvites.AllInvitesFragment
import md.medici.medici.main.contacts.providerNetwork.ProviderNetworkMembersFragment
import md.medici.medici.main.contacts.providerNetwork.ProviderNetworksFragment
import md.medici.medici.main.notifications.announcements.AnnouncementDetailsFragment
import md.medici.medici.main.notifications.onboarded.OnboardedPatientsFragment
import md.medici.medici.main.poll.PollFragment
import md.medici.medici.main.settings.account.AccountFragment
import md.medici.medici.main.settings.availability.AvailabilityFragment
import md.medici.medici.main.settings.chatTranslation.ChatTranslationFragment
import md.medici.medici.main.settings.consultHistory.ConsultHistoryFragment
import md.medici.medici.main.settings.consultSummary.ConsultSummaryFragment
import md.medici.medici.main.settings.ePrescribe.MainPrescribeFragment
import md.medici.medici.main.settings.payment.PaymentFragment
import md.medici.medici.main.settings.payment.stripe.MissingStripeInfoFragment
import md.medici.medici.main.settings.pet.PetProfileFragment
import md.medici.medici.main.settings.profile.ProfileFragment
import md.medici.medici.main.settings.responseTime.EditResponseTimeFragment
import md.medici.medici.main.settings.uploadPatients.UploadPatientsStatusFragment

/**
 * Enum constants are Serializable, so a constant can travel as an intent extra and be read back
 * with getSerializableExtra.
 */
enum class FragmentContainerActivityStartItem {
    PROFILE,
    ACCOUNT,
    PRESCRIBE,
    PAYMENT,
    CONTACTS,
    CONTACTS_LIST,
    ALL_INVITES,
    CONSULT_HISTORY,
    CONSULT_SUMMARY,
    PATIENT_CONSULT_HISTORY,
    GROUP_DETAILS,
    MONTH_PICKER,
    EDIT_RESPONSE_TIME,
    AVAILABILITY,
    ANNOUNCEMENT_DETAILS,
    UPLOAD_PATIENT_STATUS,
    POLL,
    CHAT_TRANSLATION,
    PET_PROFILE,
    ONBOARDED_PATIENTS,
    ADD_DOCTORS,
    DOCTORS_SEARCH,
    PROVIDER_NETWORKS,
    PROVIDER_NETWORK_MEMBERS,
    LOGIN,
    FORGOT_PASSWORD,
    RESET_PASSWORD,
    MISSING_STRIPE_INFO,
    SCHEDULED_MESSAGE,
    ;

    /**
     * The when lists every constant with no else branch, so adding a constant without a branch
     * here will not compile. Screens built with a plain constructor or an empty newInstance()
     * ignore the parameter, even when it is not null.
     */
    fun getFragment(parameter: Serializable? = null): Fragment {
        return when (this) {
            PROFILE -> ProfileFragment()
            ACCOUNT -> AccountFragment()
            PRESCRIBE -> MainPrescribeFragment()
            PAYMENT -> PaymentFragment()
            CONTACTS -> ContactsFragment()
            // A hard cast: if the parameter is null or not a ContactRole, this throws instead of
            // opening the screen. The same holds for every other `as` branch below.
            CONTACTS_LIST -> ContactListFragment.newInstance(parameter as ContactRole)

            // The safe cast gives null when the parameter is missing or of another type, so this
            // screen also opens without a role.
            ALL_INVITES -> AllInvitesFragment.newInstance(parameter as? ContactRole)
            CONSULT_HISTORY -> ConsultHistoryFragment()
            CONSULT_SUMMARY -> ConsultSummaryFragment.newInstance(parameter as Consultation)

            // Both this screen and GROUP_DETAILS need a non-null String. A Consultation or any
            // other type makes the cast throw.
            PATIENT_CONSULT_HISTORY -> PatientConsultsFragment.newInstance(parameter as String)
            GROUP_DETAILS -> GroupDetailsFragment.newInstance(parameter as String)
            // The parameter is optional here. A null or non-YearMonth value reaches newInstance as
            // null.
            MONTH_PICKER -> MonthPickerFragment.newInstance(parameter as? YearMonth?)
            EDIT_RESPONSE_TIME -> EditResponseTimeFragment.newInstance()
            AVAILABILITY -> AvailabilityFragment.newInstance()
            ANNOUNCEMENT_DETAILS -> AnnouncementDetailsFragment.newInstance(parameter as NotificationItem)
            UPLOAD_PATIENT_STATUS -> UploadPatientsStatusFragment()
            POLL -> PollFragment()
            CHAT_TRANSLATION -> ChatTranslationFragment()
            PET_PROFILE -> PetProfileFragment.newInstance(parameter as PatientsPet)
            ONBOARDED_PATIENTS -> OnboardedPatientsFragment.newInstance()
            ADD_DOCTORS -> AddDoctorsFragment()
            DOCTORS_SEARCH -> DoctorsSearchResultFragment.newInstance(parameter as ProviderSearchParams)

            PROVIDER_NETWORKS -> ProviderNetworksFragment()
            PROVIDER_NETWORK_MEMBERS -> ProviderNetworkMembersFragment.newInstance(parameter as SharedNetwork)

            //Boarding
            LOGIN -> LoginFragment()
            // The String is optional. A missing or non-String parameter is passed on as null
            // rather than throwing.
            FORGOT_PASSWORD -> ForgotPasswordFragment.newInstance(parameter as? String)
            // This screen needs ResetPasswordParams, which handleResetPassword in the container
            // builds from a deep link's token and uid.
            RESET_PASSWORD -> ResetPasswordFragment.newInstance(parameter as ResetPasswordParams)

            //Missing Stripe Information
            MISSING_STRIPE_INFO -> MissingStripeInfoFragment.newInstance(parameter as StripeRequirements)

            //Scheduled Message
            SCHEDULED_MESSAGE -> ScheduledMessageFragment.newInstance(parameter as String)
        }
    }
}
