/*
 * Defines a closed set of events as subclasses of one sealed class, each fixing an event name and
 * an ordered list of key/value pairs built from its constructor arguments. Events without data are
 * singleton objects, while events with data are classes created for each occurrence. Those classes
 * turn typed inputs such as country codes, address sources or response times into plain strings or
 * numbers. Because the class is sealed, a when over TrackedEvent can cover every event without an
 * else branch.
 */
package md.medici.medici.analytics

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import md.medici.medici.data.dto.AddressSource
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.shortStringEnglish

/**
 * All possible tracked events.
 * @property[name] The event name.
 * @property[properties] The properties associated with the analytics event.
 */
sealed class TrackedEvent(
    val name: String,
    vararg val properties: Pair<String, Any?>
) {
    /**
     * Subclasses pass name by name and fill the vararg positionally after it. Values may be null,
     * and keys are plain strings, so nothing checks that a shared key is spelled the same way
     * across events.
     */
    object SignUpClicked : TrackedEvent(name = "sign_up_clicked")
    class SignedIn(email: String?) : TrackedEvent(
        name = "signed_in",
        "email" to email
    )

    /**
     * The code is uppercased before it is stored, so a code of "us" is sent as "US" whatever case
     * the source held.
     */
    class CountrySelected(countryCode: CountryCode) : TrackedEvent(
        name = "country_selected",
        "country" to countryCode.code.uppercase()
    )

    class RoleSelected(type: ProviderType) : TrackedEvent(
        name = "role_selected",
        "role" to type.name
    )

    class StaffSpecialtySelected(specialty: String) : TrackedEvent(
        name = "staff_role_selected",
        "staff_role" to specialty
    )

    class EmailSubmitted(email: String) : TrackedEvent(
        name = "email_submitted",
        "email" to email
    )

    /**
     * NpiSubmitted and NpiSkipped carry no properties. The registration number itself is logged
     * only by ProfileClaimed, ProfileDeclined and NpiFailed, under the key "registration".
     */
    object NpiSubmitted : TrackedEvent(name = "registration_submitted")
    object NpiSkipped : TrackedEvent(name = "registration_skipped")

    /**
     * Uses the same five keys in the same order as ProfileDeclined, so keep the two in step when
     * adding a field. Any argument may be null and is still stored as a pair.
     */
    class ProfileClaimed(npi: String?, name: String?, state: String?, postal: String?, specialty: String?) : TrackedEvent(
        name = "profile_claimed",
        "registration" to npi,
        "name" to name,
        "state" to state,
        "postal" to postal,
        "specialty" to specialty
    )

    /**
     * Every field defaults to null so the event can be logged when no profile data was loaded;
     * null values are left out of the logged properties.
     */
    class ProfileDeclined(
        npi: String? = null,
        name: String? = null,
        state: String? = null,
        postal: String? = null,
        specialty: String? = null
    ) : TrackedEvent(
        name = "not_my_profile_clicked",
        "registration" to npi,
        "name" to name,
        "state" to state,
        "postal" to postal,
        "specialty" to specialty
    )

    /**
     * Json.encodeToString turns source into JSON text. When that text is a JSON string such as
     * "\"x\"", removeSurrounding strips the one pair of quotes and leaves x. Output not wrapped in
     * quotes on both ends is left unchanged.
     */
    class AddressSubmitted(state: String?, postal: String?, source: AddressSource) : TrackedEvent(
        name = "address_submitted",
        "state" to state,
        "postal" to postal,
        "entry_method" to Json
            .encodeToString(source)
            .removeSurrounding("\"")
    )

    class SpecialtySelected(specialty: String) : TrackedEvent(
        name = "specialty_selected",
        "specialty" to specialty
    )

    object UserRegistered : TrackedEvent(name = "user_registered")

    object PatientDownloadClicked : TrackedEvent(name = "pa_app_download_clicked")

    object SignedOut : TrackedEvent(name = "signed_out")

    /**
     * error is nullable, and the pair is still built when it is null. npi is required and is
     * logged as given.
     */
    class NpiFailed(npi: String, error: String?) : TrackedEvent(
        name = "registration_validation_failed",
        "registration" to npi,
        "error" to error
    )

    /**
     * These event names do not follow the class names: PasswordResetSuccess logs
     * "password_change_submitted" and PasswordResetCannotSend logs "password_reset_failed".
     */
    object PasswordResetSuccess : TrackedEvent(name = "password_change_submitted")
    object PasswordResetSent : TrackedEvent(name = "password_reset_sent")
    object PasswordResetCannotSend : TrackedEvent(name = "password_reset_failed")

    /**
     * From here on, names are Title Case phrases with spaces rather than snake_case. They are sent
     * exactly as written, so any change in spacing or case produces a different event name.
     */
    class AvailabilityStatusClicked(status: String) :
        TrackedEvent(name = "Availability Status Clicked", "status" to status)

    object CopyInviteColleagueLinkClicked :
        TrackedEvent(name = "Copy Invite Colleague Link Clicked")

    object InviteColleaguesClicked :
        TrackedEvent(name = "Invite Colleagues  Clicked")

    object InvitePASendClicked :
        TrackedEvent(name = "Invite PA Send Clicked")

    /**
     * invites is stored as an Int, not a string. The same holds for rate under "rate" and count
     * under "no_of_colleagues" further down.
     */
    class SendInviteFromPhoneClicked(invites: Int) :
        TrackedEvent(name = "Send Invite From Phone Clicked", "no_of_recipients" to invites)

    class EHRClicked(name: String) :
        TrackedEvent(name = "EHR Clicked", "EHR_name" to name)

    object DontSeeEHRClicked :
        TrackedEvent(name = "Don't See EHR Clicked")

    object PersonalSummarySaveClicked :
        TrackedEvent(name = "Personal Summary Save Clicked")

    /**
     * Stores the shortStringEnglish text of responseTime rather than the object itself, so the
     * logged value is a plain string.
     */
    class ResponseTimeSaveClicked(responseTime: ResponseTime) :
        TrackedEvent(name = "Response Time Save Clicked", "response_time" to responseTime.shortStringEnglish)

    class SaveConsultRateClicked(consultRate: Int) :
        TrackedEvent(name = "Save Consult Rate Clicked", "rate" to consultRate)

    /**
     * AvailabilityToggleClicked and ChatAutoTranslateClicked share the key "changed_to", and the
     * value is the caller's status string with no conversion.
     */
    class AvailabilityToggleClicked(status: String) :
        TrackedEvent(name = "Availability Toggle Clicked", "changed_to" to status)

    object ImportPatientsClicked :
        TrackedEvent(name = "Import Patients Clicked")

    class ChatAutoTranslateClicked(status: String) :
        TrackedEvent(name = "Chat Auto Translate Clicked", "changed_to" to status)

    class ChatTranslateLanguageSelected(language: String) :
        TrackedEvent(name = "Chat Translate Language Selected", "language" to language)

    object EPrescribeAddCredentialsClicked :
        TrackedEvent(name = "ePrescribe Add Credentials Clicked")

    class PayoutMethodSubmitted(type: String) :
        TrackedEvent(name = "Payout Method Submitted", "type" to type)

    object ConsultHistoryClicked :
        TrackedEvent(name = "Consult History Clicked")

    object HelpSupportClicked :
        TrackedEvent(name = "Help & Support Clicked")

    object MediciFileSubmitted :
        TrackedEvent(name = "Medici File Submitted")

    object UseDefaultAwayMessageClicked :
        TrackedEvent(name = "Use Default Away Message Clicked")

    object AwayMessageSaveClicked :
        TrackedEvent(name = "Away Message Save Clicked")

    class RateUpdateClicked(rate: Int) :
        TrackedEvent(name = "Rate Updated Clicked", "rate" to rate)

    object BillingOptionsButtonClicked :
        TrackedEvent(name = "Billing Options Button Clicked")

    object UpdateRateClicked :
        TrackedEvent(name = "Update Rate Clicked")

    object EndConsultClicked :
        TrackedEvent(name = "End Consult Clicked")

    object VideoCallClicked :
        TrackedEvent(name = "Video Call Clicked")

    object AudioCallClicked :
        TrackedEvent(name = "Audio Call Clicked")

    object EPrescribeClicked :
        TrackedEvent(name = "ePrescribe Clicked")

    object EPrescribeCompleted :
        TrackedEvent(name = "ePrescribe Completed")

    class FileSendClicked(type: String) :
        TrackedEvent(name = "File Send Clicked", "type" to type)

    object EReferralSendClicked :
        TrackedEvent(name = "eReferral Send Clicked")

    class AddColleaguesClicked(count: Int) :
        TrackedEvent(name = "Add Colleagues Clicked", "no_of_colleagues" to count)

    /**
     * PaymentHoldsToggled and WhoCanContactPRToggled record the requested state under
     * "target_value", as whatever string the caller passes.
     */
    class PaymentHoldsToggled(status: String) :
        TrackedEvent(name = "Payment Holds Toggled", "target_value" to status)

    class WhoCanContactPRToggled(status: String) :
        TrackedEvent(name = "Who Can Contact PR Toggled", "target_value" to status)
}
