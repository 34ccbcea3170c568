/*
 * Builds the fixed row list for the account settings screen from a practitioner's data, all in the
 * constructor. Each row's action forwards to an AccountActionListener method. The fingerprint row
 * shares the given BehaviorSubject. Rows are divided by separators, and the fingerprint row
 * appears only when isFingerprintSupported is true.
 */
package md.medici.medici.main.settings.account

import android.content.Context
import android.telephony.PhoneNumberUtils

import io.reactivex.subjects.BehaviorSubject

import md.medici.medici.R
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.utils.Title
import md.medici.medici.utils.converters.LocationToAddressStringConverter
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.FingerprintViewModel
import md.medici.medici.utils.recyclerView.models.TextButtonViewModel
import md.medici.medici.utils.recyclerView.models.TextItemWithHeaderViewModel

class AccountViewAdapterModel(
    val context: Context,
    private val practitioner: Practitioner,
    isFingerprintSupported: Boolean,
    fingerprintEnabled: BehaviorSubject<Boolean>,
    accountListener: AccountActionListener
): AdapterModel<AccountItemLayout> {

    override val items: Array<AccountItemLayout>

    init {
        // practitioner.email!! throws if the practitioner has no email, so construction fails
        // instead of showing an empty row.
        val email = TextItemWithHeaderViewModel(
            R.id.email_button,
            Title.Resource(R.string.email_address),
            Title.Text(practitioner.email!!),
            "",
            false,
            { accountListener.editEmail(practitioner.email) }
        )

        // Formats for the region named by countryCode; a null result from formatNumber falls back
        // to an empty string.
        val phone = PhoneNumberUtils.formatNumber(
            practitioner.phone ?: "",
            practitioner.countryCode.name
        ) ?: ""
        // The edit action passes the stored phone, not the formatted text shown in the row.
        val phoneButton = TextItemWithHeaderViewModel(
            R.id.phone_button,
            Title.Resource(R.string.phone_number),
            Title.Text(phone),
            context.getString(R.string.add_phone_number),
            false,
            { accountListener.editPhone(practitioner.phone ?: "") }
        )

        // A missing location gives an empty address, but the edit action still passes the possibly
        // null location.
        val address = practitioner.location?.let { LocationToAddressStringConverter().convert(it) } ?: ""
        val addressButton = TextItemWithHeaderViewModel(
            R.id.address_button,
            Title.Resource(R.string.practice_location),
            Title.Text(address),
            context.getString(R.string.add_address),
            false,
            { accountListener.editAddress(practitioner.location) }
        )

        // Null here skips both the fingerprint row and its trailing separator below.
        val fingerprint =
            if(isFingerprintSupported) {
                FingerprintViewModel(
                    R.id.biometrics_button,
                    fingerprintEnabled,
                    accountListener::toggleFingerprint
                )
            } else {
                null
            }

        val changePassword = TextButtonViewModel(
            R.id.change_password_button,
            R.string.change_password,
            { accountListener.changePassword() }
        )

        // With fingerprint support the final list has 10 items, otherwise 8, always ending with
        // the change password button.
        val itemList = mutableListOf<AccountItemLayout>(
            AccountItemLayout.Separator(),
            AccountItemLayout.TextWithHeader(email),
            AccountItemLayout.Separator(),
            AccountItemLayout.TextWithHeader(phoneButton),
            AccountItemLayout.Separator(),
            AccountItemLayout.TextWithHeader(addressButton),
            AccountItemLayout.Separator()
        )

        if(fingerprint != null) {
            itemList.add(AccountItemLayout.Fingerprint(fingerprint))
            itemList.add(AccountItemLayout.Separator())
        }

        itemList.add(AccountItemLayout.Button(changePassword))

        this.items = itemList.toTypedArray()
    }
}
