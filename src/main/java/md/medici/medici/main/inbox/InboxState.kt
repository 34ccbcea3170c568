/*
 * Models the inbox placeholder for a practitioner who is not yet fully verified. Each subclass
 * fixes its own icon, title and hint resources and takes the disclaimer from its country code. The
 * companion's from picks the subclass for a registration state. The class is Serializable, so a
 * state can travel wherever Java serialization is used.
 */
package md.medici.medici.main.inbox

import java.io.Serializable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import md.medici.medici.R
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.PractitionerRegistrationState
import md.medici.medici.utils.extensions.inboxDisclaimer

sealed class InboxState(
        open val countryCode: CountryCode,
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        @StringRes val hint: Int,
        @StringRes val disclaimer: Int
): Serializable {

    class Unverified(override val countryCode: CountryCode) :
            InboxState(
                    countryCode,
                    R.drawable.ic_account_card,
                    R.string.inbox_unverified_header,
                    R.string.inbox_unverified_hint,
                    countryCode.inboxDisclaimer
            )


    class VerificationInProgress(override val countryCode: CountryCode) :
            InboxState(
                    countryCode,
                    R.drawable.ic_pending_invite,
                    R.string.inbox_verification_in_progress_header,
                    R.string.inbox_verification_in_progress_hint,
                    countryCode.inboxDisclaimer
            )


    companion object {
        /**
         * Returns null for any registration state other than UNVERIFIED and
         * VERIFICATION_IN_PROGRESS, for example VERIFIED, so callers must handle null.
         */
        fun from(countryCode: CountryCode,
                 registrationState: PractitionerRegistrationState): InboxState? = when (registrationState) {
            PractitionerRegistrationState.UNVERIFIED -> InboxState.Unverified(countryCode)
            PractitionerRegistrationState.VERIFICATION_IN_PROGRESS ->
                InboxState.VerificationInProgress(countryCode)
            else -> null
        }
    }
}
