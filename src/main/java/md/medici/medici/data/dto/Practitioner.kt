/*
 * Holds a practitioner's profile as decoded by kotlinx.serialization, with some JSON keys renamed
 * and the dates read through custom serializers. Computed properties derive the display name,
 * picture URL, currency and country code from the stored fields, falling back to defaults when
 * fields are missing.
 */
package md.medici.medici.data.dto

import java.time.Instant
import java.time.LocalDate
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.subscription.SubscriptionPlan
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.serializers.InstantSerializer
import md.medici.medici.utils.serializers.LocalDateSerializer

/**
 * Only uid, names, prettyName, title and specialties are required when decoding; the other fields
 * default to null, except isTriage and mayBill, which default to false. It also implements
 * java.io.Serializable.
 */
@Serializable
data class Practitioner(
    val uid: String,
    val email: String? = null,
    @SerialName("firstname") val firstName: String,
    @SerialName("lastname") val lastName: String,
    val prettyName: String,
    val title: String,
    val language: Language? = null,
    val autoTranslate: Boolean? = null,
    val country: String? = null,
    val region: String? = null,
    val inviteCode: String? = null,
    val phone: String? = null,
    val demo: Boolean? = null,
    @SerialName("currency")
    val currencySymbol: String? = null,
    val biography: Biography? = null,
    val available: Boolean? = null,
    val canPrescribe: Boolean? = null,
    val verifiedPractitioner: Boolean? = null,
    val dosespotRegistered: Boolean? = null,
    val dosespotStatus: Int? = null,
    val dosespotError: String? = null,
    val pricingModel: Price? = null,
    val specialties: List<String>,
    val invalidFields: Map<String, String>? = null,
    val npiNumber: String? = null,
    val deaNumber: String? = null,
    @Serializable(with = LocalDateSerializer::class)
    val birthdate: LocalDate? = null,
    @Serializable(with = InstantSerializer::class)
    val creationDate: Instant? = null,
    val location: Location? = null,
    val photoVersion: Int? = null,
    val idCardSubmitted: Boolean? = null,
    val responseTime: ResponseTime? = null,
    val isVeterinarian: Boolean? = null,
    val subscriptionPlan: SubscriptionPlan? = null,
    val isStripeUpdateRequired: Boolean? = null,
    val isTriage: Boolean? = false,
    val awayMessage: String? = null,
    val mayBill: Boolean? = false,
    val smsNumber: String? = null,
    val hasPractice: Boolean? = null,
    val meetingRoomUrl: String? = null,
    val meetingRoomConnectUrl: String? = null,
    val holdsEnabled: Boolean? = null,
    val noPaymentInfoAllowed: Boolean? = null,
) : java.io.Serializable {
    // The two names are joined by one space, so an empty lastName leaves a trailing space.
    val fullName: String
        get() = "$firstName $lastName"

    // A missing photoVersion is passed as 0.
    val pictureUrl: String
        get() = DocumentUrl.practitionerPicture(uid, photoVersion ?: 0)

    // Falls back to USD when the currency symbol matches no known currency.
    val currency: Currency
        get() = Currency.values()
            .firstOrNull { it.name == currencySymbol }
            ?: Currency.USD

    // The country is lowercased with the English locale so that casing does not change with the
    // device locale, then compared with each code, so "MD" matches "md". A null or unknown country
    // gives US.
    val countryCode: CountryCode
        get() = CountryCode.values()
            .firstOrNull { it.code == country?.lowercase(locale = Locale.ENGLISH) }
            ?: CountryCode.US
}
