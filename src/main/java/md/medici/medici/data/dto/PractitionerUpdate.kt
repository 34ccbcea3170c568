/*
 * Models a partial practitioner update for kotlinx.serialization, where every field is nullable
 * and defaults to null, so a payload can carry any subset of fields.
 */
package md.medici.medici.data.dto

import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.utils.serializers.LocalDateSerializer

/**
 * Keys match property names except firstName and lastName, which use "firstname" and "lastname";
 * birthdate needs LocalDateSerializer because kotlinx.serialization has no built-in LocalDate
 * serializer.
 */
@Serializable
data class PractitionerUpdate(
    @SerialName("firstname") val firstName: String? = null,
    @SerialName("lastname") val lastName: String? = null,
    val biography: Biography? = null,
    val specialties: List<String>? = null,
    val email: String? = null,
    val phone: String? = null,
    val npiNumber: String? = null,
    val deaNumber: String? = null,
    @Serializable(with = LocalDateSerializer::class)
    val birthdate: LocalDate? = null,
    val location: Location? = null,
    val billingLocation: Location? = null,
    val pricingModel: Price? = null,
    val responseTime: ResponseTime? = null,
    val language: Language? = null,
    val autoTranslate: Boolean? = null,
    val ssnLast4: String? = null,
    val holdsEnabled: Boolean? = null,
    val noPaymentInfoAllowed: Boolean? = null,
)
