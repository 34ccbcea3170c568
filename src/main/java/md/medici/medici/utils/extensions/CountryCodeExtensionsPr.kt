/*
 * Supplies per-country values for the provider registration and payout screens. These cover which
 * payout methods exist, how the routing or branch code is labelled and checked, and how the
 * practitioner identifier field is titled, typed, hinted, validated and packaged. In that field,
 * NA gets practice-number strings, ZA gets registration-ID strings and the else branch gets NPI
 * strings. The title, hint, skip text, input type, validation rule and validationWrapper all
 * describe that one field. A change to one country's branch in any of them usually needs matching
 * changes in the others.
 */
package md.medici.medici.utils.extensions

import android.text.InputType

import md.medici.medici.R
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.RegistrationValidationWrapper
import md.medici.medici.main.settings.payment.PayoutType
import md.medici.medici.utils.Title
import md.medici.medici.validation.rules.RegexValidationRule
import md.medici.medici.validation2.ValidationRule
import md.medici.medici.validation2.ValidationType
import md.medici.medici.validation2.rules.NotEmptyRule
import md.medici.medici.validation2.rules.NpiNumberRule

val CountryCode.payoutTypes: Array<PayoutType>
    get() = when (this) {
        CountryCode.US -> arrayOf(PayoutType.BankAccount, PayoutType.DebitCard)
        else -> arrayOf(PayoutType.BankAccount)
    }

val CountryCode.routingNumberTextRes: Int
    get() = when (this) {
        CountryCode.US -> R.string.routing_number
        else -> R.string.branch_code
    }

val CountryCode.routingNumberValidation: RegexValidationRule
    get() = when (this) {
        // A US routing number must be exactly nine digits, and every other country's branch code
        // must be exactly six, so "12345" fails both.
        CountryCode.US -> RegexValidationRule("^\\d{9}$")
        else -> RegexValidationRule("^\\d{6}$")
    }

val CountryCode.currencySignDrawableRes: Int
    get() = when (this) {
        CountryCode.ZA -> R.drawable.ic_rand
        else -> R.drawable.ic_dollar
    }

val CountryCode.npiNumberTitle: Int
    get() = when (this) {
        CountryCode.ZA -> R.string.registration_id_title
        CountryCode.NA -> R.string.registration_practice_number_title
        else -> R.string.registration_npi_title
    }

val CountryCode.npiNumberDescription: Int
    get() = when (this) {
        CountryCode.ZA -> R.string.registration_id_hint
        CountryCode.NA -> R.string.registration_practice_number_hint
        else -> R.string.registration_npi_hint
    }

val CountryCode.npiNumberInputType: Int
    get() = when (this) {
        // Only US gets a numeric keyboard; the ZA and NA identifiers are entered as free text.
        CountryCode.US -> InputType.TYPE_CLASS_NUMBER
        else -> InputType.TYPE_CLASS_TEXT
    }

val CountryCode.npiNumberHint: Int
    get() = when (this) {
        CountryCode.ZA -> R.string.registration_number
        CountryCode.NA -> R.string.practice_number
        else -> R.string.npi_number
    }

val CountryCode.npiNumberSkip: Int
    get() = when (this) {
        CountryCode.ZA -> R.string.registration_id_skip
        // NA has no skip text, which matches npiCanSkip being false for NA.
        CountryCode.NA -> R.string.empty
        else -> R.string.registration_npi_skip
    }

val CountryCode.npiCanSkip
    get() = this != CountryCode.NA

val CountryCode.premiumAvailable
    get() = this != CountryCode.NA

val CountryCode.registrationTypesAvailable
    get() = this != CountryCode.NA

val CountryCode.inboxDisclaimer: Int
    get() = when (this) {
        CountryCode.ZA -> R.string.inbox_disclaimer_sa
        CountryCode.NA -> R.string.inbox_disclaimer_na
        else -> R.string.inbox_disclaimer
    }


val CountryCode.npiValidationRule: ValidationRule<String, String>
    get() = when (this) {
        // ZA and NA only require a non-empty value, while US runs the NpiNumberRule check.
        CountryCode.ZA -> NotEmptyRule(ValidationType.NPI, Title.Resource(R.string.enter_valid_registration_id))
        CountryCode.NA -> NotEmptyRule(
            ValidationType.NPI,
            Title.Resource(R.string.enter_valid_practice_number)
        )
        else -> NpiNumberRule(error = Title.Resource(R.string.enter_valid_npi_number))
    }

fun CountryCode.validationWrapper(npiNumber: String) = when (this) {
    // The same input goes into npiNumber for US and into registrationId for ZA and NA.
    CountryCode.US -> RegistrationValidationWrapper(npiNumber = npiNumber)
    else -> RegistrationValidationWrapper(registrationId = npiNumber)
}
