/*
 * Carries one consultation's data for kotlinx serialization and Java serialization, converts
 * dateTimeEnd with InstantSerializer, and offers two checks on the payment status.
 */
package md.medici.medici.data.dto

import java.time.Instant
import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.payment.PaymentStatus
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.utils.serializers.InstantSerializer

/**
 * Fields with defaults may be missing from decoded input; the others are required.
 */
@Serializable
data class Consultation(
    val uid: String,
    @Serializable(with = InstantSerializer::class)
    val dateTimeEnd: Instant? = null,
    val patientId: String,
    val practitionerId: String,
    val specialtyId: String? = null,
    val paymentStatus: PaymentStatus? = null,
    val patient: Patient,
    val practitioner: Practitioner,
    val payment: ConsultationPayment? = null,
    val cptCode: String? = null,
    val icd10Code: String? = null,
    val pricingModel: Price? = null
) : java.io.Serializable {
    /**
     * A null paymentStatus yields false here and in isPaymentDeclined.
     */
    fun isFree(): Boolean {
        return paymentStatus == PaymentStatus.FREE
    }

    fun isPaymentDeclined(): Boolean {
        return paymentStatus == PaymentStatus.REFUSED
    }
}
