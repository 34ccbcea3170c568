/*
 * Payment providers, encoded by kotlinx.serialization as the lowercase names given in SerialName.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentProvider {
    @SerialName("peachpayments")
    PEACH,

    @SerialName("stripe")
    STRIPE
}
