/*
 * Payment status values, encoded as the ppa-prefixed strings in SerialName; with default settings,
 * decoding any other string fails.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentStatus {
    @SerialName("ppa-free")
    FREE,

    @SerialName("ppa-requested")
    REQUESTED,

    @SerialName("ppa-payment-accepted")
    ACCEPTED,

    @SerialName("ppa-payment-refused")
    REFUSED,

    @SerialName("ppa-paid-with-free-credits")
    PAID_WITH_CREDITS
}
