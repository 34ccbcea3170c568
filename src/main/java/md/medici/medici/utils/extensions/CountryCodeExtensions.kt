/*
 * Maps each CountryCode to its country-specific resources and behaviour: drawables and strings,
 * dial code, currency, feature flags, and configuration objects for addresses, agreements and help
 * screens. Most members are when expressions in which ZA and NA get their own branch and else
 * supplies the US value, so adding a country means revisiting every else. String?.countryCode
 * turns a raw stored code back into a CountryCode and defaults to US. formatPhone uses phoneCode
 * to decide whether a number still needs converting.
 */
package md.medici.medici.utils.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri

import md.medici.medici.R
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Currency
import md.medici.medici.main.address.manualAddress.AddressFieldsConfiguration
import md.medici.medici.main.address.manualAddress.AddressFieldsConfigurationSA
import md.medici.medici.main.address.manualAddress.AddressFieldsConfigurationUS
import md.medici.medici.main.helpAndSupport.configuration.HelpAndSupportConfiguration
import md.medici.medici.main.helpAndSupport.configuration.HelpAndSupportForSA
import md.medici.medici.main.helpAndSupport.configuration.HelpAndSupportForUS
import md.medici.medici.registration.AgreementsConfiguration
import md.medici.medici.registration.AgreementsForSA
import md.medici.medici.registration.AgreementsForUS
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.converters.PhoneConverter

val CountryCode.flagRes: Int
    get() = when (this) {
        CountryCode.ZA -> R.drawable.ic_flag_sa
        CountryCode.NA -> R.drawable.ic_flag_na
        else -> R.drawable.ic_flag_us
    }

val CountryCode.nameRes: Int
    get() = when (this) {
        CountryCode.ZA -> R.string.country_sa
        CountryCode.NA -> R.string.country_na
        else -> R.string.country_us
    }

val CountryCode.shortNameRes: Int
    get() = when (this) {
        CountryCode.ZA -> R.string.country_sa_short
        CountryCode.NA -> R.string.country_na_short
        else -> R.string.country_us_short
    }

val CountryCode.phoneCode
    get() = when (this) {
        CountryCode.ZA -> "+27"
        CountryCode.NA -> "+264"
        else -> "+1"
    }

val CountryCode.smsVerifiable
    get() = this == CountryCode.US

val CountryCode.currency
    get() = when (this) {
        CountryCode.ZA -> Currency.ZAR
        CountryCode.NA -> Currency.NAD
        else -> Currency.USD
    }

val CountryCode.stripeVisibility: Boolean
    get() = when (this) {
        CountryCode.US -> true
        else -> false
    }

val CountryCode.addressConfiguration: AddressFieldsConfiguration
    get() = when (this) {
        CountryCode.US -> AddressFieldsConfigurationUS()
        else -> AddressFieldsConfigurationSA()
    }

/**
 * Null input, or a string whose lowercase form matches no value's code, yields US. Only the
 * receiver is lowercased, so a match also needs the value's code to be lowercase.
 */
val String?.countryCode: CountryCode
    get () {
        return this?.let {
            CountryCode.values().find {
                it.code == this.lowercase()
            }
        } ?: CountryCode.US
    }

/**
 * A number that already starts with the dial code, such as "+27..." for ZA, is only cleaned.
 * Otherwise PhoneConverter rewrites it, and if that returns null the raw input is cleaned instead.
 */
fun CountryCode.formatPhone(phone: String) =
        if (phone.startsWith(phoneCode).not()) {
            PhoneConverter(this).convert(phone)
                    ?.let { it.clearMobileNumber() }
                    ?: phone.clearMobileNumber()
        } else {
            phone.clearMobileNumber()
        }

/**
 * Only US can be true here, because stripeVisibility is false for every other code.
 */
val CountryCode.needPaymentDetails
    get() = isProvider() && stripeVisibility

val CountryCode.useDosespot
    get() = this == CountryCode.US

val CountryCode.needStateDetection: Boolean
    get() = this == CountryCode.US

val CountryCode.paymentsAvailable: Boolean
    get() = this != CountryCode.NA

/**
 * This when has no else, so it must name every value, which means CountryCode has exactly ZA, NA
 * and US. All three share one address.
 */
val CountryCode.supportEmail: String
    get() = when (this) {
        CountryCode.ZA,
        CountryCode.NA,
        CountryCode.US -> "support@clinic-app.example"
    }

val CountryCode.supportEmailIntent: Intent
    get() {
        // ACTION_SENDTO with a mailto URI limits the handlers to apps that send email.
        return Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.fromParts("mailto", supportEmail, null)
        }
    }

val CountryCode.registrationAgreements: AgreementsConfiguration
    get() = when (this) {
        CountryCode.US -> AgreementsForUS()
        else -> AgreementsForSA()
    }

fun CountryCode.getNpiErrorString(context: Context): String {
    return when (this) {
        // ZA and US fall through to the profile-not-found title.
        CountryCode.NA -> context.getString(R.string.enter_valid_practice_number)
        else -> context.getString(R.string.registration_profile_not_found_title)
    }
}

fun CountryCode.getHelpAndSupportConfiguration(context: Context): HelpAndSupportConfiguration {
    return when (this) {
        CountryCode.US -> HelpAndSupportForUS(context)
        else -> HelpAndSupportForSA(context)
    }
}
